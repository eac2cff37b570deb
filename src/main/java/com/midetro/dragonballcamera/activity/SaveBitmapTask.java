/*
 * Splits saving into three phases by thread. onPreExecute renders editContainer while view access
 * is allowed, doInBackground only compresses that bitmap to disk, and onPostExecute starts the
 * preview once the write has returned. The composed field carries the bitmap from the first phase
 * to the second.
 */
package com.midetro.dragonballcamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the edit container (picture and stickers as shown) into a bitmap on the main thread,
 * writes it as a PNG to files/bitmap off it, then opens PreViewActivity, which reads that file.
 */
class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
    final EditActivity editActivity;
    /**
     * Set in onPreExecute and read in doInBackground; AsyncTask runs those in that order, so the
     * field is filled before the write.
     */
    private Bitmap composed;

    SaveBitmapTask(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    protected void onPreExecute() {
        // Sized to editContainer, so the saved file has the container's width and height rather
        // than the picture's.
        composed = Bitmap.createBitmap(editActivity.editContainer.getWidth(), editActivity.editContainer.getHeight(), Bitmap.Config.ARGB_8888);
        editActivity.editContainer.draw(new Canvas(composed));
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A fixed file name: each save overwrites the previous composed picture.
        try (FileOutputStream out = new FileOutputStream(new File(editActivity.getFilesDir(), "bitmap"))) {
            composed.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged, and onPostExecute still opens the preview.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        editActivity.startActivity(new Intent(editActivity, PreViewActivity.class));
    }
}
