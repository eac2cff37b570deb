/*
 * Checks the home screen's four buttons and the intents they start: a camera capture with a fixed
 * output file, a gallery pick for any image type, and plain starts of the share and info screens.
 * A second test confirms that cancelled camera or gallery results open nothing.
 */
package com.midetro.dragonballcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.midetro.dragonballcamera.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeButtonsSendCameraAndGalleryIntentsAndOpenShareAndInfo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.take).performClick();
        // Camera and gallery are started for a result, so they are read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The request codes, 1003 for the camera and 1002 for the gallery, are what come back with
        // each result.
        assertEquals(1003, camera.requestCode);
        // The capture target is one fixed file named dragonball under external storage, which is
        // separate from the dragoball folder that ShareActivity scans.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "dragonball")),
                camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        main.findViewById(R.id.photos).performClick();
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        assertEquals(1002, gallery.requestCode);

        main.findViewById(R.id.share).performClick();
        assertEquals(ShareActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.info).performClick();
        assertEquals(InfoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledCameraOrGalleryOpensNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.take).performClick();
        // Each cancel is fed back against the intent just started; getNextStartedActivity also
        // removes that intent from the queue.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        main.findViewById(R.id.photos).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Both started intents were removed above, so null here means neither cancel opened the
        // edit screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
