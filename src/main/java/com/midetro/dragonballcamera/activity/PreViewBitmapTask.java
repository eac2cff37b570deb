/*
 * Decodes the composed picture that SaveBitmapTask wrote off the main thread, then sets
 * PreViewActivity.bitmap and previewView on the main thread.
 */
package com.midetro.dragonballcamera.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes the saved picture at the given path and shows it in the preview.
 */
class PreViewBitmapTask extends AsyncTask<String, Void, Bitmap> {
    final PreViewActivity preViewActivity;

    PreViewBitmapTask(PreViewActivity preViewActivity) {
        this.preViewActivity = preViewActivity;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        // Decodes at full size with no sampling, unlike ImageLoadTask, so the preview bitmap
        // matches the saved file pixel for pixel.
        return BitmapFactory.decodeFile(paths[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        preViewActivity.bitmap = result;
        preViewActivity.previewView.setImageBitmap(result);
    }
}
