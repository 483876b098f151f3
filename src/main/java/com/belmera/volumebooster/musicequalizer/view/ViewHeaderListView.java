/*
 * Builds the header shown above a music list: a shuffle toggle, a two-entry sort spinner, a
 * background image and an ad area in nativeBannerContainer. inflateHeaderListView inflates the
 * layout without a parent and stores the target ViewGroup through setTag, and attachToParent later
 * adds the header to it. onFinishInflate looks up the child views, fills the spinner, wires the
 * listeners and starts loading the banner, which refreshBanner then places in the container.
 * loadNativeBanner starts a second, native banner ad whose listener receives this view, and
 * bindNativeBannerAd fills the ad views from a loaded ad and shows the container.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.AesDecryptor;
import com.belmera.volumebooster.musicequalizer.d.BitmapUtils;
import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.model.ItemSpinner;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.adapter.ItemSpinnerAdapter;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewHeaderListView extends RelativeLayout implements View.OnClickListener {
    final static String TAG = "com.belmera.volumebooster.musicequalizer.view.ViewHeaderListView";
    private ImageView randomImage;
    private TextView randomText;
    private ItemSpinnerAdapter sortAdapter;
    private Spinner sortSpinner;
    /**
     * Set by setOnChangeSpinner; package-private so the spinner's selection listener, which
     * receives this view, can reach it.
     */
    IntCallback onChangeSpinnerListener;
    private Context context;
    private ArrayList<ItemSpinner> sortItems = new ArrayList<>();
    private ImageView backgroundImage;
    private ViewGroup parentGroup;
    private NativeExpressAdView bannerAdView;
    private AdRequest adRequest;
    LinearLayout nativeBannerContainer;
    NativeBannerAd nativeBannerAd;

    public ViewHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static ViewHeaderListView inflateHeaderListView(Context context, ViewGroup parentView) {
        // With a null root the view is not added anywhere and its root layout_ attributes get no
        // LayoutParams; the cast holds only if the layout's root element is this class.
        ViewHeaderListView viewHeaderListView = (ViewHeaderListView) LayoutInflater.from(context).inflate(R.layout.view_header_listview, null);
        // The parent goes through setTag, which this class overrides to keep it in parentGroup for
        // attachToParent.
        viewHeaderListView.setTag(parentView);
        return viewHeaderListView;
    }

    /**
     * Fills the native ad views from a loaded ad. unregisterView first drops any earlier binding
     * so the ad can be registered again at the end, and the AdChoicesView goes in at index 0 of
     * its container. Only the title and the call-to-action button are passed as clickable, with
     * the icon given as the ad's icon view.
     */
    void bindNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        ((RelativeLayout) findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this.context, nativeBannerAd, true), 0);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, so the button keeps its space when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? VISIBLE : INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(this.nativeBannerContainer, nativeAdIconView, clickableViews);
        // The container becomes visible only after the texts are set and the views are registered.
        this.nativeBannerContainer.setVisibility(VISIBLE);
    }

    /**
     * Adds the preloaded bannerAdView to the native banner container when there is a network.
     * Without a network it hides the container.
     */
    final void refreshBanner() {
        try {
            if (BitmapUtils.isNetworkAvailable(this.context)) {
                // The listener is set again on every call, replacing the previous one; it receives
                // this view.
                this.bannerAdView.setAdListener(new HeaderAdmobListener(this));
                // The banner is added once; later calls only show the container again.
                if (this.bannerAdView.getParent() == null) {
                    this.nativeBannerContainer.addView(this.bannerAdView);
                }
                if (this.nativeBannerContainer.getVisibility() == GONE) {
                    this.nativeBannerContainer.setVisibility(VISIBLE);
                }
            } else if (this.nativeBannerContainer.getVisibility() == VISIBLE) {
                this.nativeBannerContainer.setVisibility(GONE);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the banner view and starts its load during onFinishInflate, so it can already be
     * loading when refreshBanner adds it to the container.
     */
    private void initBannerAd() {
        // The ad unit id is stored encrypted
        String adUnitId = AesDecryptor.decrypt("1+alb6jBMNTmz/uTVhbsUl01heg7O/XjD34TcnYVkdbXjrpnNHdpvezCqQKW75yu", "YOUR_AES_KEY_ONE");
        this.bannerAdView = new NativeExpressAdView(this.context);
        this.bannerAdView.setAdSize(AdSize.BANNER);
        this.bannerAdView.setAdUnitId(adUnitId);
        this.adRequest = new AdRequest.Builder().build();
        this.bannerAdView.loadAd(this.adRequest);
    }

    public void attachToParent() {
        // Adds the header only when it has no parent yet and setTag supplied one;
        // ViewGroup.addView throws for a view that already has a parent.
        if (getParent() == null && this.parentGroup != null) {
            this.parentGroup.addView(this);
        }
    }

    /**
     * A true isIAPOrNotNetwork hides the container and loads nothing; otherwise each call builds a
     * new NativeBannerAd, replacing the field, with a listener that receives this view.
     */
    public void loadNativeBanner(boolean isIAPOrNotNetwork) {
        String adUnitId = AesDecryptor.decrypt("xmBROBWi5iI4v7yHWB5Cw67DANsSWhZxJU2oHkdY4cX=", "YOUR_AES_KEY_TWO");
        if (isIAPOrNotNetwork) {
            this.nativeBannerContainer.setVisibility(GONE);
            return;
        }
        this.nativeBannerAd = new NativeBannerAd(this.context, adUnitId);
        this.nativeBannerAd.setAdListener(new HeaderNativeAdListener(this));
        this.nativeBannerAd.loadAd();
    }

    public void randomizeBackground() {
        // nextInt(2) yields 0 or 1 with equal chance: 1 picks ic_backgroud_library, and 0 falls to
        // default and picks bg_library_music_male.
        switch (new Random().nextInt(2)) {
            case 1:
                this.backgroundImage.setImageResource(R.drawable.ic_backgroud_library);
                return;
            default:
                this.backgroundImage.setImageResource(R.drawable.bg_library_music_male);
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // The image and the label share one branch, so tapping either one toggles shuffle.
        switch (v.getId()) {
            case R.id.img_view_header_listview__random:
            case R.id.tv_view_header_listview__random:
                if (PlayerService2.getInstance() != null) {
                    // The flag is read before the action is sent, so the icon shows the state to
                    // come: with shuffle on, the off icon and white text are set; with it off, the
                    // on icon and green text.
                    if (PlayerActions.shuffleEnabled) {
                        this.randomImage.setImageResource(R.drawable.ic_random_off_music);
                        this.randomText.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        this.randomImage.setImageResource(R.drawable.ic_random_on_music);
                        this.randomText.setTextColor(getResources().getColor(R.color.green_00d28f));
                    }
                    PlayerActions.sendAction(this.context, PlayerActions.shuffleAction);
                    return;
                }
                // Without the service, the flag is only toggled. The icon is left unchanged and no
                // action is sent.
                PlayerActions.shuffleEnabled = !PlayerActions.shuffleEnabled;
                return;
            default:
                return;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.randomImage = (ImageView) findViewById(R.id.img_view_header_listview__random);
        this.randomText = (TextView) findViewById(R.id.tv_view_header_listview__random);
        this.sortSpinner = (Spinner) findViewById(R.id.spn_view_header_listview__sort_by);
        this.backgroundImage = (ImageView) findViewById(R.id.img_view_header_listview__background);
        this.nativeBannerContainer = (LinearLayout) findViewById(R.id.ln_native_banner_ads_notify);
        // This default background stays until randomizeBackground is called. The spinner gets two
        // fixed items, A-Z at position 0 and Time at position 1.
        this.backgroundImage.setImageResource(R.drawable.ic_backgroud_library);
        this.sortItems.add(new ItemSpinner("A-Z"));
        this.sortItems.add(new ItemSpinner("Time"));
        this.sortAdapter = new ItemSpinnerAdapter(this.sortItems, this.context);
        this.sortSpinner.setAdapter(this.sortAdapter);
        this.randomImage.setOnClickListener(this);
        this.randomText.setOnClickListener(this);
        this.sortSpinner.setOnItemSelectedListener(new HeaderItemSelectedListener(this));
        initBannerAd();
    }

    public void setOnChangeSpinner(IntCallback onChangeSpinnerListener) {
        this.onChangeSpinnerListener = onChangeSpinnerListener;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) tag;
        }
    }
}
