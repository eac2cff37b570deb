/*
 * Decodes in two passes off the main thread. A bounds-only pass reads the picture's size, and
 * EditActivity.calculateInSampleSize picks a sample size against the picView size that
 * EditLayoutListener recorded. A second pass then decodes at that size. The result is published to
 * EditActivity.bitmap and picView on the main thread.
 */
package com.midetro.dragonballcamera.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes the picture at the given path, downscaled to the edit screen's picView and turned to
 * portrait, and shows it there.
 */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final EditActivity editActivity;

    ImageLoadTask(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode allocates no pixels and only fills in
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], options);
        options.inSampleSize = editActivity.calculateInSampleSize(options, editActivity.tempWidth, editActivity.tempHeight);
        options.inJustDecodeBounds = false;
        // Worked case from the tests: a 1600x1200 camera picture is divided by 4 on each side and
        // turned to portrait, ending as 300x400.
        return editActivity.rotateIfLandscape(BitmapFactory.decodeFile(paths[0], options));
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        editActivity.bitmap = result;
        editActivity.picView.setImageBitmap(result);
    }
}
