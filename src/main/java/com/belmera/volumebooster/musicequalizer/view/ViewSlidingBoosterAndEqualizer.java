/*
 * Hosts a sliding-up panel with two child views: a ViewEqualizer placed in viewBoosterContainer
 * and a MainBooster placed in equalizerParentView, both built and attached in onFinishInflate.
 * inflateSlidingBoosterAndEqualizer stores the target parent through setTag for attachToParent.
 * The public update methods forward data from the caller to the two children. The listener objects
 * registered in onFinishInflate each receive this view, and the callback fields set here are
 * package-private, so they are within those objects' reach. Only setRemoveAdsVisible and
 * setDataMoreAppFromAdapter check for a missing child; every other forwarding method needs
 * onFinishInflate to have run.
 */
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
import com.belmera.volumebooster.musicequalizer.ui.listeners.EnabledStateListener;
import com.belmera.volumebooster.musicequalizer.ui.listeners.OnNameSelectedListener;
import com.belmera.volumebooster.musicequalizer.ui.listeners.OnPointsListener;
import com.belmera.volumebooster.musicequalizer.ui.listeners.OnRetryListener;
import com.belmera.volumebooster.musicequalizer.ui.listeners.OnTextChangedListener;
import com.belmera.volumebooster.musicequalizer.ui.listeners.PageStateListener;
import com.belmera.volumebooster.musicequalizer.ui.listeners.PagingListener;
import com.belmera.volumebooster.musicequalizer.ui.listeners.SlideOffListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;

public class ViewSlidingBoosterAndEqualizer extends RelativeLayout {
    private MarkerInterface onClickRemoveAdsListener;
    OnNameSelectedListener onChangeTabListener;
    SlideOffListener onPanelChangeListener;
    PagingListener onTouchSeekbarListener;
    OnTextChangedListener onEffectSelectListener;
    EmptyCallback onUpdateListListener;
    OnPointsListener onChangeEqualizerListener;
    OnRetryListener onClickSlideDownListener;
    PageStateListener openCloseVolumeListener;
    EnabledStateListener onOffEqualizerListener;
    private FrameLayout viewBoosterContainer;
    SlidingUpPanelLayout slidingLayout;
    private LinearLayout equalizerParentView;
    ViewEqualizer viewEqualizer;
    MainBooster mainBooster;
    private Context context;
    private ViewGroup parentGroup;
    private MarkerInterface onClickButtonListener;

    public ViewSlidingBoosterAndEqualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static ViewSlidingBoosterAndEqualizer inflateSlidingBoosterAndEqualizer(Context context, ViewGroup parentView) {
        // A null root leaves the view unattached, and the cast requires the layout's root element
        // to be this class.
        ViewSlidingBoosterAndEqualizer viewSlidingBoosterAndEqualizer = (ViewSlidingBoosterAndEqualizer) LayoutInflater.from(context).inflate(R.layout.view_sliding_booster_and_equalizer, null);
        viewSlidingBoosterAndEqualizer.setTag(parentView);
        return viewSlidingBoosterAndEqualizer;
    }

    public void attachToParent() {
        // Adds the view only when a parent was tagged and the view has none yet.
        if (getParent() == null && this.parentGroup != null) {
            this.parentGroup.addView(this);
        }
    }

    public void setMainBoosterTab(String tabActive) {
        this.mainBooster.onAction(tabActive);
    }

    /**
     * After the tab is toggled in mainBooster, the name SLIDE also moves the panel to ANCHORED,
     * its partly open state; any other name leaves the panel as it is. tab must not be null, since
     * equals is called on it.
     */
    public void setMainBoosterTabState(String tab, boolean isSelect) {
        this.mainBooster.onToggle(tab, isSelect);
        if (tab.equals("SLIDE")) {
            this.slidingLayout.setPanelState(PanelState.ANCHORED);
        }
    }

    public void loadEqualizerBanner(boolean isIAPOrNotNetwork) {
        this.viewEqualizer.loadFacebookBanner(isIAPOrNotNetwork);
    }

    public void setVisualizerHidden(boolean hidden, boolean forceUpdate) {
        this.mainBooster.setVisualizerHidden(hidden, forceUpdate);
    }

    public void setEqualizerLevels(int[] bandLevels, int minLevel, int maxLevel) {
        this.viewEqualizer.updateEqualizerBands(bandLevels, minLevel, maxLevel);
    }

    /**
     * The same event string goes first to the equalizer, then to the booster.
     */
    public void updateVolume(String event) {
        this.viewEqualizer.updateVolume(event);
        this.mainBooster.onBoosterResult(event);
    }

    public void setRemoveAdsVisible(boolean visible) {
        // The null check covers calls made before onFinishInflate has created mainBooster.
        if (this.mainBooster != null) {
            this.mainBooster.setRemoveAdsVisible(visible);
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
        // A shadow height of 0 draws no shadow along the panel's edge.
        this.slidingLayout.setShadowHeight(0);
        // The equalizer goes into viewBoosterContainer and the booster into equalizerParentView.
        // Each is attached right after it is created, before its listeners are set.
        this.viewEqualizer = ViewEqualizer.newInstance(this.context, this.viewBoosterContainer);
        this.viewEqualizer.attach();
        this.viewEqualizer.setOnClickSlideDownFromViewEqualizer(new OnSlideDownClickListener(this));
        this.viewEqualizer.setPositionFromViewToMain(new PositionChangeListener(this));
        this.viewEqualizer.setFromViewEqualizerToMainApp(new FromEqualizerToMainListener(this));
        this.viewEqualizer.setOnChangeOnOffEqualizerToMain(new OnOffEqualizerToMainListener(this));
        this.mainBooster = MainBooster.inflate(this.context, this.equalizerParentView);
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
        // The panel slide listener is added last, once both children and their listeners are in
        // place.
        this.slidingLayout.addPanelSlideListener(new BoosterPanelSlideListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setArrayEffectSelect(ArrayList<String> arr) {
        this.viewEqualizer.setArrStringMode(arr);
    }

    public void setDataMoreAppFromAdapter(ArrayList<ItemMoreApp> itemMoreAppList) {
        // Ignored before onFinishInflate has created mainBooster.
        if (this.mainBooster != null) {
            this.mainBooster.setDataMoreAppFromSlide(itemMoreAppList);
        }
    }

    /**
     * The callback setters only store the listener, and none of them is invoked in this class; any
     * of them stays null if its setter is never called.
     */
    public void setOnChangeEqualizerInSlide(OnPointsListener onChangeEqualizerListener) {
        this.onChangeEqualizerListener = onChangeEqualizerListener;
    }

    public void setOnClickButtonInSlideView(MarkerInterface onClickButtonListener) {
        this.onClickButtonListener = onClickButtonListener;
    }

    public void setOnClickButtonSlideDownInSlideView(OnRetryListener onClickSlideDownListener) {
        this.onClickSlideDownListener = onClickSlideDownListener;
    }

    public void setOnClickChangeTabInViewSlide(OnNameSelectedListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    public void setOnClickRemoveAdsImg(MarkerInterface onClickRemoveAdsListener) {
        this.onClickRemoveAdsListener = onClickRemoveAdsListener;
    }

    public void setOnEffectSelecfInSliding(OnTextChangedListener onEffectSelectListener) {
        this.onEffectSelectListener = onEffectSelectListener;
    }

    public void setOnOffChangeEqualizerInSliding(EnabledStateListener onOffEqualizerListener) {
        this.onOffEqualizerListener = onOffEqualizerListener;
    }

    public void setOnPanelChangeInViewSlide(SlideOffListener onPanelChangeListener) {
        this.onPanelChangeListener = onPanelChangeListener;
    }

    public void setOnTouchSeekBarInSliding(PagingListener onTouchSeekbarListener) {
        this.onTouchSeekbarListener = onTouchSeekbarListener;
    }

    public void setOnUpdateListInSlideView(EmptyCallback onUpdateListListener) {
        this.onUpdateListListener = onUpdateListListener;
    }

    public void setOpenCloseVolumeOrSettingsInSliding(PageStateListener openCloseVolumeListener) {
        this.openCloseVolumeListener = openCloseVolumeListener;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Only a ViewGroup tag becomes parentGroup; any other tag leaves the stored parent as it
        // was.
        if (tag instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) tag;
        }
    }
}
