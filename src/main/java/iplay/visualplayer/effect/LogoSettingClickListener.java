/*
 * Starts the logo picker, using the clicked button's context, when the LogoSetting button is
 * pressed.
 */
package iplay.visualplayer.effect;

import android.view.View;

class LogoSettingClickListener implements View.OnClickListener {
    final LogoSetting setting;

    LogoSettingClickListener(LogoSetting logoSetting) {
        this.setting = logoSetting;
    }

    @Override
    public void onClick(View v) {
        setting.pickImage(v.getContext());
    }
}
