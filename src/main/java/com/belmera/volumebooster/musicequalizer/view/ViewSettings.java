/*
 * Implements a settings panel that slides over a parent ViewGroup, with rows for sending feedback
 * by email, rating the app in the store and sharing its store link. inflateSettings stores the
 * parent through setTag. showSettings reports the open state under the key view_settings, attaches
 * the panel and plays the show animation. hideSettings requests an ad through AdManager, reports
 * the closed state and plays the hide animation, whose listener receives this view. A single
 * onClick handles every row by view id, and setOpenCloseViewSettings must be called before either
 * show or hide.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.AdManager;

public class ViewSettings extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "com.belmera.volumebooster.musicequalizer.view.ViewSettings";
    EmptyListener onBackListener;
    private Context context;
    private ViewGroup parentGroup;
    private Animation showAnimation;
    private Animation hideAnimation;
    private StringBooleanCallback openCloseListener;

    public ViewSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Resets any vertical offset, so the panel starts at its laid-out position.
        setTranslationY(0.0f);
    }

    public static ViewSettings inflateSettings(Context context, ViewGroup parent) {
        ViewSettings settings = (ViewSettings) LayoutInflater.from(context).inflate(R.layout.layout_settings, null);
        settings.setTag(parent);
        return settings;
    }

    private void sendFeedbackEmail() {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type limits the targets to apps that handle email, and the chooser
        // lets the user pick one each time.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        sendIntent.putExtra("android.intent.extra.SUBJECT", "Feed Back");
        this.context.startActivity(Intent.createChooser(sendIntent, "Send Feedback:"));
    }

    private void rateApp() {
        String appPakageName = "com.belmera.volumebooster.musicequalizer";
        // Tries the market: scheme first. If no app handles it, the ActivityNotFoundException
        // falls back to the web store page, and if that also fails a toast is shown.
        Intent i = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPakageName));
        try {
            this.context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            try {
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appPakageName)));
            } catch (Exception e2) {
                Toast.makeText(this.context, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareApp() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + "com.belmera.volumebooster.musicequalizer");
        intent.setType("text/plain");
        this.context.startActivity(intent);
    }

    public void attachToParent() {
        // Adds the panel only when a parent was tagged and the panel has no parent yet, since
        // ViewGroup.addView throws for a view that already has one.
        if (this.parentGroup != null && getParent() == null) {
            this.parentGroup.addView(this);
        }
    }

    public void showSettings() {
        this.openCloseListener.onStringResult("view_settings", true);
        attachToParent();
        this.showAnimation.setAnimationListener(new SettingsShowAnimationListener(this));
        startAnimation(this.showAnimation);
    }

    public void hideSettings() {
        // getContext must return an Activity here, or the cast throws ClassCastException. The ad
        // is requested before the panel starts closing.
        AdManager.loadAd((Activity) getContext(), "img_main_booster__settings");
        this.openCloseListener.onStringResult("view_settings", false);
        this.hideAnimation.setAnimationListener(new SettingsHideAnimationListener(this));
        startAnimation(this.hideAnimation);
    }

    public void detachFromParent() {
        if (this.parentGroup != null) {
            this.parentGroup.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_layout_settings__back:
                hideSettings();
                return;
            case R.id.rlt_layout_settings__feedback:
                sendFeedbackEmail();
                return;
            case R.id.rl_rate_app_settings:
                rateApp();
                return;
            case R.id.rl_share_app_settings:
                shareApp();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView imgBack = (ImageView) findViewById(R.id.img_layout_settings__back);
        LinearLayout fullSizeLayout = (LinearLayout) findViewById(R.id.lnl_layout_settings__match_parent);
        RelativeLayout rl_feedback = (RelativeLayout) findViewById(R.id.rlt_layout_settings__feedback);
        RelativeLayout rl_rateApp = (RelativeLayout) findViewById(R.id.rl_rate_app_settings);
        RelativeLayout rl_shareApp = (RelativeLayout) findViewById(R.id.rl_share_app_settings);
        this.showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_translate_visiable);
        this.hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_translate_gone);
        fullSizeLayout.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_rateApp.setOnClickListener(this);
        rl_shareApp.setOnClickListener(this);
    }

    public void setOnBackSettings(EmptyListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public void setOpenCloseViewSettings(StringBooleanCallback openCloseListener) {
        this.openCloseListener = openCloseListener;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) tag;
        }
    }
}
