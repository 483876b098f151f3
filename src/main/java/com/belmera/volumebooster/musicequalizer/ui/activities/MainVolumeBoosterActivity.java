/*
 * Hosts the booster's paged screen and ties together audio effects, in-app billing, remote config
 * and ads. onCreate runs setup in a fixed order: ad defaults, layout, splash, effects, pager, then
 * billing. onBillingInitialized then starts App once. Most paths re-read the "remove_ads" purchase
 * before choosing between showing an ad and going straight to the target page; without ready
 * billing they take the ad path. Page state flows back from pager listeners into currentPage and
 * pageOpen, which back presses and resumes read. A static instance exposes the activity from
 * onCreate until onDestroy.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import android.content.Intent;
import android.graphics.Point;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.f.AdConfig;
import com.belmera.volumebooster.musicequalizer.f.App;
import com.belmera.volumebooster.musicequalizer.c.EventListener;
import com.belmera.volumebooster.musicequalizer.c.ListenerRegistry;
import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.belmera.volumebooster.musicequalizer.receivers.XReceiver;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.listeners.BoosterController;
import com.belmera.volumebooster.musicequalizer.d.AdCounterPrefs;
import com.belmera.volumebooster.musicequalizer.d.AdManager;
import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.d.AesDecryptor;
import com.belmera.volumebooster.musicequalizer.d.BitmapUtils;
import com.belmera.volumebooster.musicequalizer.d.ToastHelper;
import com.belmera.volumebooster.musicequalizer.viewcustom.SplashView;
import com.belmera.volumebooster.musicequalizer.viewcustom.ViewPagerConFlict;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainVolumeBoosterActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler, EventListener {
    ViewPagerConFlict viewPager;
    public BoosterController adapter;
    KProgressHUD progressHud;
    /**
     * Null until initEqualizer or setEqualizer sets it; applyBandLevels skips every point while it
     * is null.
     */
    Equalizer equalizer = null;
    private RelativeLayout splashLayout;
    public SplashView splashView;
    FirebaseRemoteConfig remoteConfig;
    /**
     * Band level bounds taken from the player service or from getBandLevelRange; both stay 0 if
     * neither source supplied them.
     */
    int minBandLevel;
    int maxBandLevel;
    /**
     * Five zeros until the player service's array replaces it; the local-effect path leaves it
     * unchanged.
     */
    int[] bandLevels = new int[5];
    /**
     * Written by PagingStateListener together with pageOpen; onBackPressed and onResume read the
     * pair to tell whether the settings or volume page is open.
     */
    String currentPage = "";
    boolean pageOpen = false;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    private static MainVolumeBoosterActivity instance;
    /**
     * onBackPressed treats any value other than 1.0f as an open slide panel, which it closes
     * before paging back.
     */
    float slideOffset = 1.0f;
    /**
     * Starts at 1 to match the pager's initial item; a back press returns to item 1 before leaving
     * the activity.
     */
    int currentItem = 1;
    /**
     * Set again by initSplash; while it is true, initViewPager puts the adapter in its "CO_SPLASH"
     * state.
     */
    private boolean splashShown = true;

    /**
     * Maps seven curve points onto the five equalizer bands. Points 0 and 1 both set band 0,
     * points 5 and 6 both set band 4, and points 2 to 4 set bands 1 to 3. Needs at least seven
     * points and a non-zero toY.
     */
    final void applyBandLevels(List<Point> points, int fromY, int toY) {
        for (int j = 0; j < 7; j++) {
            // Height as a whole percentage, truncated. With y = 50 and toY = 200, value is
            // 25.
            int value = points.get(j).y * 100 / (toY);
            if (equalizer != null) {
                try {
                    if (j == 0) {
                        // Point 0 is halved toward 0. For example, with bounds -1500 and 1500 and
                        // value 25, level is -1500 + 3000 * 25 / 100 = -750, which is sent as
                        // -375.
                        int level = minBandLevel + (maxBandLevel - minBandLevel) * value / 100;
                        equalizer.setBandLevel((short) (0), (short) (level / 2));
                    } else if (j == 1) {
                        int level = minBandLevel + (maxBandLevel - minBandLevel) * value / 100;
                        // Point 1 is halved and then shifted up by half the maximum, so the same
                        // -750 gives -375 + 750 = 375. This write comes after point 0's, so band 0
                        // keeps this level.
                        level = level / 2 + maxBandLevel / 2;
                        equalizer.setBandLevel((short) (0), (short) level);
                    } else if (j == 5) {
                        int level = minBandLevel + (maxBandLevel - minBandLevel) * value / 100;
                        level = level / 2;
                        equalizer.setBandLevel((short) (4), (short) level);
                    } else if (j == 6) {
                        int level = minBandLevel + (maxBandLevel - minBandLevel) * value / 100;
                        // As with point 1, this later write is the level band 4 keeps.
                        level = level / 2 + maxBandLevel / 2;
                        equalizer.setBandLevel((short) (4), (short) level);
                    } else {
                        int level = minBandLevel + (maxBandLevel - minBandLevel) * value / 100;
                        // Points 2, 3 and 4 map linearly onto bands 1, 2 and 3 across the full
                        // bound range.
                        this.equalizer.setBandLevel((short) (j - 1), (short) level);
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (UnsupportedOperationException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    BassBoost bassBoost = null;
    PresetReverb presetReverb = null;

    private ArrayList<String> presetNames = new ArrayList<>();

    /**
     * Starts at 5, is replaced from AdCounterPrefs in onCreate, and is replaced again by the
     * remote "number_show_no_ads" value once a fetch succeeds.
     */
    public long adShowCount = 5;

    /**
     * Called by RemoteConfigFetchListener. A successful fetch saves the remote count into
     * AdCounterPrefs, so a later failed fetch can fall back to it. A failure also hides the
     * remove-ads icon. In both cases the icon flag is pushed to the adapter, so the pager must
     * already exist.
     */
    void onRemoteConfigFetched(boolean success) {
        if (success) {
            adShowCount = remoteConfig.getLong("number_show_no_ads");
            Log.d("REMOTE_CONFIG", "updateRemoteConfigValue: " + adShowCount);
            AdCounterPrefs.setNumberShowRemoveAds(MainVolumeBoosterActivity.this, adShowCount);
            removeAdsIconShown = remoteConfig.getBoolean("show_icon_remove_ads");
        } else {
            adShowCount = AdCounterPrefs.getNumberShowRemoveAds(this);
            removeAdsIconShown = false;

        }
        updateRemoveAdsState();
    }

    /**
     * Scans the list and returns the first index whose name equals val, or -1 when there is none;
     * val must not be null.
     */
    final int indexOfPreset(String val) {
        for (int i = 0; i < presetNames.size(); i++) {
            if (val.equals(presetNames.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static MainVolumeBoosterActivity getInstance() {
        return instance;
    }

    /**
     * Turns developer mode off and loads defaults from R.xml.remote_config_defaults, so values can
     * be read before the first fetch completes.
     */
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        fetchRemoteConfig();
    }

    private void fetchRemoteConfig() {
        // Developer mode was just switched off, so this takes the 3600-second cache, and a fetch
        // within that window may return cached values.
        boolean fetchConfig = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        long cacheExpiration = fetchConfig ? 0 : 3600;
        // The listener is scoped to the activity and is dropped when the activity stops, so a late
        // result may never reach onRemoteConfigFetched.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new RemoteConfigFetchListener(MainVolumeBoosterActivity.this));
    }

    private BillingProcessor billingProcessor;
    /**
     * Set only by onBillingInitialized; purchase queries require both this and billingAvailable.
     */
    private boolean iabReady = false;
    private boolean billingAvailable = false;
    /**
     * Cached result of isPurchased("remove_ads"), refreshed before each decision that depends on
     * it.
     */
    private boolean adsRemoved = false;
    private String licenseKey = "";

    /**
     * Runs last in onCreate, after the pager exists, because billing callbacks such as
     * onProductPurchased use the adapter. The key from AesDecryptor must be ready before the
     * processor is built.
     */
    private void initBilling() {
        licenseKey = AesDecryptor.decrypt("5E1/uwcOM64AjByVAhP5CguO+vOvdODY8DkrvmG/fWYbFGsMfdqBeb4CtTSEEB2OzxA60id1nQ+5EEPh6of7TCFqXdd1BxpxmLkFMkCP3jynSCtr2lCPcHTT9zc4N+5/R1y7nPGgUif7mc5l6jK9Rdd1w9FIrLmQ+miG3RgBGb9QZmrWgWOOzaMLpfTAhRmioL5d+JS0V1HuzybqRX1GKPeWNjC2OnVuV16TVVNEZWkT9wMfW2jM5Npf4TMlvV04GraH4hTIuqzM2QOvgjDwvSZa5W35jJwKVh7DFHQ1iSCmAtwV0ksKIQG+OFmaJaiIqh4nKJPZvbMtaIdJTMKXh1DG0gRyCrCr+T6+k6eS0AjsQFr9EgijKSOhrwxGu3+wfZDnBWnvAjGfRkOOgwKB6BwFLNEUyEsaylsEcIJBisDdhoFalPnXe1KQMwlSadUmMgdIJ9mCieSuhBEXHa1Rcx3Ojo/SoECZNNdFSCmj7fv1hvk6y75IVOesCDWmUg4lNrLrL56x/RWBAwga6R4Odt==",
                "YOUR_DECRYPTION_KEY");
        billingProcessor = BillingProcessor.newBillingProcessor(this, licenseKey, this);
        billingAvailable = BillingProcessor.isIabServiceAvailable(this);
        billingProcessor.initialize();
    }

    /**
     * Needs the layout to be set already, since it looks up the splash container.
     */
    private void initSplash() {
        splashLayout = (RelativeLayout) findViewById(R.id.rlt_layout__splash);
        splashView = SplashView.create(this, splashLayout);
        splashView.show();
        splashShown = true;
    }

    /**
     * Reuses the running player service's effects, bounds, presets and band levels when the
     * service exists. Otherwise it builds its own effects on audio session 0 with priority 100 and
     * reads the bounds and preset names from that equalizer.
     */
    private void initEqualizer() {
        if (PlayerService2.getInstance() != null) {
            equalizer = PlayerService2.getInstance().getEqualizer();
            bassBoost = PlayerService2.getInstance().getBassBoost();
            presetReverb = PlayerService2.getInstance().getReverb();
            minBandLevel = PlayerService2.getInstance().getMinLevel();
            maxBandLevel = PlayerService2.getInstance().getMaxLevel();
            presetNames = PlayerService2.getInstance().getPresets();
            bandLevels = PlayerService2.getInstance().getBandLevels();
        } else {
            try {
                equalizer = new Equalizer(100, 0);
                bassBoost = new BassBoost(100, 0);
                presetReverb = new PresetReverb(100, 0);
                AdsLoader.init(this);

                short[] levelRange = equalizer.getBandLevelRange();
                minBandLevel = levelRange[0];
                maxBandLevel = levelRange[1];
                for (int i = 0; i < equalizer.getNumberOfPresets(); i++) {
                    presetNames.add(equalizer.getPresetName((short) i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    private void initViewPager() {
        viewPager = (ViewPagerConFlict) findViewById(R.id.vpg_activity_main_volume_booster);
        // presetNames is passed to the adapter here, so initEqualizer must run first.
        adapter = new BoosterController(this, presetNames);
        viewPager.setAdapter(adapter);
        // Keeps three pages on each side alive, so their state survives paging.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new PageChangeHandler(this));
        viewPager.setCurrentItem(1);
        // Among these handlers, PagingStateListener records the open page for back presses, and
        // PagingEnabledListener locks swiping while a page is open.
        adapter.addPageListener(new TabSwitchHandler(this));
        adapter.addPageListener(new SecondPageHandler(this));
        adapter.addPageListener(new TabNameHandler(this));
        adapter.addPageListener(new PresetHandler(this));
        adapter.addPageListener(new PointsHandler(this));
        adapter.addPageListener(new EnabledStateHandler(this));
        adapter.addPageListener(new SlideOffHandler(this));
        adapter.addPageListener(new PagingStateListener(this));
        adapter.addPageListener(new PagingEnabledListener(this));
        adapter.addPageListener(new SlideDownEnabler(this));
        adapter.addPageListener(new PagingDisabler(this));
        // While the splash is showing, the adapter starts in its splash state; onChanged or
        // loadMoreApps later moves it to "KO_SPLASH".
        if (adapter != null && splashShown) adapter.setPage("CO_SPLASH");
    }

    /**
     * Called from onCreate and again from onActivityResult for request code 120.
     */
    private void initAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdManager.start(this, 82, true, new AdCallbackHandler(this));
        // Made once: the one AdManager.start may have shown is the one onAdRequested dismisses.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2).setDimAmount(0.5f);
        }
    }

    private boolean removeAdsIconShown = false;
    public boolean started = false;

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Only logs; codes 0 to 8 each get a message, and any other code logs just the first debug
     * line.
     */
    @Override
    public void onBillingError(int i, @Nullable Throwable throwable) {
        Log.d("111111111111", "onBillingError");
        switch (i) {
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
    }

    public void setBassBoost(BassBoost bassBoost) {
        this.bassBoost = bassBoost;
    }

    /**
     * Replacing an effect here changes what later calls use; applyBandLevels picks up a new
     * equalizer on its next call.
     */
    public void setEqualizer(Equalizer equalizer) {
        this.equalizer = equalizer;
    }

    public void setPresetReverb(PresetReverb presetReverb) {
        this.presetReverb = presetReverb;
    }

    /**
     * Event callback registered through ListenerRegistry in onCreate. When billing is ready and
     * "remove_ads" is owned, no ad is shown. In that case "run_app" hides the splash and moves the
     * adapter to "KO_SPLASH", the five listed control names open their page directly, and other
     * names do nothing. Otherwise the ad registered under the same name is displayed.
     */
    @Override
    public void onChanged(String name) {
        if (billingAvailable && iabReady) {
            adsRemoved = billingProcessor.isPurchased("remove_ads");
            if (!adsRemoved) {
                AdManager.display(MainVolumeBoosterActivity.this, name);
            } else {
                if (name.equals("run_app")) {
                    splashView.hide();
                    adapter.setPage("KO_SPLASH");
                }
                if(name.equals("rlt_main_booster__button_booster")
                        || name.equals("rlt_main_booster__button_store")
                        || name.equals("rlt_main_booster__button_music")
                        || name.equals("img_main_booster__volume")
                        || name.equals("img_main_booster__settings")){
                    adapter.setPage(name);
                }

            }
        } else {
            AdManager.display(MainVolumeBoosterActivity.this, name);
        }
    }

    @Override
    public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
        Log.d("111111111111", "onProductPurchased");
        adsRemoved = billingProcessor.isPurchased("remove_ads");
        adapter.updateRemoveAds(adsRemoved);
        adapter.updateStore(adsRemoved);
        adapter.updateBooster(adsRemoved);
        adapter.setRemoveAdsIcon(false);
    }

    @Override
    public void onBillingInitialized() {
        iabReady = true;
        if (billingAvailable & iabReady) {
            adsRemoved = billingProcessor.isPurchased("remove_ads");
        }
        if (!started) {
            started = true;
            App.start(this, 82, new FetchFinishHandler(this));
        }
    }

    @Override
    public void onRefresh() {
        purchaseRemoveAds();
    }

    /**
     * Pushes the remote-config icon flag to the adapter, so the adapter must already exist.
     */
    public void updateRemoveAdsState() {
        adapter.setRemoveAdsIcon(removeAdsIconShown);
    }

    public BoosterController getPagerAdapter() {
        return adapter;
    }

    /**
     * User-triggered purchase. It does nothing unless the remove-ads icon is shown. It shows an
     * error toast when billing is not ready, and an already-purchased toast when "remove_ads" is
     * owned.
     */
    public void purchaseRemoveAds() {
        if (removeAdsIconShown) {
            if (billingAvailable && iabReady) {
                adsRemoved = billingProcessor.isPurchased("remove_ads");
                if (!adsRemoved) {
                    billingProcessor.purchase(this, "remove_ads");
                } else {
                    ToastHelper.showToast(this, getResources().getString(R.string.you_purchased));
                }
            } else {
                ToastHelper.showToast(this, getResources().getString(R.string.error));
            }
        }
    }

    /**
     * Quiet version of purchaseRemoveAds: it starts the purchase only when the icon is shown,
     * billing is ready and the item is not owned, and shows no toast otherwise.
     */
    public void buyRemoveAdsIfNeeded() {
        if (removeAdsIconShown && billingAvailable && iabReady) {
            adsRemoved = billingProcessor.isPurchased("remove_ads");
            if (!adsRemoved) {
                billingProcessor.purchase(this, "remove_ads");
            }
        }

    }

    /**
     * Builds the more-apps list from AdConfig's JSON array and hands it to the adapter. It then
     * either leaves the splash directly when "remove_ads" is owned, or preloads two ads and runs
     * the "run_app" ad. Each element needs all nine keys; a missing key or bad JSON stops parsing
     * at that element, and the items already added are kept.
     */
    public void loadMoreApps() {
        String json = AdConfig.getMoreApp(this);
        ArrayList<ItemMoreApp> list = new ArrayList<>();
        try {
            //convert the json to arraylit
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String cover = jsonObject.getString("cover");
                String icon = jsonObject.getString("icon");
                String id = jsonObject.getString("id");
                String info = jsonObject.getString("info");
                String name = jsonObject.getString("name");
                String packageName = jsonObject.getString("package_name");
                int priority = jsonObject.getInt("priority");
                int status = jsonObject.getInt("status");
                String url = jsonObject.getString("url");
                list.add(new ItemMoreApp(cover, icon, id, info, name, packageName, priority, status, url));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.setMoreApps(list);

        if (billingAvailable && iabReady) {
            adsRemoved = billingProcessor.isPurchased("remove_ads");
            if (adsRemoved) {
                if(splashView!=null && adapter !=null){
                    splashView.hide();
                    adapter.setPage("KO_SPLASH");
                }
            }else {
                AdManager.loadAd(this, "img_main_booster__settings");
                AdManager.loadAd(this, "img_main_booster__volume");
                AdConfig.loadAndShowAds("run_app", this);
            }
        } else {
            AdManager.loadAd(this, "img_main_booster__settings");
            AdManager.loadAd(this, "img_main_booster__volume");
            AdConfig.loadAndShowAds("run_app", this);
        }

        XReceiver.start(this);
        // On large screens the panels get the purchase state just read or, without billing, the
        // last cached one.
        if (BitmapUtils.isLargeScreen(this)) {
            adapter.updateRemoveAds(adsRemoved);
            adapter.updateStore(adsRemoved);
            adapter.updateBooster(adsRemoved);
        }
    }

    public int getMinBandLevel() {
        return minBandLevel;
    }

    public int getMaxBandLevel() {
        return maxBandLevel;
    }

    public int[] getBandLevels() {
        return bandLevels;
    }

    public ArrayList<String> getPresetNames() {
        return presetNames;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
                Log.d("TAG", "onActivityResult: AAAAAAAAAAAAAAAAAAA");
            }
            // Request code 120 notifies the adapter. If "remove_ads" is owned it returns early;
            // otherwise it re-creates ads and preloads the booster ad.
            if (requestCode == 120) {
                adapter.handleKey("120");
                Log.d("TAG", "onActivityResult: BBBBBBBBBBBBBBBBB");

                if (billingAvailable && iabReady) {
                    adsRemoved = billingProcessor.isPurchased("remove_ads");
                    if (adsRemoved) return;
                    initAds();
                } else {
                    initAds();
                }
                AdManager.loadAd(this, "rlt_main_booster__button_booster");
            }
        } catch (
                NullPointerException npex) {
            npex.printStackTrace();

        }
    }

    //time to handle back press
    @Override
    public void onBackPressed() {
        // A back press first closes an open settings or volume page, then an open slide panel,
        // then returns the pager to item 1, and only after that leaves the activity.
        if(currentPage.equals("view_settings") && pageOpen){
            adapter.setPageOpen("view_settings", false);
        }else if(currentPage.equals("view_volume") && pageOpen){
            adapter.setPageOpen("view_volume", false);
        }else{
            if (slideOffset != 1.0f) {
                adapter.setPageOpen("SLIDE", true);
            } else {
                if (currentItem != 1) {
                    viewPager.setCurrentItem(1);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Order matters here. setContentView precedes initSplash and initViewPager, which look up
     * views. initEqualizer precedes initViewPager, which takes the preset list. initBilling runs
     * last. Default ad settings for each placement name are registered right after initAds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The stored count is used until a remote fetch replaces it.
        adShowCount = AdCounterPrefs.getNumberShowRemoveAds(MainVolumeBoosterActivity.this);
        initRemoteConfig();
        initAds();
        AdConfig.setDefaultAds(this, "default", "admob", "YOUR_ADMOB_AD_UNIT_ID", 1, 1, 0, 0, 0, 0);
        AdConfig.setDefaultAds(this, "run_app", "fb", "YOUR_FB_PLACEMENT_ID", 1, 2, 0, 0, 0, 0);
        AdConfig.setDefaultAds(this, "rlt_main_booster__button_booster", "fb", "YOUR_FB_PLACEMENT_ID", 1, 1, 0, 0, 0, 0);
        AdConfig.setDefaultAds(this, "rlt_main_booster__button_music", "fb", "YOUR_FB_PLACEMENT_ID", 2, 3, 0, 0, 0, 0);
        AdConfig.setDefaultAds(this, "rlt_main_booster__button_store", "fb", "YOUR_FB_PLACEMENT_ID", 2, 3, 0, 0, 0, 0);
        AdConfig.setDefaultAds(this, "booster_finish", "fb", "YOUR_FB_PLACEMENT_ID", 1, 1, 0, 0, 0, 0);
        AdsLoader.init(this);
        setContentView(R.layout.activity_main_volumebooster);
        ListenerRegistry.addListener(this);

        initSplash();

        Fabric.with(this, new Crashlytics());

        initEqualizer();

        initViewPager();

        initBilling();

    }

    @Override
    protected void onDestroy() {
        // Unregisters listeners, releases billing, stops the pager from taking events, and
        // refreshes the adapter; clearing instance makes getInstance return null afterwards.
        super.onDestroy();
        AdManager.reset();
        ListenerRegistry.clearListeners();
        ListenerRegistry.removeListener(this);
        instance = null;
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        viewPager.setmAcceptEvents(false);
        adapter.refresh(true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed and routed to the adapter, so the system does not change the
        // volume itself; all other keys fall through.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // hardware button down press
                adapter.handleKey("volume_down");
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // hardware button up press
                adapter.handleKey("volume_up");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.refresh(true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two checks are independent, so refresh can run twice. refresh(false, true) runs only
        // when the splash is hidden and the matching page is not open.
        if (currentPage.equals("view_settings") && pageOpen) {
            adapter.refresh(true, true);
        } else if (splashView != null && !splashView.isShown()) {
            adapter.refresh(false, true);
        }
        if (currentPage.equals("view_volume") && pageOpen) {
            adapter.refresh(true, true);
        } else if (splashView != null && !splashView.isShown()) {
            adapter.refresh(false, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Preloads the booster button's ad each time the activity starts.
        AdManager.loadAd(this, "rlt_main_booster__button_booster");
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.refresh(true, true);
    }
}
