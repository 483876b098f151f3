/*
 * Empty interface with no methods; implementing it only adds the type.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface MarkerInterface {
}
