package com.belmera.volumebooster.musicequalizer.view;

import android.os.Handler;
import android.os.Message;

// Moves the booster gauge to each percent step that run() posts
class ProgressHandler extends Handler {
    final MainBooster owner;

    ProgressHandler(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.boosterEffect.getWlvViewEffectBooster().setFinalDegrees(msg.arg1);
            owner.boosterEffect.getWlvViewEffectBooster().setScanDegrees((int) (2.7 * msg.arg1));
        }
    }
}
