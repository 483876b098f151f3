/*
 * An equalizer panel combining a horizontal list of preset modes, a volume bar, two rotary knobs
 * (bass and one labeled visualizer), an on/off switch, a band editor hosted in parentTab and an ad
 * banner strip. newInstance inflates it and passes the container through setTag. onFinishInflate
 * binds the children, restores knob values from PlayerService2 and builds the band editor, and
 * setArrStringMode must then run to build the mode list before the on/off methods can refresh it.
 * User actions leave through the listener fields set by the setter methods, and the on/off state
 * is read from and written to the flag kept by AdsLoader.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.data.ModeRepository;
import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.d.AesDecryptor;
import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;
import com.belmera.volumebooster.musicequalizer.d.BitmapUtils;
import com.belmera.volumebooster.musicequalizer.model.ItemRecyclerViewListMode;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.adapter.ModeListAdapter;
import com.belmera.volumebooster.musicequalizer.view.controltabequalizer.ChangeEqualizer;
import com.belmera.volumebooster.musicequalizer.viewcustom.Croller;
import com.belmera.volumebooster.musicequalizer.viewcustom.VolumeSeekBarView;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Collections;

public class ViewEqualizer extends RelativeLayout implements View.OnClickListener {
    static final String className = ViewEqualizer.class.getName();
    Context context;
    private AudioManager audioManager;
    private RelativeLayout parentTab;
    private RecyclerView modeList;
    private ImageButton slideDownButton;
    private EmptyListener slideDownListener;
    private VolumeSeekBarView volumeSeekBar;
    private ImageView onOffButton;
    private TextView effectStatusText;
    private ImageView backgroundImage;
    PointsChangeListener mainAppListener;
    private BooleanEventListener onOffListener;
    private ChangeEqualizer changeEqualizer;
    private RelativeLayout listParent;
    StringListener positionListener;
    IntListener moveSeekbarListener;
    ModeListAdapter modeAdapter;
    private Croller bassCroller;
    private Croller visualizerCroller;
    private int maxVolume;
    /**
     * Filled by setArrStringMode; setEffectOn sets every item's state to 0 and setEffectOff sets
     * it to 2.
     */
    ArrayList<ItemRecyclerViewListMode> modes = new ArrayList<>();
    private com.google.android.gms.ads.AdView admobAd;
    LinearLayout bannerLayout;
    private AdRequest adRequest;
    private ViewGroup parentContainer;
    private AdView facebookAd;

    public ViewEqualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Khoi tao doi tuong Audio Manager (Dung de quan ly am thanh)
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // The music stream's largest volume index, read once when the view is built.
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Locks or unlocks both knobs and recolors them: the off state uses the color_50… and white_50
     * variants of the on-state colors.
     */
    public void updateCrollerColors(boolean isOn){
        // If the knobs are not bound yet, the first call throws a NullPointerException, which is
        // caught, so nothing changes.
        try {
            this.visualizerCroller.setCanChange(isOn);
            this.bassCroller.setCanChange(isOn);

            if (!isOn){
                // Bass
                bassCroller.setBackCircleColor(getContext().getResources().getColor(R.color.color_50214a7a));
                bassCroller.setProgressSecondaryColor(getContext().getResources().getColor(R.color.color_50214a7a));
                bassCroller.setIndicatorColor(getContext().getResources().getColor(R.color.color_5021BF8E));
                bassCroller.setProgressPrimaryColor(getContext().getResources().getColor(R.color.color_5021BF8E));
                bassCroller.setLabelColor(getContext().getResources().getColor(R.color.white_50));

                // Visualizer
                visualizerCroller.setBackCircleColor(getContext().getResources().getColor(R.color.color_50214a7a));
                visualizerCroller.setProgressSecondaryColor(getContext().getResources().getColor(R.color.color_50214a7a));
                visualizerCroller.setIndicatorColor(getContext().getResources().getColor(R.color.color_5021BF8E));
                visualizerCroller.setProgressPrimaryColor(getContext().getResources().getColor(R.color.color_5021BF8E));
                visualizerCroller.setLabelColor(getContext().getResources().getColor(R.color.white_50));
            } else {
                // Bass
                bassCroller.setBackCircleColor(getContext().getResources().getColor(R.color.color_214a7a));
                bassCroller.setProgressSecondaryColor(getContext().getResources().getColor(R.color.color_214a7a));
                bassCroller.setIndicatorColor(getContext().getResources().getColor(R.color.color_21BF8E));
                bassCroller.setProgressPrimaryColor(getContext().getResources().getColor(R.color.color_21BF8E));
                bassCroller.setLabelColor(getContext().getResources().getColor(R.color.white));

                // Visualizer
                visualizerCroller.setBackCircleColor(getContext().getResources().getColor(R.color.color_214a7a));
                visualizerCroller.setProgressSecondaryColor(getContext().getResources().getColor(R.color.color_214a7a));
                visualizerCroller.setIndicatorColor(getContext().getResources().getColor(R.color.color_21BF8E));
                visualizerCroller.setProgressPrimaryColor(getContext().getResources().getColor(R.color.color_21BF8E));
                visualizerCroller.setLabelColor(getContext().getResources().getColor(R.color.white));
            }
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * The AdMob banner is always created and loaded first. The Facebook banner is built only when
     * isIAPOrNotNetwork is false, and is shown only if canShowAds allows it. NoClassDefFoundError
     * is caught so a missing ad library does not crash the view.
     */
    public void loadFacebookBanner(boolean isIAPOrNotNetwork) {
        try {
            // Admob Banner
            createAdMobBanner();
            try {
                // If decryption or building the banner throws, the Facebook banner is skipped, but
                // the AdMob banner started above keeps loading.
                final String bannerId = AesDecryptor.decrypt("oDc0+UIkmtxRyo3kJ028DehYVETQ5XJffh0CF1IdDt8=","YOUR_FACEBOOK_KEY");

                if(!isIAPOrNotNetwork) {
                    facebookAd = new AdView(context, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    // Builds the Facebook view even when ads are not allowed, but adds and loads
                    // it only when canShowAds returns true.
                    if (BitmapUtils.canShowAds(context)) {
                        bannerLayout.setVisibility(View.VISIBLE);
                        bannerLayout.addView(facebookAd);
                        // The listener is given this view so ad events can call back into it.
                        facebookAd.setAdListener(new EqualizerAdListener(this));
                        facebookAd.loadAd();
                    } else {
                        bannerLayout.setVisibility(View.GONE);
                    }
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (NoClassDefFoundError e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the AdMob view and starts loading it, but does not add it to bannerLayout;
     * showAdMobBanner does that.
     */
    private void createAdMobBanner(){
        String myAdsID = AesDecryptor.decrypt("783CM8NyC4Mjf/KBRguGDFTHJEg5ulTh19fyHwfHq+rvDUi4gYBDDJYI9zH2bRQN","YOUR_ADMOB_KEY");
        admobAd = new com.google.android.gms.ads.AdView(context);
        admobAd.setAdSize(AdSize.BANNER);
        admobAd.setAdUnitId(myAdsID);
        adRequest = new AdRequest.Builder().build();
        admobAd.loadAd(adRequest);
    }

    /**
     * Needs createAdMobBanner to have run; otherwise admobAd is null and the caught exception
     * leaves bannerLayout unchanged. A second call would add a view that already has a parent, and
     * that exception is caught too.
     */
    final void showAdMobBanner(){
        try {
            if (BitmapUtils.canShowAds(context)) {
                admobAd.setAdListener(new EqualizerAdmobListener(this));
                bannerLayout.addView(admobAd);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        } catch (NoClassDefFoundError e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void attach() {
        // parentContainer comes from setTag; the parent check keeps repeated calls from adding the
        // view twice.
        if (this.getParent() == null) {
            this.parentContainer.addView(this);
        }
    }

    public void updateVolume(String val) {

        // The volume bar receives the mode string unchanged and only while it is bound.
        if (this.volumeSeekBar != null) {
            this.volumeSeekBar.updateVolumeMode(val);
        }
        val.equals("max_volume");
    }

    /**
     * Passes the band levels and the allowed range straight to the band editor, which exists only
     * after onFinishInflate.
     */
    public void updateEqualizerBands(int[] bandLevels, int minLevel, int maxLevel) {
        this.changeEqualizer.setBands(bandLevels, minLevel, maxLevel);
    }

    /**
     * Until setArrStringMode has created modeAdapter, the NullPointerException from
     * notifyDataSetChanged is caught after the text and icons have changed, so the knob colors
     * stay as they were.
     */
    public void setEffectOn() {
        try {
            this.effectStatusText.setText("Effect ON");
            this.changeEqualizer.setTextWithOnOffEqualizer("#182C6B");
            this.onOffButton.setImageResource(R.drawable.ic_equalizer_on);
            this.backgroundImage.setImageResource(R.drawable.ic_volme_off);
            for (int i = 0; i < modes.size(); i++){
                modes.get(i).setState(0);
            }
            modeAdapter.notifyDataSetChanged();
            updateCrollerColors(true);
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setEffectOn with item state 2 and dimmed, locked knobs; the same caught exception
     * applies before setArrStringMode runs.
     */
    public void setEffectOff() {
        try {
            this.changeEqualizer.setTextWithOnOffEqualizer("#162F58");
            this.onOffButton.setImageResource(R.drawable.ic_equalizer_off);
            this.effectStatusText.setText("Effect OFF");
            this.backgroundImage.setImageResource(R.drawable.ic_volme_off);
            for (int i = 0; i < modes.size(); i++){
                modes.get(i).setState(2);
            }
            modeAdapter.notifyDataSetChanged();
            updateCrollerColors(false);
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public static ViewEqualizer newInstance(Context context, ViewGroup container) {
        // Inflates with a null root and passes the container through setTag; the caller calls
        // attach to show the view.
        ViewEqualizer view = (ViewEqualizer) LayoutInflater.from(context).inflate(R.layout.view_equalizer, null);
        view.setTag(container);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // slideDownListener is checked for null, so the click is only logged when no listener
            // is set.
            case R.id.btn_equalizer_view__slide_down:
                AnalyticsTracker.getInstance(context).sendEventWithLabel(context, "Main Screen", "Equalizer Screen",
                        "Click Icon Dismiss Equalizer View", "Show Main Screen");
                if (this.slideDownListener != null) {
                    this.slideDownListener.onAction();
                }
                return;
            case R.id.img_equalizer_view__onoffequalizer:
                boolean enable;
                // The stored flag is read, the UI switched, and the opposite value written back,
                // so onOffListener receives the new state.
                if (AdsLoader.isEqualizerOn(context)) {
                    AnalyticsTracker.getInstance(context).sendEventWithLabel(context, "Main Screen", "Equalizer Screen",
                            "Click Effect", "Click Off");
                    setEffectOff();
                    AdsLoader.setEqualizerOn(context, false);
                    enable = false;
                } else {
                    AnalyticsTracker.getInstance(context).sendEventWithLabel(context, "Main Screen", "Equalizer Screen",
                            "Click Effect", "Click On");
                    setEffectOn();
                    AdsLoader.setEqualizerOn(context, true);
                    enable = true;
                }
                // Called without a null check, so setOnChangeOnOffEqualizerToMain must have been
                // called before the switch is tapped.
                this.onOffListener.onEvent(enable);
                break;
            default:
                break;
        }

    }
    @Override
    protected void onFinishInflate() {
        // Runs during inflation, before setTag, so parentContainer is not yet known.
        super.onFinishInflate();
        this.parentTab = (RelativeLayout) this.findViewById(R.id.rlt_equalizer_view__parenttab);
        this.modeList = (RecyclerView) this.findViewById(R.id.rcv_equalizer_view__listmode);
        this.slideDownButton = (ImageButton) this.findViewById(R.id.btn_equalizer_view__slide_down);
        this.volumeSeekBar = (VolumeSeekBarView) this.findViewById(R.id.vsbv_equalizer_view__volume);
        this.onOffButton = (ImageView) this.findViewById(R.id.img_equalizer_view__onoffequalizer);
        this.listParent = (RelativeLayout) this.findViewById(R.id.rlt_equalizer_view__parent_list);
        this.effectStatusText = (TextView) this.findViewById(R.id.tv_equalizer_view__on_off_effect);
        this.backgroundImage = (ImageView) this.findViewById(R.id.img_equalizer_view__background);
        this.bassCroller = (Croller) this.findViewById(R.id.croller_frm_equalizer__bass);
        this.visualizerCroller = (Croller) this.findViewById(R.id.croller_frm_equalizer__chess);
        this.bannerLayout = (LinearLayout)this.findViewById(R.id.ln_banner_settings);

        bassCroller.setActivated(false);
        visualizerCroller.setActivated(false);

        bassCroller.setLabel(this.getResources().getString(R.string.bass));
        visualizerCroller.setLabel(this.getResources().getString(R.string.visualizer));


        // Knob values are restored only when the service and its equalizer exist and the equalizer
        // is enabled; otherwise both knobs keep their layout defaults.
        if (PlayerService2.getInstance() != null && PlayerService2.getInstance().getEqualizer() != null){
            if (PlayerService2.getInstance().getEqualizer().getEnabled()) {
                // Bass strength, 0..1000 on the platform effect, is scaled to the knob's 0..40:
                // strength 500 gives 500*40/1000 = 20.
                int bassValue = PlayerService2.getInstance().getBassBoost().getRoundedStrength() * 40 / 1000;
                bassCroller.setProgress(bassValue);

                // The reverb preset index, 0..6, is scaled to 0..40 with integer division: preset
                // 3 gives 3*40/6 = 20, and preset 1 gives 6.
                int visualizerValue = PlayerService2.getInstance().getReverb().getPreset() * 40 / 6;
                visualizerCroller.setProgress(visualizerValue);
            }
        }

        bassCroller.setOnProgressChangedListener(new BassSeekListener(this));

        visualizerCroller.setOnProgressChangedListener(new VisualizerSeekListener(this));

        /**
         * KHỞI TẠO changEqualizer
         */
        this.changeEqualizer = ChangeEqualizer.create(context, this.parentTab);
        // The band editor is created inside parentTab and attached before its drag listener is
        // set, so updateEqualizerBands works from here on.
        this.changeEqualizer.attach();

        this.changeEqualizer.setFromChangeEqualizerToViewParentTabEqualizer(new DragPointListener(this));

        this.volumeSeekBar.setChangeProgessToViewParent(new VolumeSeekListener(this));

        this.slideDownButton.setOnClickListener(this);
        this.onOffButton.setOnClickListener(this);
        // Knob colors follow the stored on/off flag now; the switch icon, status text and mode
        // items wait for setArrStringMode.
        updateCrollerColors(AdsLoader.isEqualizerOn(getContext()));
    }

    public void setOnClickSlideDownFromViewEqualizer(EmptyListener listener) {
        this.slideDownListener = listener;
    }


    public void setArrStringMode(ArrayList<String> arr) {
        // Sorts the caller's list in place, together with the repository's mode, image and banner
        // lists. The four lists are then paired by index, so the i-th sorted name goes with the
        // i-th sorted entry of each list.
        Collections.sort(arr);
        ArrayList<String> listMode = ModeRepository.getInstance().getModeList();
        ArrayList<String> listImage = ModeRepository.getInstance().getImageList();
        ArrayList<String> listBanner = ModeRepository.getInstance().getBannerList();
        Collections.sort(listMode);
        Collections.sort(listBanner);
        Collections.sort(listImage);
        // Each repository list must be at least as long as arr; items are appended, so a second
        // call adds another full set to modes.
        for (int i = 0; i < arr.size(); i++) {
            modes.add(new ItemRecyclerViewListMode(listMode.get(i), listImage.get(i), listBanner.get(i), arr.get(i), 0));
        }
        // Swaps items 0 and 3 so the fourth sorted mode comes first: sorted A,B,C,D,E becomes
        // D,B,C,A,E. This needs at least four entries.
        ItemRecyclerViewListMode first = modes.get(0);
        modes.set(0 , modes.get(3));
        modes.set(3, first);
        modeAdapter = new ModeListAdapter(this.context, modes);
        modeList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.modeList.setAdapter(modeAdapter);
        modeAdapter.setOnItemClickListener(new EqualizerItemClickListener(this));

        // With the adapter now in place, the stored flag sets every item's state and the knob
        // colors.
        if (AdsLoader.isEqualizerOn(context)) {
            setEffectOn();
        } else {
            setEffectOff();
        }
    }

    public void setFromViewEqualizerToMainApp(PointsChangeListener listener) {
        this.mainAppListener = listener;
    }

    public void setOnChangeOnOffEqualizerToMain(BooleanEventListener listener){
        this.onOffListener = listener;
    }

    public void setPositionFromViewToMain(StringListener listener) {

        this.positionListener = listener;
    }

    public void setOnMoveSeekbarCustom(IntListener listener) { moveSeekbarListener = listener; }

    @Override
    public void setTag(Object tag) {
        // A ViewGroup tag becomes the container that attach adds this view to; any other tag is
        // stored without touching parentContainer.
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            this.parentContainer = (ViewGroup) tag;
        }
    }


    public void setTranslateAnimation(float offset) {
        // Moves the view down by 100 pixels per unit of offset: 0.5 gives 50 px, and negative
        // values move it up.
        this.setTranslationY(offset * 100);
    }
}
