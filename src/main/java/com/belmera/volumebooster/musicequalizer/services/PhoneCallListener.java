/*
 * Watches call-state changes for PlayerService2 and uses the service's pausedByCall flag to record
 * that a pause came from a call.
 */
package com.belmera.volumebooster.musicequalizer.services;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
    final PlayerService2 service;

    PhoneCallListener(PlayerService2 service) {
        this.service = service;
    }

    // Pauses playback during a call and resumes it once the call ends.
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (service.mediaPlayer != null) {
                    // Only a pause this listener made is undone, so music paused before the call
                    // stays paused.
                    if (service.pausedByCall) {
                        service.pausedByCall = false;
                        service.resume();
                    }
                }

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                    service.pause();
                    // Nothing is marked when the player was not playing, so the idle state will
                    // not resume it.
                    service.pausedByCall = true;
                }
                break;
        }
    }

}
