/*
 * Drives the edit screen's two load paths end to end under Robolectric with native graphics. A
 * camera capture reaches EditActivity as a file path, and a gallery pick reaches it as a content
 * Uri handled through the loader. It also covers a gallery Uri whose media row is gone, and checks
 * where downscaling stops. Pictures are written and the edit screen opened through TestPictures.
 */
package com.midetro.dragonballcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.midetro.dragonballcamera.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityLoadTest {

    /**
     * Checks both the bitmap that EditActivity keeps and that picView shows that same instance, so
     * a load that sets only one of them fails.
     */
    private static void assertShown(EditActivity edit, int width, int height) {
        assertEquals(width, edit.bitmap.getWidth());
        assertEquals(height, edit.bitmap.getHeight());
        assertSame(edit.bitmap, ((BitmapDrawable) edit.picView.getDrawable()).getBitmap());
    }

    @Test
    public void cameraPhotoOpensTurnedToPortraitAndDownscaled() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Pressing take sends the camera intent; its EXTRA_OUTPUT Uri is where the test writes the
        // photo a camera would have saved.
        main.findViewById(R.id.take).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        TestPictures.write(new File(output.getPath()), 1600, 1200, Color.RED);
        // RESULT_OK with no data intent, as a camera that writes to EXTRA_OUTPUT returns;
        // MainActivity then opens the edit screen with the path.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(output.getPath(), opened.getStringExtra("path"));
        // 1600x1200 landscape is divided by 4 on each side to 400x300, then turned to portrait as
        // 300x400.
        assertShown(TestPictures.openEdit(opened), 300, 400);
    }

    @Test
    public void galleryPickOpensThroughTheLoader() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting a MediaStore row yields a content Uri; the row's DATA column is the file path
        // the test then fills with a real picture.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = main.getContentResolver().query(picked, null, null, null, null)) {
            cursor.moveToFirst();
            TestPictures.write(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))), 200, 300, Color.BLUE);
        }
        main.findViewById(R.id.photos).performClick();
        // The gallery result carries the picked Uri as the result intent's data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));

        Intent opened = shadowOf(main).getNextStartedActivity();
        // The Uri travels as the "Uri" extra with no "path" extra, so EditLayoutListener takes the
        // loader branch.
        assertEquals(picked, opened.getParcelableExtra("Uri"));
        // 200x300 is already portrait and needs no sampling, so it is shown at its own size.
        assertShown(TestPictures.openEdit(opened), 200, 300);
    }

    @Test
    public void galleryPickRemovedFromTheMediaStoreOpensEmpty() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "removed.png");
        Uri removed = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Deleting the row leaves a Uri that resolves to nothing.
        RuntimeEnvironment.getApplication().getContentResolver().delete(removed, null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("Uri", removed);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The loader runs asynchronously; waiting until no loader is running gives its finishing
        // callback time to run before the asserts.
        TestPictures.idleUntil(() -> !edit.getSupportLoaderManager().hasRunningLoaders());
        // An empty picView and a screen still open: a missing picture is neither shown nor fatal.
        assertNull(edit.picView.getDrawable());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void downscalingStopsOnceOneSideIsUnderItsLimit() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // 100x2000 stays at full size, because its narrow side is already under the limit, so
        // sampling stops without reducing the long side.
        assertShown(TestPictures.openEdit(TestPictures.write(new File(dir, "thin.png"), 100, 2000, Color.GREEN)), 100, 2000);
        // 1000x1000 is sampled to 250x250, a factor of 4 on each side.
        assertShown(TestPictures.openEdit(TestPictures.write(new File(dir, "square.png"), 1000, 1000, Color.GREEN)), 250, 250);
    }
}
