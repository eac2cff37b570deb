/*
 * Holds back the edit screen's image load until picView has been laid out, because the size to
 * downscale to is only known then. The size goes into tempWidth and tempHeight, which
 * ImageLoadTask later reads. A camera result arrives as a file path; a gallery pick arrives as
 * extras, which go to EditActivity's loader callbacks.
 */
package com.midetro.dragonballcamera.activity;

import android.view.ViewTreeObserver;

/**
 * On picView's first layout, records its size as the size the picture is fitted to, then starts
 * the load: the "path" extra directly, else the intent's extras go to the loader ("Uri").
 */
class EditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditActivity editActivity;

    EditLayoutListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so that the load starts only once; any later layout pass would
        // otherwise start another load.
        editActivity.picView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        editActivity.tempWidth = editActivity.picView.getWidth();
        editActivity.tempHeight = editActivity.picView.getHeight();
        String path = editActivity.getIntent().getStringExtra("path");
        if (path != null) {
            editActivity.loadImageFromPath(path);
        } else {
            // Loader id 0 gets the whole extras bundle as its args, with EditActivity as the
            // callback.
            editActivity.getSupportLoaderManager().initLoader(0, editActivity.getIntent().getExtras(), editActivity);
        }
    }
}
