package com.belmera.volumebooster.musicequalizer.b;

import com.belmera.volumebooster.musicequalizer.viewcustom.Croller;

public interface CrollerListener {
     void onProgressChanged(Croller mCroller, int progress);

     void onStartTracking(Croller mCroller);

     void onStopTracking(Croller mCroller);
}
