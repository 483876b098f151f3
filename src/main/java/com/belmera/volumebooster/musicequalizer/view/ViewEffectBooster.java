/*
 * Shows the booster gauge: a VolumeView whose final and scan values come from the music stream's
 * volume percentage when the layout is inflated. The parent arrives through setTag from inflate,
 * and attach or detach add it to or remove it from that parent.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.viewcustom.VolumeView;

public class ViewEffectBooster extends RelativeLayout {
    private VolumeView volumeView;
    private AudioManager audioManager;
    private Context context;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private ViewGroup parentGroup;

    /**
     * The AudioManager is fetched here, not in setTag, because onFinishInflate reads the volume
     * during inflation, before any tag is set.
     */
    public ViewEffectBooster(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static ViewEffectBooster inflate(Context context, ViewGroup parent) {
        ViewEffectBooster createdView = (ViewEffectBooster) LayoutInflater.from(context).inflate(R.layout.view_effectbooster, null);
        createdView.setTag(parent);
        return createdView;
    }
    private void onParentSet() {
    }

    /**
     * Volume times 100 over the maximum in int arithmetic, for example 7 of 15 giving 46. A zero
     * maximum throws inside the try and gives 0.
     */
    private int getDataVolumeSetSeekBar() {
        try {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            return (int) (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume;
        } catch ( Exception exx) {
            exx.printStackTrace();
            return 0;
        }
    }
    /**
     * Adds the view only when it has no parent and a parent was set, so calling it twice does not
     * add it twice.
     */
    public void attach() {
        if (this.getParent() == null && this.parentGroup != null) {
            this.parentGroup.addView(this);
        }
    }
    public void detach(){
        if(this.parentGroup!=null){
            parentGroup.removeView(this);
        }
    }

    public VolumeView getWlvViewEffectBooster(){
        return volumeView;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        volumeView = (VolumeView) findViewById(R.id.wlv_view_effectbooster);
        int iconPercent = getDataVolumeSetSeekBar();
        // The gauge takes the percent as its final value and 2.7 times it as the scan value, so
        // 0–100 maps to 0–270; 46 percent gives (int) 124.2 = 124.
        volumeView.setFinalDegrees(iconPercent);
        volumeView.setScanDegrees((int) (2.7 * iconPercent));
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_zero_to_one);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_one_to_zero);
    }

    /**
     * Only a ViewGroup tag is kept as the parent used by attach and detach.
     */
    @Override
    public void setTag(Object object) {
        super.setTag(object);
        if (object instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) object;
            this.onParentSet();
        }
    }

}
