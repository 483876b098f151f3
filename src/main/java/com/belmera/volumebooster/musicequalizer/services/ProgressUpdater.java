/*
 * Broadcasts a seek bar update, then reposts itself every 200 ms on the service handler; the loop
 * runs until the service removes the callback.
 */
package com.belmera.volumebooster.musicequalizer.services;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;

class ProgressUpdater implements Runnable {
    final PlayerService2 service;

    ProgressUpdater(PlayerService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        PlayerActions.sendAction(service, PlayerActions.updateSeekbarAction);
        service.handler.postDelayed(service.progressUpdater, 200); // 5 times each second
    }
}
