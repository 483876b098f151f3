/*
 * Is inflated from its layout; onFinishInflate finds the seven bars, makes this view their
 * listener, fills them from AudioManager and loads both animations. showVolume tells the
 * open/close listener, rereads the volumes, adds the view to the parent and plays the show
 * animation. hideVolume requests an ad, tells the listener and plays the hide animation; the view
 * is removed and the back listener called only when that animation ends. A user drag on a bar sets
 * that stream's volume and reports the new value with the bar's max. showVolume and hideVolume
 * call the open/close listener without a null check, so it must be set first.
 */
package com.belmera.volumebooster.musicequalizer.view.controltabequalizer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.AdManager;
import com.belmera.volumebooster.musicequalizer.view.EmptyListener;
import com.belmera.volumebooster.musicequalizer.view.IntPairCallback;
import com.belmera.volumebooster.musicequalizer.view.StringBooleanCallback;

/**
 * Volume page, "view_volume": one bar per stream the booster raises, and a back icon. It is built
 * like ViewSettings: inflated without a root, parent through setTag, attached on show.
 */
public class ChangeVolume extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Pairs with SEEKBAR_IDS by index; both arrays must list streams in the same order.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};
    private static final int[] SEEKBAR_IDS = {R.id.skb_change_volume__alarm, R.id.skb_change_volume__dtmf,
            R.id.skb_change_volume__music, R.id.skb_change_volume__notification, R.id.skb_change_volume__ring,
            R.id.skb_change_volume__system, R.id.skb_change_volume__voice_call};
    private Context context;
    private AudioManager audioManager;
    private ViewGroup parentGroup;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Filled in onFinishInflate; entries stay null until then, which refreshVolume checks for.
     */
    private SeekBar[] seekBars = new SeekBar[STREAMS.length];
    private IntPairCallback moveListener;
    private StringBooleanCallback openCloseListener;
    private EmptyListener onBackListener;

    public ChangeVolume(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setTranslationY(0.0f);
    }

    public static ChangeVolume inflate(Context context, ViewGroup parent) {
        // Inflating with a null root ignores the layout root's own layout params; attachToParent
        // supplies MATCH_PARENT instead. The layout root must be a ChangeVolume for the cast to
        // hold.
        ChangeVolume changeVolume = (ChangeVolume) LayoutInflater.from(context).inflate(R.layout.view_change_volume, null);
        // The overridden setTag stores the parent, so attaching and detaching work later.
        changeVolume.setTag(parent);
        return changeVolume;
    }

    public void setOnMoveSeekbarInViewVolume(IntPairCallback moveListener) {
        this.moveListener = moveListener;
    }

    public void setOpenCloseViewSettings(StringBooleanCallback openCloseListener) {
        this.openCloseListener = openCloseListener;
    }

    public void setOnBackViewChangeVolume(EmptyListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    private void attachToParent() {
        // The getParent check keeps repeated showVolume calls from adding the view twice.
        if (this.parentGroup != null && getParent() == null) {
            this.parentGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void detachFromParent() {
        if (this.parentGroup != null) {
            this.parentGroup.removeView(this);
        }
    }

    public void showVolume() {
        this.openCloseListener.onStringResult("view_volume", true);
        // Bars are refreshed before the view is attached, so they already show the current volumes
        // when they appear.
        refreshVolume();
        attachToParent();
        startAnimation(this.showAnimation);
    }

    public void hideVolume() {
        // Casts the view's context, so this page must be created with an Activity context.
        AdManager.loadAd((Activity) getContext(), "img_main_booster__volume");
        this.openCloseListener.onStringResult("view_volume", false);
        // A new listener replaces the old one on each hide. Removal waits for the animation end,
        // so the page stays visible while it slides out.
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                detachFromParent();
                if (onBackListener != null) {
                    onBackListener.onAction();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(this.hideAnimation);
    }

    /**
     * Re-reads every stream into its bar.
     */
    public void refreshVolume() {
        for (int i = 0; i < STREAMS.length; i++) {
            if (seekBars[i] != null) {
                // The max is set before the progress, because SeekBar clamps progress to the
                // current max. For example, a volume of 7 set while the max was still 5 would show
                // as 5.
                seekBars[i].setMax(audioManager.getStreamMaxVolume(STREAMS[i]));
                seekBars[i].setProgress(audioManager.getStreamVolume(STREAMS[i]));
            }
        }
    }

    /**
     * After boosting every stream is at its maximum; the bars are read again.
     */
    public void onBoostFinished() {
        // Only rereads the stream volumes; it does not change any of them.
        refreshVolume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_change_volume__back) {
            hideVolume();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips changes made by refreshVolume's setProgress, so reading volumes never writes them
        // back or notifies the move listener.
        if (!fromUser) {
            return;
        }
        for (int i = 0; i < seekBars.length; i++) {
            if (seekBars[i] == seekBar) {
                // Flag 0 changes the volume without showing the system volume UI or playing a
                // sound.
                audioManager.setStreamVolume(STREAMS[i], progress, 0);
                if (moveListener != null) {
                    // Fires for every stream's bar, not only music, with the raw volume and that
                    // stream's max.
                    moveListener.onValuesChanged(progress, seekBar.getMax());
                }
                return;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView imgBack = (ImageView) findViewById(R.id.img_change_volume__back);
        for (int i = 0; i < SEEKBAR_IDS.length; i++) {
            // Every id in SEEKBAR_IDS must exist in the layout; a missing one leaves null and
            // fails on the listener call.
            seekBars[i] = (SeekBar) findViewById(SEEKBAR_IDS[i]);
            seekBars[i].setOnSeekBarChangeListener(this);
        }
        refreshVolume();
        // Both animations must be loaded before showVolume or hideVolume runs, since those start
        // them directly.
        this.showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_translate_visiable);
        this.hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_translate_gone);
        imgBack.setOnClickListener(this);
        // The page root takes the taps that hit no bar, so they do not reach the booster behind.
        setOnClickListener(this);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Tags that are not ViewGroups are still stored by super but leave parentGroup unchanged.
        if (tag instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) tag;
        }
    }
}
