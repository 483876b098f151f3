/*
 * Holds the BoosterController passed at construction and implements MarkerInterface without adding
 * methods of its own.
 */
package com.belmera.volumebooster.musicequalizer.ui.listeners;

import com.belmera.volumebooster.musicequalizer.view.MarkerInterface;

class ControllerCallback implements MarkerInterface {
    final BoosterController controller;

    ControllerCallback(BoosterController controller) {
        this.controller = controller;
    }
}
