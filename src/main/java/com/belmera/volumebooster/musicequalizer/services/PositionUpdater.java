/*
 * Broadcasts a seekbar-update action for PlayerService2 each time it runs.
 */
package com.belmera.volumebooster.musicequalizer.services;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;

class PositionUpdater implements Runnable {
    final PlayerService2 service;

    PositionUpdater(PlayerService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        PlayerActions.sendAction(service,PlayerActions.updateSeekbarAction);
        // Reposts service.progressUpdater after 200 ms; when that field holds this runnable, the
        // update repeats five times a second.
        service.handler.postDelayed(service.progressUpdater, 200);
    }
}
