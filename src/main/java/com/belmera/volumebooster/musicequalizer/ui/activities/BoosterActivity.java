/*
 * Runs the volume boost screen: it starts looping background, pulse and tilt animations, then
 * checks whether all seven audio streams are at their maximum. If they are, it shows the finish
 * view and plays a sound at once; if not, it starts a worker thread that sends progress steps 0 to
 * 100 to a handler. The billing callbacks use ownership of remove_ads to decide whether to
 * complete the boost and load the booster_finish ad, and they pass that flag to the finish view.
 * initViews needs loadMoreApps to have filled moreApps first, and the static instance is set only
 * between onCreate and onDestroy.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.AdManager;
import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.d.AesDecryptor;
import com.belmera.volumebooster.musicequalizer.f.AdConfig;
import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.belmera.volumebooster.musicequalizer.view.ViewBoosterFinish;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoosterActivity extends BaseActivity implements BillingProcessor.IBillingHandler, Runnable {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    public static BoosterActivity instance = null;
    TextView messageText;
    TextView percentText;
    public ViewBoosterFinish boosterFinishView;
    /**
     * The seven streams that isVolumeMaxed compares with their maximum; if any one is below its
     * maximum, the boost progress runs.
     */
    int[] volumeStreams = new int[]{AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF,
            AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};
    BillingProcessor billingProcessor;
    boolean billingInitialized = false;
    /**
     * Set in initBilling; when false, the billing callbacks skip the purchase check and complete
     * the boost with an ad.
     */
    boolean billingAvailable = false;
    /**
     * Stays false unless a callback finds remove_ads owned; the finish view receives it after
     * initialization or a billing error.
     */
    boolean removeAdsPurchased = false;
    private ImageView animBackground;
    /**
     * Receives the progress messages that run sends from its worker thread.
     */
    private Handler handler = new BoosterHandler(this);
    private AudioManager audioManager;
    private RelativeLayout parentLayout;
    private ArrayList<ItemMoreApp> moreApps;
    private FrameLayout boostingLayout;
    private ImageView boostingBg;
    /**
     * Null when MediaPlayer.create fails or after onDestroy, so callers check it before starting
     * playback.
     */
    public MediaPlayer mediaPlayer;

    private String licenseKey = "";

    /**
     * Flag 0 sets the stream to its maximum without showing the system volume UI; a
     * SecurityException is printed and leaves that stream unchanged.
     */
    final void maximizeVolume(int streamType) {
        try {
            final int maxVolume = audioManager.getStreamMaxVolume(streamType);
            audioManager.setStreamVolume(streamType, maxVolume, 0);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static BoosterActivity getInstance() {
        return instance;
    }

    /**
     * Tilts the message text around the X axis from 0 to 30 and back to 0 degrees every 400 ms,
     * forever; because the values are symmetric, the reversed passes look the same.
     */
    private void startRotateAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(messageText, View.ROTATION_X,
                0, 30, 0);
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * Returns false at the first stream whose current level differs from its maximum; if any audio
     * call throws, the volume counts as maxed, which sends initViews straight to the finish view.
     */
    private boolean isVolumeMaxed() {
        try {
            for (int i = 0; i < volumeStreams.length; i++) {
                if (audioManager.getStreamMaxVolume(volumeStreams[i])
                        != audioManager.getStreamVolume(volumeStreams[i]))
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * billingInitialized is set first, so the test below depends only on billingAvailable.
     */
    @Override
    public void onBillingInitialized() {
        billingInitialized = true;
        if (billingAvailable && billingInitialized) {
            // When remove_ads is owned, neither completeBooster nor the ad load runs here; only
            // setRemoveAds(true) is called below.
            removeAdsPurchased = billingProcessor.isPurchased("remove_ads");
            if (!removeAdsPurchased) {
                completeBooster();
                AdManager.loadAd(this, "booster_finish");
            }
        } else {
            // Billing service unavailable: the boost completes and the ad loads without any
            // purchase check.
            completeBooster();
            AdManager.loadAd(this, "booster_finish");
        }
        boosterFinishView.setRemoveAds(removeAdsPurchased);

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Only delegates to the base class, so both billing callbacks reach its completion logic
     * through this method.
     */
    @Override
    public void completeBooster() {
        super.completeBooster();
    }


    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Log.d("111111111111", "onBillingError");
        // Codes 0 to 8 each log a description; any other code logs nothing, and all codes then
        // fall through to the same decision as onBillingInitialized.
        switch (errorCode) {
            case 0:
                Log.e("onBillingError", "> Success - BILLING_RESPONSE_RESULT_OK");
                break;
            case 1:
                Log.e("onBillingError", "> User pressed back or canceled a dialog");
                break;
            case 2:
                Log.e("onBillingError", "> Network connection is down");
                break;
            case 3:
                Log.e("onBillingError", "> Billing API version is not supported for the type requested");
                break;
            case 4:
                Log.e("onBillingError", "> Requested product is not available for purchase");
                break;
            case 5:
                Log.e("onBillingError", "> Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest");
                break;
            case 6:
                Log.e("onBillingError", "> Fatal error during the API action");
                break;
            case 7:
                Log.e("onBillingError", "> Failure to purchase since item is already owned");
                break;
            case 8:
                Log.e("onBillingError", "> Failure to consume since item is not owned");
                break;
        }
        // If the error arrives before initialization, billingInitialized is still false, so the
        // else branch completes the boost and loads the ad even when billing is available.
        if (billingAvailable && billingInitialized) {
            removeAdsPurchased = billingProcessor.isPurchased("remove_ads");
            if (!removeAdsPurchased) {
                completeBooster();
                AdManager.loadAd(this, "booster_finish");
            }
        } else {
            completeBooster();
            AdManager.loadAd(this, "booster_finish");
        }
        boosterFinishView.setRemoveAds(removeAdsPurchased);
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails transactionDetails) {
        Log.d("111111111111", "onProductPurchased");
    }

    /**
     * Makes the view visible, then after startOffset ms pulses its alpha between 0.9 and 1 and its
     * scale between startScale and endScale, each leg taking 1000 ms and reversing forever. With
     * initViews' call (1000, 1f, 1.1f), the layout waits 1 s, grows to 110% over 1 s, then shrinks
     * back; the overshoot interpolator carries the scale past the target on the way up.
     */
    public void pulseView(final View view, long startOffset, float startScale, float endScale) {
        view.setVisibility(View.VISIBLE);
        OvershootInterpolator interpolator = new OvershootInterpolator();
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0.9f, 1f);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setInterpolator(interpolator);
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(view, "scaleX",
                startScale, endScale);
        scaleXAnimation.setRepeatMode(Animation.REVERSE);
        scaleXAnimation.setRepeatCount(Animation.INFINITE);
        scaleXAnimation.setInterpolator(interpolator);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(view, "scaleY",
                startScale, endScale);
        scaleYAnimation.setRepeatMode(Animation.REVERSE);
        scaleYAnimation.setRepeatCount(Animation.INFINITE);
        scaleYAnimation.setInterpolator(interpolator);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnimation, scaleXAnimation, scaleYAnimation);
        set.setDuration(1000);
        set.setStartDelay(startOffset);
        set.start();
    }

    @Override
    public void initBilling() {
        // The key is decrypted from the embedded string on each call and handed to the billing
        // processor.
        licenseKey = AesDecryptor.decrypt(
                "5E1/uwcOM64AjByVAhP5CguO+vMueOWX2BebvlM/vGFqKWhIhdxNgi9MvMNIGG3UkzD72ks9mY+2ZLHt0ud5DODcPjt1AijwfMmRWvVA1gimFPiq0iKRpANB5tk7Z+1/T1u8yKIcUqx4vf8i5nL7Vbt8h5YYxJcI+glR7AtXKu5LXedVaRSDaoDMnqYOjFkiyO1z+CA0U0HposybGV1MUOmXGvX6UeQvC43BZWGCHAxO5xXxZ1pK0Ikv4PIaxE50OjsY2xOLyqvA4CDljaFmfVPg1D39iHaYGz2ALFP4vCJlIhcG3gqPXUD+DEjpOdsYph2yJCXJafZmoZjSOWDZr2DO3gXwKkRg+X8+a9fT5WlqCWh8KzhyWXLrcybAo4+khWIrMQqiZdFeEmNVojHA4YvYQXXVzYfpvviNmWYSubButoWgnAqCq6CKUdxPxyBhIjoZV1kRkxOntANOIj1Yqf0Ysx/MrJJNSBaJUOfx1go2gym5d76QZJmrAXYhSj7cApUeL91s/VJMKnjk9Q5Ixg==",
                "YOUR_16_CHAR_KEY");
        billingProcessor = BillingProcessor.newBillingProcessor(this, licenseKey, this);
        // Both billing callbacks read this flag to choose whether to query the remove_ads
        // purchase.
        billingAvailable = BillingProcessor.isIabServiceAvailable(this);
        // Initializing leads to onBillingInitialized or onBillingError, and those callbacks
        // complete the boost flow.
        billingProcessor.initialize();
    }


    @Override
    public void loadMoreApps() {
        // The base class runs first; then moreApps is rebuilt from the JSON string returned by
        // AdConfig.
        super.loadMoreApps();
        String moreApp = AdConfig.getMoreApp(this);
        // A fresh list on each call; if parsing fails, it keeps the items added before the error,
        // or none when the string is not a JSON array.
        moreApps = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(moreApp);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Every key is required: a missing key makes getString or getInt throw
                // JSONException, which also stops parsing of all later items.
                String cover = obj.getString("cover");
                String icon = obj.getString("icon");
                String id = obj.getString("id");
                String info = obj.getString("info");
                String name = obj.getString("name");
                String packageName = obj.getString("package_name");
                int priority = obj.getInt("priority");
                int status = obj.getInt("status");
                String url = obj.getString("url");

                ItemMoreApp item = new ItemMoreApp(cover, icon, id, info, name, packageName, priority, status, url);
                moreApps.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded.
        AdsLoader.load(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must come before every findViewById below, which would otherwise find no views.
        setContentView(R.layout.activity_booster);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // MediaPlayer.create returns null when the clip can't be prepared, and the catch absorbs
        // the resulting NullPointerException; a volume of 0.1 plays the clip at a tenth of the
        // stream level.
        mediaPlayer = MediaPlayer.create(this, R.raw.vol_boosted);
        try {
            mediaPlayer.setVolume(0.1f, 0.1f);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        parentLayout = (RelativeLayout) findViewById(R.id.rlt_activity_booster__view_parent);
        boostingLayout = (FrameLayout) findViewById(R.id.layout_boosting_anim);
        boostingBg = (ImageView) findViewById(R.id.iv_boosting_bg);
        percentText = (TextView) findViewById(R.id.percent);
        animBackground = (ImageView) findViewById(R.id.anim_background);
        messageText=(TextView) findViewById(R.id.text_message);
        ((AnimationDrawable) animBackground.getBackground()).start();
        pulseView(boostingLayout, 1000, 1f, 1.1f);
        startRotateAnimation();
        // The finish view gets moreApps here; if loadMoreApps has not run yet, it receives null.
        boosterFinishView = ViewBoosterFinish.inflate(this, parentLayout);
        boosterFinishView.setDataMoreAppFromMainBooster(moreApps);
        boosterFinishView.setOpenCloseViewBoosterFinish(new BoosterFinishListener(this));
        // Not maxed: a worker thread drives progress through run and the handler. Already maxed:
        // the finish view and the sound appear at once.
        if (!isVolumeMaxed()) {
            Thread percentRunner = new Thread(this);
            percentRunner.start();
        } else {
            boosterFinishView.show();
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so code run inside the base onCreate still sees the
        // earlier value of instance.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        // Cleared too, so a boost message arriving later skips the sound.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The result is OK on every destruction, however the boost ended.
        setResult(Activity.RESULT_OK);
        super.onDestroy();
        // Cleared last, so getInstance stops returning this activity once destruction finishes.
        instance = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requested on every start, including a return from the background, in addition to the
        // loads in the billing callbacks.
        AdManager.loadAd(this, "booster_finish");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs on the thread started in initViews. It sends 101 messages with what 100 and arg1
     * counting 0 to 100, sleeping 50 ms after each, so the sequence lasts about 5 seconds. An
     * interrupted sleep is printed and the loop carries on.
     */
    @Override
    public void run() {
        for (int i = 0; i <= 100; i++) {
            Message message = new Message();
            message.what = 100;
            message.arg1 = i;
            handler.sendMessage(message);
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
