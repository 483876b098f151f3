package iplay.visualplayer.effect;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import iplay.visualplayer.activities.ImageManagerActivity;

public class LogoSetting extends SettingBase {
    private final String fileName;
    private final ImageManagerActivity.ImagePickListener picker;

    public LogoSetting(String fileName, String title, String defaultFileName, ImageManagerActivity.ImagePickListener picker) {
        super(fileName, title);
        this.fileName = defaultFileName;
        this.picker = picker;
    }

    @Override
    public void resetToDefault() {
    }

    @Override
    public void save(SharedPreferences.Editor prefs) {
    }

    @Override
    public void load(SharedPreferences prefs) {
    }

    @Override
    public void addView(ViewGroup parent) {
    }

    @Override
    public void bindView(ViewGroup view) {
    }
}
