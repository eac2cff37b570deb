/*
 * Exercises sticker editing on an opened 300x400 picture. It covers the effect chooser fragment in
 * R.id.container with its category icons and pager, adding stickers from a grid, selecting and
 * dragging by touch, the flip and opacity controls, deleting, and the back-key flow with the leave
 * dialog. The helpers click views and then drain the main looper, so posted work such as fragment
 * transactions completes before the asserts.
 */
package com.midetro.dragonballcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midetro.dragonballcamera.R;
import com.midetro.dragonballcamera.fragment.MovableImageView;
import com.midetro.dragonballcamera.resources.ResourceIds;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityStickerTest {

    private EditActivity edit;

    @Before
    public void openEditScreen() throws Exception {
        // Each test starts from a fresh edit screen showing a 300x400 red picture written to the
        // temp directory.
        edit = TestPictures.openEdit(TestPictures.write(new File(System.getProperty("java.io.tmpdir"), "photo.png"), 300, 400, Color.RED));
    }

    private Fragment chooser() {
        // The chooser is whichever fragment occupies R.id.container; the tests check its
        // visibility rather than whether it is present.
        return edit.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void click(View view) {
        view.performClick();
        // Idling the main looper runs the fragment transactions and posted callbacks that the
        // click set off.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MovableImageView addSticker(int page, int position) {
        click(edit.findViewById(R.id.add));
        // The icon at index page in chooselayout switches the chooser's pager to that page.
        click(((LinearLayout) chooser().getView().findViewById(R.id.chooselayout)).getChildAt(page));
        // FragmentPagerAdapter tags its pages as android:switcher plus the pager id and position;
        // this finds the grid fragment for the chosen page.
        Fragment grid = edit.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        ((GridView) grid.getView().findViewById(R.id.gridview)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stickers = (ViewGroup) edit.findViewById(R.id.editcontainer);
        // New stickers are appended to editcontainer, so the last child is the one just added.
        return (MovableImageView) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    private static boolean isChosen(View sticker) {
        // A selected sticker's background is the choose drawable; unselected ones get a
        // transparent color, as asserted below.
        return shadowOf(sticker.getBackground()).getCreatedFromResId() == R.drawable.choose;
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view, because the event is dispatched to it directly.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void pressBack() {
        // Sends a full press, down then up, as a real back key delivers it.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chooserShowsSwitchesPagesAndCancels() {
        click(edit.findViewById(R.id.add));
        assertTrue(chooser().isVisible());
        // The action bar is hidden while the chooser shows and comes back on cancel.
        assertFalse(edit.getSupportActionBar().isShowing());

        LinearLayout icons = (LinearLayout) chooser().getView().findViewById(R.id.chooselayout);
        click(icons.getChildAt(2));
        assertEquals(2, ((ViewPager) chooser().getView().findViewById(R.id.pager)).getCurrentItem());
        for (int i = 0; i < 4; i++) {
            // Only the chosen icon at index 2 gets effectchoosedcolor; the other three get
            // effectunchoosecolor.
            int color = i == 2 ? R.color.effectchoosedcolor : R.color.effectunchoosecolor;
            assertEquals(edit.getResources().getColor(color), ((ColorDrawable) icons.getChildAt(i).getBackground()).getColor());
        }

        click(chooser().getView().findViewById(R.id.cancel));
        assertFalse(chooser().isVisible());
        assertTrue(edit.getSupportActionBar().isShowing());
    }

    @Test
    public void gridTapAddsSelectedStickerAndTouchSelectsAndDrags() {
        MovableImageView first = addSticker(1, 3);
        // Page 1 is the kienzan category; position 3 in its grid maps to kienzanImages[3].
        assertEquals(ResourceIds.kienzanImages[3], shadowOf(first.getDrawable()).getCreatedFromResId());
        assertTrue(isChosen(first));
        assertFalse(chooser().isVisible());
        // Selecting a sticker fills controlcontainer with two controls: the flip button at index 0
        // and the opacity seek bar at index 1.
        assertEquals(2, ((LinearLayout) edit.findViewById(R.id.controlcontainer)).getChildCount());

        MovableImageView second = addSticker(0, 0);
        assertSame(second, edit.selectedSticker);
        assertTrue(isChosen(second));
        // Adding a second sticker moves the selection to it and clears the first sticker's
        // highlight.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) first.getBackground()).getColor());

        float x = first.getX();
        float y = first.getY();
        // Down at (10,10), then a move to (40,50), drags by (30,40); the touch also makes first
        // the selected sticker.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 40, 50);
        touch(first, MotionEvent.ACTION_UP, 40, 50);
        assertSame(first, edit.selectedSticker);
        assertTrue(isChosen(first));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) second.getBackground()).getColor());
        assertEquals(x + 30, first.getX(), 0.01);
        assertEquals(y + 40, first.getY(), 0.01);
    }

    @Test
    public void flipFadeAndDelete() {
        MovableImageView first = addSticker(0, 1);
        LinearLayout controls = (LinearLayout) edit.findViewById(R.id.controlcontainer);
        // Index 0 is the flip control; two taps go from 0 to 180 and back.
        click(controls.getChildAt(0));
        assertEquals(180, first.getRotationY(), 0);
        click(controls.getChildAt(0));
        assertEquals(0, first.getRotationY(), 0);
        ((SeekBar) controls.getChildAt(1)).setProgress(100);
        assertEquals(100, first.getImageAlpha());

        MovableImageView second = addSticker(2, 0);
        // Delete removes the selected sticker, here second; with first still present,
        // controlcontainer keeps its two controls.
        click(edit.findViewById(R.id.delete));
        assertNull(second.getParent());
        assertEquals(2, controls.getChildCount());
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        // After first is reselected by touch, deleting the last sticker empties controlcontainer.
        click(edit.findViewById(R.id.delete));
        assertNull(first.getParent());
        assertEquals(0, controls.getChildCount());
    }

    @Test
    public void backClosesTheChooserOrAsksBeforeLeaving() {
        click(edit.findViewById(R.id.add));
        // With the chooser open, back only closes it: no dialog appears and the screen does not
        // finish.
        pressBack();
        assertFalse(chooser().isVisible());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(edit.isFinishing());

        pressBack();
        // With nothing open, back shows a confirm dialog carrying the not-saved warning.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还没有保存图片，要退出吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only dismisses the dialog; the edit screen stays.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(edit.isFinishing());

        pressBack();
        // The positive button goes through FinishDialogListener and finishes the activity.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(edit.isFinishing());
    }
}
