/*
 * Forwards a tap on the chooser's cancel view to the host activity's onCancel callback.
 */
package com.midetro.dragonballcamera.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final EffectChooseFragment chooser;

    CancelClickListener(EffectChooseFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.listener.onCancel();
    }
}
