/*
 * Robolectric tests of the share screen. When pictures exist in the "dragoball" folder on external
 * storage, clicking share must start a chooser that wraps an image send intent for the most
 * recently modified picture. With no pictures, the screen must show its text and hide the button.
 * Each test builds a fresh activity with setupActivity, so any files must be written before that
 * call.
 */
package com.midetro.dragonballcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.midetro.dragonballcamera.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void handsOnTheNewestStoredPicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "dragoball");
        folder.mkdirs();
        // The names sort the opposite way to the modification times, so this passes only if the
        // newest picture is picked by last-modified time, not by file name.
        File older = new File(folder, "JPEG_1_a.jpg");
        File newer = new File(folder, "JPEG_0_b.jpg");
        older.createNewFile();
        newer.createNewFile();
        // Times are epoch milliseconds: 1.0e12 against 1.1e12, so newer is 1e11 ms later.
        older.setLastModified(1000000000000L);
        newer.setLastModified(1100000000000L);

        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        share.findViewById(R.id.sharebutton).performClick();
        // The click must start the chooser synchronously; otherwise this returns null and the next
        // line throws.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saysSoWhenNothingIsStored() {
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        assertEquals(View.VISIBLE, share.findViewById(R.id.sharetext).getVisibility());
        // isShown is false when the button or any ancestor is not visible, so either way of hiding
        // it passes.
        assertFalse(share.findViewById(R.id.sharebutton).isShown());
    }
}
