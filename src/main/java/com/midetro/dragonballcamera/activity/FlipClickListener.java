/*
 * Handles the first control on the edit screen, which mirrors the selected sticker by rotating it
 * about its Y axis.
 */
package com.midetro.dragonballcamera.activity;

import android.view.View;

/**
 * Mirrors the selected sticker left-right; a second tap turns it back.
 */
class FlipClickListener implements View.OnClickListener {
    final EditActivity editActivity;

    FlipClickListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        View sticker = editActivity.selectedSticker;
        // Any rotationY other than exactly 0 is reset to 0, so the toggle only switches between 0
        // and 180.
        sticker.setRotationY(sticker.getRotationY() == 0 ? 180 : 0);
    }
}
