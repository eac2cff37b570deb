/*
 * Wired to the positive button of the dialog that EditActivity shows when back is pressed on an
 * unsaved picture.
 */
package com.midetro.dragonballcamera.activity;

import android.content.DialogInterface;

/**
 * The leave dialog's positive button: closes the edit screen without saving.
 */
class FinishDialogListener implements DialogInterface.OnClickListener {
    final EditActivity editActivity;

    FinishDialogListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only finish() runs, so nothing is composed or stored.
        editActivity.finish();
    }
}
