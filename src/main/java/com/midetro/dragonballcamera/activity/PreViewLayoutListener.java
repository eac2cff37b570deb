/*
 * Captures previewView's laid-out size into PreViewActivity's width and height, which are only
 * known after the first layout pass.
 */
package com.midetro.dragonballcamera.activity;

import android.view.ViewTreeObserver;

/**
 * On previewView's first layout, records its size into the preview's width and height.
 */
class PreViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PreViewActivity preViewActivity;

    PreViewLayoutListener(PreViewActivity preViewActivity) {
        this.preViewActivity = preViewActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered before reading, so later layout passes leave width and height as they were
        // first measured.
        preViewActivity.previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        preViewActivity.width = preViewActivity.previewView.getWidth();
        preViewActivity.height = preViewActivity.previewView.getHeight();
    }
}
