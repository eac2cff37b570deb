/*
 * Follows a picture from editing to storage. A sticker is added through onEffectSelected, and save
 * composes editContainer into files/bitmap and opens the preview, which shows that file. Done then
 * copies the file into the dragoball folder, announces it to the media scanner, shows a toast and
 * moves to ShareActivity. A second test makes storing fail by putting a plain file where the
 * folder should be.
 */
package com.midetro.dragonballcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.midetro.dragonballcamera.R;
import com.midetro.dragonballcamera.resources.ResourceIds;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndPreviewTest {

    @Test
    public void saveShowsThePictureWithItsStickerAndDoneStoresIt() throws Exception {
        EditActivity edit = TestPictures.openEdit(TestPictures.write(new File(System.getProperty("java.io.tmpdir"), "photo.png"), 300, 400, Color.RED));
        // Adds the first kamehame sticker directly through the chooser's callback, skipping the
        // chooser UI.
        edit.onEffectSelected(ResourceIds.kamehameImages, 0);
        shadowOf(Looper.getMainLooper()).idle();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // SaveBitmapTask writes on a background thread, so the test waits until its onPostExecute
        // has started the preview.
        TestPictures.idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);

        Intent opened = shadowOf(edit).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), opened.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(new File(edit.getFilesDir(), "bitmap").getPath());
        View container = edit.findViewById(R.id.editcontainer);
        // The saved bitmap has editContainer's size, not the picture's.
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(container.getHeight(), saved.getHeight());
        // Five pixels from the top at mid-width only the red picture shows, while the container's
        // centre is expected to carry the sticker's own pixel at (48,48).
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, 5));
        int sticker = BitmapFactory.decodeResource(edit.getResources(), ResourceIds.kamehameImages[0]).getPixel(48, 48);
        // Guards the centre check: if that sticker pixel were red, matching it would prove
        // nothing.
        assertNotEquals(Color.RED, sticker);
        assertEquals(sticker, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, opened).setup().get();
        TestPictures.idleUntil(() -> preview.bitmap != null);
        // The preview decodes the same file, so its bitmap equals the saved one pixel for pixel.
        assertTrue(preview.bitmap.sameAs(saved));
        assertSame(preview.bitmap, ((BitmapDrawable) preview.previewView.getDrawable()).getBitmap());
        // PreViewActivity's parent is EditActivity, so up navigation returns to editing.
        assertEquals(EditActivity.class.getName(), NavUtils.getParentActivityIntent(preview).getComponent().getClassName());

        preview.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        File[] stored = new File(Environment.getExternalStorageDirectory(), "dragoball").listFiles();
        assertEquals(1, stored.length);
        // Stored names are JPEG_ followed by an 8-digit group, a 6-digit group and a further
        // number, with a .png extension.
        assertTrue(stored[0].getName(), stored[0].getName().matches("JPEG_\\d{8}_\\d{6}_\\d+\\.png"));
        assertTrue(BitmapFactory.decodeFile(stored[0].getPath()).sameAs(saved));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Done broadcasts a media-scanner request carrying the stored file's Uri.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(stored[0]), broadcasts.get(0).getData());
        assertEquals("图片已存储", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen is started with CLEAR_TOP and the preview finishes, so the preview is
        // not left under the share screen.
        assertTrue((share.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void doneWithoutAFolderToStoreInStaysAndSaysSo() throws Exception {
        // Seeds files/bitmap directly, so the preview has a picture without going through the edit
        // screen.
        TestPictures.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "bitmap"), 30, 40, Color.RED);
        PreViewActivity preview = Robolectric.setupActivity(PreViewActivity.class);
        TestPictures.idleUntil(() -> preview.bitmap != null);
        // A plain file named dragoball stands where the folder would go, so the store fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "dragoball").createNewFile());

        preview.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        assertEquals("图片存储失败", ShadowToast.getTextOfLatestToast());
        // On failure nothing is started and the preview stays open.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }
}
