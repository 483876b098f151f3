/*
 * Pauses playback when a call rings or is answered, and resumes it when the line goes idle;
 * onStartCommand registers one instance for call-state changes.
 */
package com.belmera.volumebooster.musicequalizer.services;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final PlayerService2 service;

    CallStateListener(PlayerService2 service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
        case TelephonyManager.CALL_STATE_RINGING:
        case TelephonyManager.CALL_STATE_OFFHOOK:
            if (service.mediaPlayer.isPlaying()) {
                service.pause();
                // The flag marks this pause as the call's, so idle resumes only what a call
                // stopped, not a pause by the user.
                service.pausedByCall = true;
            }
            break;
        case TelephonyManager.CALL_STATE_IDLE:
            if (service.mediaPlayer != null && service.pausedByCall) {
                service.pausedByCall = false;
                service.resume();
            }
            break;
        default:
            break;
        }
    }
}
