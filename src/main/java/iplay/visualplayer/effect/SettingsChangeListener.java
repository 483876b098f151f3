/*
 * Callback run after settings have been saved, by OK or by Reset.
 */
package iplay.visualplayer.effect;

public interface SettingsChangeListener {
    void onSettingsChanged();
}
