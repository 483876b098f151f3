package com.belmera.volumebooster.musicequalizer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.belmera.volumebooster.musicequalizer.view.slide.PanelState;
import com.belmera.volumebooster.musicequalizer.view.slide.SlidingUpPanelLayout;

import java.util.ArrayList;

/**
 * Holds the sliding panel with the equalizer and main booster child views, and relays their
 * callbacks to the listeners stored here. The child views exist only after onFinishInflate.
 */
public class ViewSlidingBoosterAndEqualizer extends RelativeLayout {
    private RemoveAdsListener onClickRemoveAdsListener;
    ChangeTabListener onChangeTabListener;
    PanelChangeListener onPanelChangeListener;
    TouchSeekBarListener onTouchSeekbarListener;
    EffectSelectListener onEffectSelectListener;
    UpdateListListener onUpdateListListener;
    ChangeEqualizerListener onChangeEqualizerListener;
    SlideDownClickListener onClickSlideDownListener;
    OpenCloseVolumeListener openCloseVolumeListener;
    OnOffEqualizerListener onOffEqualizerListener;
    private FrameLayout viewBoosterContainer;
    SlidingUpPanelLayout slidingLayout;
    private LinearLayout equalizerParentView;
    ViewEqualizer viewEqualizer;
    MainBooster mainBooster;
    private Context context;
    private ViewGroup parentGroup;
    private SlideButtonClickListener onClickButtonListener;

    public ViewSlidingBoosterAndEqualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static ViewSlidingBoosterAndEqualizer inflateSlidingBoosterAndEqualizer(Context context, ViewGroup parentView) {
        ViewSlidingBoosterAndEqualizer viewSlidingBoosterAndEqualizer = (ViewSlidingBoosterAndEqualizer) LayoutInflater.from(context).inflate(R.layout.view_sliding_booster_and_equalizer, null);
        viewSlidingBoosterAndEqualizer.setTag(parentView);
        return viewSlidingBoosterAndEqualizer;
    }

    public void attachToParent() {
        if (getParent() == null && this.parentGroup != null) {
            this.parentGroup.addView(this);
        }
    }

    public void setMainBoosterTab(String tabActive) {
        // mainBooster is set in onFinishInflate, so calling this before inflation throws
        // NullPointerException. The methods that follow share this rule unless they null-check.
        this.mainBooster.setTabActive(tabActive);
    }

    public void setMainBoosterTabState(String tab, boolean isSelect) {
        this.mainBooster.setTabSelected(tab, isSelect);
        // Only the "SLIDE" tab also moves the panel to its anchored position.
        if (tab.equals("SLIDE")) {
            this.slidingLayout.setPanelState(PanelState.ANCHORED);
        }
    }

    public void setEqualizerEnabled(boolean isIAPOrNotNetwork) {
        this.viewEqualizer.loadFacebookBanner(isIAPOrNotNetwork);
    }

    public void setMainBoosterToggles(boolean isBooster, boolean isEQ) {
        this.mainBooster.updateBoosterAndEqualizerState(isBooster, isEQ);
    }

    public void setEqualizerLevels(int[] progresses, int showMode, int maxEq) {
        this.viewEqualizer.updateEqualizerBands(progresses, showMode, maxEq);
    }

    public void selectEqualizerPreset(String presetName) {
        this.viewEqualizer.updateVolume(presetName);
        this.mainBooster.updatePresetName(presetName);
    }

    public void setMainBoosterEnabled(boolean enabled) {
        // Unlike the setters above, this one allows calls before inflation.
        if (this.mainBooster != null) {
            this.mainBooster.setBoosterEnabled(enabled);
        }
    }

    public MainBooster getmMainBooster() {
        return this.mainBooster;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.viewBoosterContainer = (FrameLayout) findViewById(R.id.frl_activity_main_app__parent_viewbooster);
        this.slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        this.equalizerParentView = (LinearLayout) findViewById(R.id.lnl_activity_main_app__parentview_equalizer);
        // Removes the panel shadow.
        this.slidingLayout.setShadowHeight(0);
        // The equalizer must be created and attached before mainBooster, in this order, since the
        // listeners registered here refer to both.
        this.viewEqualizer = ViewEqualizer.inflateViewEqualizer(this.context, this.viewBoosterContainer);
        this.viewEqualizer.attachToParent();
        this.viewEqualizer.setOnClickSlideDownFromViewEqualizer(new OnSlideDownClickListener(this));
        this.viewEqualizer.setPositionFromViewToMain(new PositionChangeListener(this));
        this.viewEqualizer.setFromViewEqualizerToMainApp(new FromEqualizerToMainListener(this));
        this.viewEqualizer.setOnChangeOnOffEqualizerToMain(new OnOffEqualizerToMainListener(this));
        this.mainBooster = MainBooster.inflateMainBooster(this.context, this.equalizerParentView);
        this.mainBooster.attachToParent();
        this.mainBooster.setOnClickRemoveAdsImg(new RemoveAdsClickListener(this));
        this.mainBooster.setOnClickChangeTabInMainBooster(new ChangeTabClickListener(this));
        this.mainBooster.setOpenCloseSettingsAndVolumeInBooster(new OpenCloseSettingsInBoosterListener(this));
        this.mainBooster.setOnTouchSeekbarInBooster(new TouchSeekbarInBoosterListener(this));
        this.mainBooster.setOnFinishBooster(new FinishBoosterListener(this));
        this.mainBooster.setOnMoveSeekbarInBooster(new MoveSeekbarInBoosterListener(this));
        this.mainBooster.setOnClickButtonInMainBooster(new MainBoosterButtonClickListener(this));
        this.mainBooster.setOnUpdateListInMainBooster(new MainBoosterUpdateListListener(this));
        this.viewEqualizer.setOnMoveSeekbarCustom(new CustomSeekbarMoveListener(this));
        // The panel slide listener is added last, after both child views are in place.
        this.slidingLayout.addPanelSlideListener(new BoosterPanelSlideListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only forwards to the parent class and keeps its default touch handling.
        return super.onTouchEvent(event);
    }

    public void setArrayEffectSelect(ArrayList<String> arr) {
        this.viewEqualizer.setArrStringMode(arr);
    }

    public void setDataMoreAppFromAdapter(ArrayList<ItemMoreApp> itemMoreAppList) {
        if (this.mainBooster != null) {
            this.mainBooster.setDataMoreAppFromSlide(itemMoreAppList);
        }
    }

    public void setOnChangeEqualizerInSlide(ChangeEqualizerListener onChangeEqualizerListener) {
        this.onChangeEqualizerListener = onChangeEqualizerListener;
    }

    public void setOnClickButtonInSlideView(SlideButtonClickListener onClickButtonListener) {
        this.onClickButtonListener = onClickButtonListener;
    }

    public void setOnClickButtonSlideDownInSlideView(SlideDownClickListener onClickSlideDownListener) {
        this.onClickSlideDownListener = onClickSlideDownListener;
    }

    public void setOnClickChangeTabInViewSlide(ChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    public void setOnClickRemoveAdsImg(RemoveAdsListener onClickRemoveAdsListener) {
        this.onClickRemoveAdsListener = onClickRemoveAdsListener;
    }

    public void setOnEffectSelecfInSliding(EffectSelectListener onEffectSelectListener) {
        this.onEffectSelectListener = onEffectSelectListener;
    }

    public void setOnOffChangeEqualizerInSliding(OnOffEqualizerListener onOffEqualizerListener) {
        this.onOffEqualizerListener = onOffEqualizerListener;
    }

    public void setOnPanelChangeInViewSlide(PanelChangeListener onPanelChangeListener) {
        this.onPanelChangeListener = onPanelChangeListener;
    }

    public void setOnTouchSeekBarInSliding(TouchSeekBarListener onTouchSeekbarListener) {
        this.onTouchSeekbarListener = onTouchSeekbarListener;
    }

    public void setOnUpdateListInSlideView(UpdateListListener onUpdateListListener) {
        this.onUpdateListListener = onUpdateListListener;
    }

    public void setOpenCloseVolumeOrSettingsInSliding(OpenCloseVolumeListener openCloseVolumeListener) {
        this.openCloseVolumeListener = openCloseVolumeListener;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) tag;
        }
    }
}
