/*
 * Builds the screen shown when boosting finishes. inflate passes the parent through setTag, and
 * show adds the view to that parent once and reports "VIEWBOOSTERFINISH" opened to the registered
 * listener. The back button ends the hosting activity with result code 120, and the rate layout
 * opens the store page for this app's package. It can add one more-apps tile per item and, unless
 * ads are removed, requests a native ad once.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.AesDecryptor;
import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.belmera.volumebooster.musicequalizer.viewcustom.ViewImageAddMore;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

public class ViewBoosterFinish extends RelativeLayout implements View.OnClickListener{
    private LinearLayout moreAppsLayout;
    private StringBooleanListener finishListener;
    private ViewGroup parentGroup;
    private ArrayList<ViewImageAddMore> moreAppViews = new ArrayList<>();
    Context context;
    NativeAd nativeAd;
    private LinearLayout adChoicesContainer;
    private TextView bodyText, socialContextText;
    private Button callToActionButton;
    View adView;
    private ImageView adIcon;
    private TextView adTitle;
    private MediaView adMedia;
    RelativeLayout storeAppAdsLayout;
    private boolean adRequested = false;
    public ViewBoosterFinish(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    /**
     * Inflates with a null root; setTag records the parent that show later adds the view to.
     */
    public static ViewBoosterFinish inflate(Context context, ViewGroup parent) {
        ViewBoosterFinish createdView = (ViewBoosterFinish) LayoutInflater.from(context).inflate(R.layout.view_finish_booster, null);
        createdView.setTag(parent);
        return createdView;
    }

    /**
     * Tries the market URI first; if no activity handles it, the same package is opened as a Play
     * Store web page instead.
     */
    private void openStore() {
        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(mIntent);

        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));

        }
    }


    /**
     * Adds the view and notifies only when it has no parent and a parent is known, so repeated
     * calls do nothing. The finish listener must be set before the first such call.
     */
    public void show() {
        if (this.getParent() == null && this.parentGroup != null) {
            parentGroup.addView(this);
            this.finishListener.onStringChanged("VIEWBOOSTERFINISH", true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_view_fininsh_booster__back:
                // The activity returns its own launch intent as the result data, with result code
                // 120.
                Intent intent=((Activity) context).getIntent();
                ((Activity) context).setResult(120,intent);
                ((Activity) context).finish();
                break;
            case R.id.rlt_view_finish_rate:
                openStore();
                break;
        }
    }

    /**
     * Looks up the native ad views and keeps them in fields; nothing here fills them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView backButton = (ImageView) findViewById(R.id.img_view_fininsh_booster__back);
        Button rateButton = (Button) findViewById(R.id.btn_rate);
        moreAppsLayout = (LinearLayout) findViewById(R.id.lnl_view_finish__more_app);
        LinearLayout finishBoosterParent = (LinearLayout) findViewById(R.id.lnl_view_finish_booster_parent);
        RelativeLayout rateLayout = (RelativeLayout) findViewById(R.id.rlt_view_finish_rate);
        adIcon = (ImageView) findViewById(R.id.native_ad_icon);
        adTitle =  findViewById(R.id.native_ad_title);
        adMedia =  findViewById( R.id.native_ad_media);
        socialContextText =  findViewById(R.id.native_ad_social_context);
        bodyText =  findViewById(R.id.native_ad_body);
        callToActionButton =  findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer =  findViewById(R.id.ad_choices_container);
        storeAppAdsLayout = (RelativeLayout)findViewById(R.id.rlt_view_store_app_ads);
        rateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        finishBoosterParent.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
    }

    /**
     * Inflates, fills and attaches one tile per item into moreAppsLayout, keeping each in
     * moreAppViews. An empty list adds nothing, and a second call appends a second set of tiles.
     */
    public void setDataMoreAppFromMainBooster(ArrayList<ItemMoreApp> listMoreApps) {
        for (int i = 0; i < listMoreApps.size(); i++) {
            ViewImageAddMore addMore = ViewImageAddMore.inflate(context, moreAppsLayout);
            addMore.setImageWithUrl(listMoreApps.get(i));
            addMore.attach();
            moreAppViews.add(addMore);
        }
    }

    public void setOpenCloseViewBoosterFinish(StringBooleanListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void setTag(Object object) {
        super.setTag(object);
        if (object instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) object;
        }
    }

    /**
     * false requests a native ad at most once per view, guarded by adRequested; true only hides
     * the store and ads layout.
     */
    public void setRemoveAds(boolean removeAds){
       if(!removeAds){
           if(!adRequested) {
               adRequested = true;
               // The second constructor argument is produced by AesDecryptor.decrypt at call time,
               // and loading starts right after the listener is set.
               nativeAd = new NativeAd(context, AesDecryptor.decrypt("wzMchd3SBHm/WQhe+bHNiWzteSjAmA4Orz+3h0DnZqc=", "PLACEHOLDER_KEY_"));
               nativeAd.setAdListener(new NativeAdEventListener(this));
               nativeAd.loadAd();
           }
       }else{
           storeAppAdsLayout.setVisibility(View.GONE);
       }
    }

}
