/*
 * Connects the edit screen's opacity seek bar to the sticker that EditActivity currently holds as
 * selected. Only progress changes do anything; the start and stop of a touch are ignored.
 */
package com.midetro.dragonballcamera.activity;

import android.widget.SeekBar;

/**
 * The seek bar's progress (0-255) is the opacity of the selected sticker's image.
 */
class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EditActivity editActivity;

    AlphaSeekListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // selectedSticker is read again on every change, so after another sticker is selected the
        // bar changes that sticker instead.
        editActivity.selectedSticker.setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
