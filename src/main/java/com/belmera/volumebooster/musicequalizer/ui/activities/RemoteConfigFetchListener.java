/*
 * Completes the remote config fetch started by the activity. On success it activates the fetched
 * values before reporting, so the activity reads the new values. On any failure it reports false,
 * and the previously active values stay in use.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final MainVolumeBoosterActivity activity;
    RemoteConfigFetchListener(MainVolumeBoosterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onComplete(@NonNull Task<Void> task) {
        boolean success=false;
        if (task.isSuccessful()) {
            activity.remoteConfig.activateFetched();
            success=true;
        }
        activity.onRemoteConfigFetched(success);
    }
}
