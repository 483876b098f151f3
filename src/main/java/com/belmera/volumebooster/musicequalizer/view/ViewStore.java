/*
 * Store screen that pages through groups of apps and can show a native ad. After inflation it
 * looks up its views and starts with the offline text gone and the ad layout invisible.
 * setDataMoreAppFromAdapter splits the app list into pages of up to three and wires the pager, the
 * back button and the page listener. loadAd makes at most one native ad request, and only for
 * non-pro users. inflate stores the target ViewGroup as the tag, and attachToParent later adds the
 * view to that group.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.Context;
import android.graphics.Typeface;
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
import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.belmera.volumebooster.musicequalizer.moreapp.ItemMoreAppGroup;
import com.belmera.volumebooster.musicequalizer.moreapp.MoreAppPageTransformer;
import com.belmera.volumebooster.musicequalizer.moreapp.MoreAppPagerAdapter;
import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.d.AesDecryptor;
import com.belmera.volumebooster.musicequalizer.ui.listeners.OnCancelListener;
import com.belmera.volumebooster.musicequalizer.viewcustom.ViewPagerMoreApp;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

/**
 * Shows the pages of more apps and a native ad.
 */
public class ViewStore extends RelativeLayout implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView offlineText;
    private ViewPagerMoreApp moreAppPager;
    private TextView suggestText;

    /**
     * Package-private and, like nativeAd, reachable by the StoreNativeAdListener that loadAd
     * builds with this view.
     */
    RelativeLayout adsLayout;

    View contentView;
    private ImageView nativeAdIcon;
    private TextView nativeAdTitle;
    private MediaView nativeAdMedia;
    private TextView nativeAdSocialContext;
    private TextView nativeAdBody;
    private Button nativeAdCallToAction;
    NativeAd nativeAd;
    private LinearLayout adChoicesContainer;

    /**
     * Set by the first loadAd call whatever isPro is, so every later call does nothing.
     */
    private boolean adLoaded = false;
    private MoreAppPagerAdapter moreAppAdapter;
    private MoreAppPageTransformer pageTransformer;
    private OnCancelListener backListener;
    Context context;
    /**
     * Only assigned through setTag with a ViewGroup; attachToParent adds the view to it.
     */
    private ViewGroup container;

    public ViewStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static ViewStore inflate(Context context, ViewGroup group) {
        // Inflated with a null root, so the view has no parent yet. The cast requires the layout's
        // root to be a ViewStore, and the group is kept through setTag.
        ViewStore node = (ViewStore) LayoutInflater.from(context).inflate(R.layout.view_store, null);
        node.setTag(group);
        return node;
    }

    private void applyTypefaces() {
        AdsLoader.applyFont(suggestText, context);
        AdsLoader.applyFont(titleText, context);
    }

    public void attachToParent() {
        // Does nothing when the view already has a parent or no container was stored, so repeated
        // calls never add it twice.
        if (getParent() == null) {
            if (container != null) {
                container.addView(this);
            }
        }
    }

    /**
     * Loads the Facebook native ad once; hides the ad layout when isPro is true.
     */
    public void loadAd(boolean isPro) {
        if (!adLoaded) {
            adLoaded = true;
            // Show/Hide Ad
            if (!isPro) {
                // The placement id given to NativeAd comes from AesDecryptor.decrypt.
                String pid = AesDecryptor.decrypt("wzMhhm6FOPd/AFrj+cXUmDaicDfVuN5Qkp+9q5QjIcl=", "YOUR_SECRET_KEY");
                nativeAd = new NativeAd(context, pid);
                nativeAd.setAdListener(new StoreNativeAdListener(this));
                nativeAd.loadAd();
            } else {
                // Pro users keep the ad layout INVISIBLE, which hides it but still reserves its
                // space.
                adsLayout.setVisibility(INVISIBLE);
            }
        }
    }

    public void refreshAd(boolean isPro) {
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it calls backListener only when one is set; other
        // ids fall through.
        switch (v.getId()) {
            case R.id.img_view_store__back_store:
                if (backListener != null) {
                    backListener.onCancel();
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Back button
        backButton = (ImageView) findViewById(R.id.img_view_store__back_store);
        titleText = (TextView) findViewById(R.id.tv_view_store__text_store);
        // Bold is set here, before applyTypefaces at the end of this method applies AdsLoader's
        // font to this same view.
        titleText.setTypeface(null, Typeface.BOLD);

        moreAppPager = (ViewPagerMoreApp) findViewById(R.id.vpg_view_store__more_app);

        nativeAdIcon = (ImageView) findViewById(R.id.native_ad_icon);
        nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);

        // Ad layout
        adsLayout = (RelativeLayout) findViewById(R.id.rlt_view_store_app_ads);
        offlineText = (TextView) findViewById(R.id.tv_offline);

        // The offline text starts hidden; setDataMoreAppFromAdapter shows it only for an empty
        // list.
        offlineText.setVisibility(GONE);

        // The ad layout starts invisible; loadAd itself never makes it visible.
        adsLayout.setVisibility(INVISIBLE);
        applyTypefaces();
    }

    /**
     * Fills the pager with pages of up to three apps each.
     *
     * @param listMoreApp apps to show
     */
    public void setDataMoreAppFromAdapter(ArrayList<ItemMoreApp> listMoreApp) {
        // A null list throws here. For example, 7 apps give numBlock 2 and numElementAlone 1, so
        // the pages hold apps 0–2, 3–5 and 6 alone.
        int numBlock = listMoreApp.size() / 3;
        int numElementAlone = listMoreApp.size() % 3;

        // An empty list shows the offline text but still builds an empty adapter and wires the
        // listeners below.
        if (listMoreApp.size() == 0) {
            offlineText.setVisibility(VISIBLE);
        } else {
            offlineText.setVisibility(GONE);
        }
        moreAppAdapter = new MoreAppPagerAdapter(context);
        pageTransformer = new MoreAppPageTransformer(moreAppPager, moreAppAdapter);

        // Runs numBlock + 1 times. The last pass adds a partial page only when 1 or 2 apps remain,
        // so 6 apps give exactly two full pages.
        for (int i = 0; i <= numBlock; i++) {
            if (i == numBlock) {
                if (numElementAlone == 1) {
                    moreAppAdapter.addItem(new ItemMoreAppGroup(listMoreApp.get(3 * i), null, null));
                } else if (numElementAlone == 2) {
                    moreAppAdapter.addItem(new ItemMoreAppGroup(listMoreApp.get(3 * i), listMoreApp.get(1 + 3 * i), null));
                }
            } else {
                moreAppAdapter.addItem(new ItemMoreAppGroup(listMoreApp.get(3 * i), listMoreApp.get(3 * i + 1), listMoreApp.get(3 * i + 2)));
            }
        }

        moreAppPager.setAdapter(moreAppAdapter);
        moreAppPager.setPageTransformer(false, pageTransformer);
        moreAppPager.setOffscreenPageLimit(3);

        // The back listener is attached only here, so back does nothing until this method has run.
        backButton.setOnClickListener(this);
        pageTransformer.setAnimationEnabled(false);
        // Each call creates a new adapter, transformer and page listener, replacing the earlier
        // ones.
        moreAppPager.setOnPageChangeListener(new StorePageChangeListener(this));
    }

    /**
     * Sets the callback for the back button.
     *
     * @param listener callback related to back
     */
    public void setOnBackStoreInViewStore(OnCancelListener listener) {
        // Passing null clears the callback; onClick checks for null before calling it.
        this.backListener = listener;
    }

    @Override
    public void setTag(Object tag) {
        // super runs first, so getTag returns any tag. Only a ViewGroup tag becomes the container,
        // and a tag of another type leaves the previous container in place.
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            container = (ViewGroup) tag;
        }
    }
}
