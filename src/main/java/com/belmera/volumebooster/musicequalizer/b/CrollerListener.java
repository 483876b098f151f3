/*
 * Receives a Croller's progress value and the start and stop of tracking, each call passing the
 * control.
 */
package com.belmera.volumebooster.musicequalizer.b;

import com.belmera.volumebooster.musicequalizer.viewcustom.Croller;

public interface CrollerListener {
     void onProgressChanged(Croller croller, int progress);

     void onStartTracking(Croller croller);

     void onStopTracking(Croller croller);
}
