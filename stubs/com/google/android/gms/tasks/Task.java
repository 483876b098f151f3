// Stand-in for Google Play services Tasks (com.google.android.gms.tasks).
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<T> {
    // Calls onComplete posted to the main Looper, never inside this call.
    public abstract Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener);

    public abstract boolean isSuccessful();
}
