/*
 * Builds the main booster screen: once inflated, it finds its buttons, creates the booster gauge,
 * the music effect, the volume panel and the settings panel, and sets itself as their click
 * listener. Clicks are logged and turned into string ids sent through ListenerRegistry. onAction
 * and onToggle map such ids to tab switches, panel show or hide calls, or a launch of
 * BoosterActivity. The booster label and gauge follow the music stream level as a 0–100 percentage
 * from AudioManager. Player broadcasts are received only while the view is attached to a window.
 * onAction and onBoosterResult call tabChangeListener and finishCallback without null checks, so
 * the host must set them first.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.c.ListenerRegistry;
import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;
import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.activities.BoosterActivity;
import com.belmera.volumebooster.musicequalizer.view.controltabequalizer.ChangeVolume;

import java.util.ArrayList;

/**
 * Also a Runnable whose run method posts progress messages to the handler; the caller of run
 * decides which thread does the sleeping.
 */
public class MainBooster extends RelativeLayout implements View.OnClickListener,Runnable{

    private static final String tagOne = null;
    private static final String tagTwo = null;
    ViewEffectBooster boosterEffect;
    RelativeLayout boosterButton;
    TextView boosterLabel;
    private TextView boosterText;
    StringCallback finishCallback;
    StringBooleanCallback settingsVolumeCallback;
    ViewEffectMusic musicEffect;
    private ViewSettings settingsView;
    private ChangeVolume volumeView;
    ImageView volumeButton;
    ImageView settingsButton;
    private AudioManager audioManager;
    boolean animationStarted = false;
    private StringListener tabChangeListener;
    private MarkerInterface buttonClickListener;
    EmptyCallback updateListCallback;
    private Context context;
    private MarkerInterface removeAdsListener;
    private boolean dialogShown = false;
    private boolean busy = false;
    private ImageView removeAdsButton;
    BooleanCallback touchSeekbarCallback;
    IntPairCallback moveSeekbarCallback;
    Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    TextView songNameText;
    private Boolean flag = false;
    /**
     * Created with the view and reused on every attach, so registering and unregistering always
     * refer to the same receiver object.
     */
    private final BroadcastReceiver receiver = new PlayerReceiver(this);
    private MarkerInterface markerListener = new VolumeChangeHandler(this);
    private ViewGroup parentGroup;
    /**
     * These seven streams are the ones isVolumeMaxed checks; the booster button only counts as
     * done when every one of them is at its maximum.
     */
    private int[] volumeStreams = {AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};
    /**
     * The stored context is cast to Activity in onClick and onAction to start BoosterActivity for
     * a result, so this view must be inflated with an Activity context.
     */
    public MainBooster(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Inflates with a null root and passes the parent through setTag. setTag keeps the parent for
     * attachToParent and obtains the AudioManager again.
     */
    public static MainBooster inflate(Context context, ViewGroup parent) {
        MainBooster createdView = (MainBooster) LayoutInflater.from(context).inflate(R.layout.main_booster, null);
        createdView.setTag(parent);
        return createdView;
    }

    /**
     * Passing flags 0 sets the stream to its maximum index without asking the system to show its
     * volume UI.
     */
    private void maximizeVolume(int stream) {
        int maxVolume = audioManager.getStreamMaxVolume(stream);
        audioManager.setStreamVolume(stream, maxVolume, 0);
    }

    /**
     * Places a custom toast near the given view by offsetting it from the screen centre; if the
     * view has no visible rect, both offsets stay 0 and only the fixed adjustment below applies.
     */
    void showToast(View view, String message) {
        Rect r = new Rect();
        // The view must have a View parent, because that parent's height is subtracted from the
        // vertical offset.
        int plus = ((View) view.getParent()).getHeight();
        boolean globalVisibleRect = view.getGlobalVisibleRect(r);
        int x = 0, y = 0;
        if (globalVisibleRect) {
            View rootView = view.getRootView();
            int centerXRoot = rootView.getRight() / 2;
            int centerYRoot = rootView.getBottom() / 2;

            int centerXEl = (r.right - r.left) / 2 + r.left;
            int centerYEl = (r.bottom - r.top) / 2 + r.top;

            // Both branches give the same value, centerYEl - centerYRoot - plus. For example, with
            // a root bottom of 1920 (centre 960), an element centre at 1500 and a parent height of
            // 200, y = 540 - 200 = 340.
            if (centerYEl <= centerYRoot) {
                //up
                y = -(centerYRoot - centerYEl) - plus;
            } else {
                //down
                y = (centerYEl - centerYRoot) - plus;
            }
            // Together the two checks set x = centerXEl - centerXRoot. For example, with a root
            // right edge of 1080 (centre 540) and an element centre at 270, x = -270, which moves
            // the toast left.
            if (centerXEl < centerXRoot) {
                //left
                x = -(centerXRoot - centerXEl);
            }
            if (centerXEl >= centerXRoot) {
                //right
                x = (centerXEl - centerXRoot);
            }
        }
        Toast toast = new Toast(context);
        View v_toast = LayoutInflater.from(context).inflate(R.layout.view_custom_toast,null);
        TextView textToast = (TextView) v_toast.findViewById(R.id.tv_view_custom_toast);
        textToast.setText(message);
        toast.setView(v_toast);
        // With CENTER gravity the offsets are measured from the screen centre; the toast's default
        // y offset and 50 more pixels are added so it sits a little lower.
        toast.setGravity(Gravity.CENTER, x, y + toast.getYOffset() + 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Registers for player broadcasts on each attach. The matching unregister happens in
     * onDetachedFromWindow, so the two calls must stay paired.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter iF = new IntentFilter();
        iF.addAction(PlayerActions.updateSeekbarAction);
        iF.addAction(PlayerActions.changeSongAction);
        iF.addAction(PlayerActions.closeNotificationToBoosterAction);
        iF.addAction(PlayerActions.clickRepeatAction);
        iF.addAction(PlayerActions.clickRandomAction);
        iF.addAction(PlayerActions.updateListAction);
        this.context.registerReceiver(receiver, iF);
    }

    /**
     * Called from both onFinishInflate and setTag. onFinishInflate runs inside inflation, before
     * inflate() calls setTag, so it needs the manager at that point.
     */
    private void initAudioManager() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void onInflated() {

    }

    private void fadeToMusic() {
        fadeInAnimation.setAnimationListener(new MusicFadeInListener(this));
        fadeOutAnimation.setAnimationListener(new BoosterFadeOutListener(this));
        boosterEffect.startAnimation(fadeOutAnimation);
    }

    /**
     * Same fade sequence as fadeToMusic, applied to the music effect. Both methods share the
     * same two Animation objects, so each call replaces the other's listeners.
     */
    final void fadeToBooster() {
        fadeOutAnimation.setAnimationListener(new MusicFadeOutListener(this));
        fadeInAnimation.setAnimationListener(new BoosterFadeInListener(this));
        musicEffect.startAnimation(fadeOutAnimation);
    }

    /**
     * Returns false at the first stream whose current volume is below its maximum. If any
     * AudioManager call throws, the streams are treated as maxed.
     */
    private boolean isVolumeMaxed() {
        try {
            for (int i = 0; i < volumeStreams.length; i++) {
                if (audioManager.getStreamMaxVolume(volumeStreams[i]) != audioManager.getStreamVolume(volumeStreams[i]))
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Reporting maxed on error sends a booster click down the notifyChanged path instead
            // of launching BoosterActivity.
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        String id = null;
        switch (v.getId()) {
            case R.id.rlt_main_booster__button_booster:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen","Click Booster Screen");
                // Only while some stream is below maximum does the click open BoosterActivity with
                // request code 120 and the more-apps list. The return then skips notifyChanged.
                if (!isVolumeMaxed()) {
                    Intent intent = new Intent(context, BoosterActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelableArrayList("KEY_MORE_APP", moreApps);
                    intent.putExtras(mBundle);
                    ((Activity) context).startActivityForResult(intent, 120);
                   return;
                }
                id = "rlt_main_booster__button_booster";
                break;
            case R.id.rlt_main_booster__button_music:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen","Click Music Screen");
                id = "rlt_main_booster__button_music";
                break;
            case R.id.rlt_main_booster__button_store:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen","Click Store Screen");
                id = "rlt_main_booster__button_store";
                break;
            case R.id.img_main_booster__settings:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen","Click Settings Screen");
                id = "img_main_booster__settings";
                break;
            case R.id.img_main_booster__volume:
                id = "img_main_booster__volume";
                break;
            case R.id.img_remove_ads:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen","Click Remove Ads");
                // The remove-ads click calls notifyRefresh instead of sending an id. id stays
                // null, so the notifyChanged call below is skipped.
                ListenerRegistry.notifyRefresh();
                break;
        }
        // Views with no matching case, such as layoutSettings, leave id null and send nothing.
        if (id != null) {
            ListenerRegistry.notifyChanged(id);
        }
    }

    /**
     * Handles the same id strings that onClick passes to notifyChanged. id must not be null, and
     * any unknown id is ignored.
     */
    public void onAction(String id) {
        if (id.equals("rlt_main_booster__button_booster")) {
            Intent intent = new Intent(context, BoosterActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putParcelableArrayList("KEY_MORE_APP", moreApps);
            intent.putExtras(mBundle);
            ((Activity) context).startActivityForResult(intent, 120);
        } else if (id.equals("rlt_main_booster__button_music")) {
            tabChangeListener.onStringValue("tab_music");
        } else if (id.equals("rlt_main_booster__button_store")) {
            tabChangeListener.onStringValue("tab_store");
        } else if (id.equals("img_main_booster__settings")) {
            // The visualizer is hidden with forceUpdate before the settings or volume panel is
            // shown over it.
            this.musicEffect.setVisualizerHidden(true, true);
            settingsView.showSettings();
        } else if (id.equals("img_main_booster__volume")) {
            this.musicEffect.setVisualizerHidden(true, true);
            volumeView.showVolume();
        } else if (id.equals("Khong hien dialog")) {
            dialogShown = true;
        } else if (id.equals("Co hien dialog")) {
            dialogShown = true;
        }
    }

    /**
     * Only "view_settings" and "view_volume" are handled; opened picks between show and hide, and
     * any other id does nothing.
     */
    public void onToggle(String id, boolean opened) {
        if (id.equals("view_settings")) {
            if (opened) {
                settingsView.showSettings();
            } else {
                settingsView.hideSettings();
            }
        } else if (id.equals("view_volume")) {
            if (opened) {
                volumeView.showVolume();
            } else {
                volumeView.hideVolume();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(receiver);
    }

    /**
     * Gives the music stream volume as a percentage of its maximum. For example, volume 7 of 15
     * gives 700 / 15 = 46 by integer division. The result is exactly 100 only when the volume
     * equals the maximum, since 14 of 15 gives 93.
     */
    final int getDataVolumeSetSeekBar() {
        try {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The casts apply to the volume alone, so the multiply and divide are done in int
            // arithmetic and the result rounds down.
            return (int) (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume;
        } catch ( Exception exx) {
            exx.printStackTrace();
            // A maximum of 0 makes the int division throw ArithmeticException, and that case
            // returns 0 through this catch.
            return 0;
        }
    }

    /**
     * Runs during inflate(), before setTag has supplied the parent, so every child view and the
     * AudioManager are set up here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RelativeLayout layoutSettings = (RelativeLayout) findViewById(R.id.rlt_main_booster__layout_settings);
        RelativeLayout layoutVolume = (RelativeLayout) findViewById(R.id.rlt_main_booster__layout_volume);
        this.settingsButton = (ImageView) findViewById(R.id.img_main_booster__settings);
        this.volumeButton = (ImageView) findViewById(R.id.img_main_booster__volume);
        RelativeLayout parentEffectsAndBooster = (RelativeLayout) findViewById(R.id.rlt_main_booster__parenteffectandbooster);
        this.boosterButton = (RelativeLayout) findViewById(R.id.rlt_main_booster__button_booster);
        RelativeLayout musicButton = (RelativeLayout) findViewById(R.id.rlt_main_booster__button_music);
        RelativeLayout storeButton = (RelativeLayout) findViewById(R.id.rlt_main_booster__button_store);

        this.boosterLabel = (TextView) findViewById(R.id.tv_main_booster__booster);
        boosterLabel.setTypeface(null, Typeface.BOLD);
        this.songNameText = (TextView) findViewById(R.id.tv_main_booster__name_song);
        this.boosterText = (TextView) findViewById(R.id.tv_main_booster__text_booster);
        boosterText.setTypeface(null, Typeface.BOLD);
        removeAdsButton = (ImageView) findViewById(R.id.img_remove_ads);
        this.removeAdsButton.setOnClickListener(this);
        // The booster gauge is inflated into the effects container and attached right away. The
        // music effect, volume panel and settings panel below are all created inside
        // layoutSettings.
        this.boosterEffect = ViewEffectBooster.inflate(context, parentEffectsAndBooster);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_zero_to_one);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_one_to_zero);
        initAudioManager();
        // The label reads BOOSTED only at exactly 100 percent; onBoosterResult repeats the same
        // check after the booster screen returns.
        if (getDataVolumeSetSeekBar() == 100) {
            this.boosterText.setText("BOOSTED");
        } else {
            this.boosterText.setText("BOOST NOW");
        }
        boosterEffect.attach();

        this.musicEffect = ViewEffectMusic.inflate(context, layoutSettings);
        this.musicEffect.setTouchSeekbarViewEffectMusic(new EffectMusicTouchListener(this));

        volumeView = ChangeVolume.inflate(context, layoutSettings);
        volumeView.setOnMoveSeekbarInViewVolume(new ChangeVolumeMoveListener(this));
        volumeView.setOpenCloseViewSettings(new ChangeVolumeOpenCloseListener(this));
        volumeView.setOnBackViewChangeVolume(new ChangeVolumeBackListener(this));

        settingsView = ViewSettings.inflateSettings(context, layoutSettings);
        settingsView.setOpenCloseViewSettings(new SettingsOpenCloseListener(this));
        settingsView.setOnBackSettings(new SettingsBackListener(this));

        this.settingsButton.setOnClickListener(this);
        this.volumeButton.setOnClickListener(this);
        this.boosterButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        layoutSettings.setOnClickListener(this);

        this.volumeButton.setOnLongClickListener(new VolumeLongClickListener(this));
        this.settingsButton.setOnLongClickListener(new SettingsLongClickListener(this));
        // When a player service instance exists, the song name replaces the booster label.
        if (PlayerService2.getInstance() != null) {
            this.boosterLabel.setVisibility(GONE);
            this.songNameText.setVisibility(VISIBLE);
            this.songNameText.setText(PlayerService2.getInstance().getSongName());
        }
        onInflated();

    }

    // Posts progress steps 0..100 to the handler, one every 30 ms
    @Override
    public void run() {
        // Sends 101 messages with what = 1 and arg1 from 0 to 100. At 30 ms each, the loop takes
        // about 3 seconds. An interrupted sleep is printed and the loop goes on.
        for (int i = 0; i <= 100; i++) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = i;
            this.handler.sendMessage(msg);
            try {
                Thread.sleep(30);
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }
    }

    /**
     * Only a ViewGroup tag is taken as the parent; any other tag is stored by the superclass but
     * sets no parent.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            parentGroup = (ViewGroup) tag;
            this.initAudioManager();
        }
    }

    /**
     * Field initialisers run before the constructor body, so the handler exists before run can
     * post to it.
     */
    private Handler handler = new ProgressHandler(this);

    /**
     * Adds the view only when it has no parent, so repeated calls do not add it twice. It needs a
     * prior ViewGroup tag, as inflate provides, or parentGroup is null.
     */
    public void attachToParent() {
        if (this.getParent() == null) {
            parentGroup.addView(this);
        }
    }

    /**
     * Starts as an empty list, so a booster launch before setDataMoreAppFromSlide still puts a
     * non-null list under KEY_MORE_APP.
     */
    private ArrayList<ItemMoreApp> moreApps = new ArrayList<>();


    /**
     * Keeps the caller's list object itself rather than a copy.
     */
    public void setDataMoreAppFromSlide(ArrayList<ItemMoreApp> listMoreApp) {
        this.moreApps = listMoreApp;
    }

    public void setOnClickButtonInMainBooster(MarkerInterface buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setOnClickChangeTabInMainBooster(StringListener listener) {
        tabChangeListener = listener;
    }

    public void setOnClickRemoveAdsImg(MarkerInterface removeAdsListener) {
        this.removeAdsListener = removeAdsListener;
    }

    public void setOnFinishBooster(StringCallback listener) {
        finishCallback = listener;
    }

    public void setOnMoveSeekbarInBooster(IntPairCallback moveSeekbarCallback) {
        this.moveSeekbarCallback = moveSeekbarCallback;
    }

    public void setOnTouchSeekbarInBooster(BooleanCallback listener) {
        touchSeekbarCallback = listener;
    }

    public void setOnUpdateListInMainBooster(EmptyCallback updateListCallback) {
        this.updateListCallback = updateListCallback;
    }
    public void setOpenCloseSettingsAndVolumeInBooster(StringBooleanCallback settingsVolumeCallback) {
        this.settingsVolumeCallback = settingsVolumeCallback;
    }

    /**
     * removeAdsButton is found in onFinishInflate, so this must be called after inflation.
     */
    public void setRemoveAdsVisible(boolean visible) {
        removeAdsButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVisualizerHidden(boolean hidden, boolean forceUpdate) {
        if (musicEffect != null) {
            musicEffect.setVisualizerHidden(hidden, forceUpdate);
        }
    }

    /**
     * The fade from the booster gauge to the music effect runs only on the first call. Each call
     * refreshes the music effect.
     */
    public void show() {
        if (!animationStarted) {
            fadeToMusic();
            animationStarted = true;
        }
        if (musicEffect != null) {
            musicEffect.refresh();
        }

    }

    /**
     * Refreshes the volume panel and label on every result; the full-boost updates only run for
     * status "120".
     */
    public void onBoosterResult(String status) {
        if (volumeView != null) {
            volumeView.refreshVolume();
        }
        if (getDataVolumeSetSeekBar() == 100) {
            this.boosterText.setText("BOOSTED");
        } else {
            this.boosterText.setText("BOOST NOW");
        }
        if (status.equals("120")) {
            finishCallback.onResult("booster_finish");
            // Final 100 with scan 270 matches ViewEffectBooster's mapping of scan = 2.7 × percent
            // at 100 percent.
            this.boosterEffect.getWlvViewEffectBooster().setFinalDegrees(100);
            this.boosterEffect.getWlvViewEffectBooster().setScanDegrees(270);
            this.volumeView.onBoostFinished();
        }
    }

    public ViewEffectMusic getViewEffectMusic() {
        return musicEffect;
    }

}
