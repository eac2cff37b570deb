/*
 * Helpers that write real image files and open the edit screen once its picture has loaded.
 * openEdit puts the file path in the "path" extra and sets up EditActivity. It then calls
 * idleUntil, which pumps the main looper until the activity's bitmap field is non-null. That lets
 * work posted from background threads reach the main thread during a test.
 */
package com.midetro.dragonballcamera.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Real pictures on disk, and waiting for the app's loaders and AsyncTasks. */
final class TestPictures {

    static File write(File file, int width, int height, int color) throws IOException {
        // Parent folders are created first so FileOutputStream does not fail on a missing
        // directory.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument. The method returns the
            // same file so callers can chain.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The edit screen as the camera's result opens it, once the picture has loaded. */
    static EditActivity openEdit(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        return openEdit(intent.putExtra("path", picture.getPath()));
    }

    static EditActivity openEdit(Intent intent) {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // setup only runs the lifecycle; the bitmap arrives later from asynchronous loading, so
        // the caller would otherwise see null.
        idleUntil(() -> edit.bitmap != null);
        return edit;
    }

    static void idleUntil(BooleanSupplier done) {
        // At most 1000 rounds of idling plus a 5 ms sleep, so the wait lasts at least about 5
        // seconds before giving up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Interruption becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked again after the loop, so one met on the final round still
        // passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
