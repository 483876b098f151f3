package com.belmera.volumebooster.musicequalizer.ui.listeners;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.belmera.volumebooster.musicequalizer.view.EmptyCallback;
import com.belmera.volumebooster.musicequalizer.view.IntListener;
import com.belmera.volumebooster.musicequalizer.view.LibraryMusic;
import com.belmera.volumebooster.musicequalizer.view.ViewSlidingBoosterAndEqualizer;
import com.belmera.volumebooster.musicequalizer.view.ViewStore;

import java.util.ArrayList;

/**
 * The activity's pager adapter: page 0 is the store, page 1 the booster and equalizer, page 2 the
 * music library. The pages are built in the constructor, so calls that come before the pager lays
 * out already reach them.
 */
public class BoosterController extends PagerAdapter {
    ViewStore store;
    ViewSlidingBoosterAndEqualizer slide;
    LibraryMusic library;

    public BoosterController(Context ctx, ArrayList<String> presetNames) {
        store = ViewStore.inflate(ctx, null);
        slide = ViewSlidingBoosterAndEqualizer.inflateSlidingBoosterAndEqualizer(ctx, null);
        library = LibraryMusic.create(ctx, null);
        // A copy, because the equalizer view sorts its list in place and the activity looks
        // presets up by their index in the Equalizer's order.
        slide.setArrayEffectSelect(new ArrayList<>(presetNames));
        slide.setOnClickButtonInSlideView(new ControllerCallback(this));
        slide.setOnUpdateListInSlideView(new EmptyCallback() {
            @Override
            public void onTriggered() {
                library.refreshAdapter();
            }
        });
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (position == 0) {
            page = store;
        } else if (position == 1) {
            page = slide;
        } else {
            page = library;
        }
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addPageListener(OnCancelListener l) {
        store.setOnBackStoreInViewStore(l);
    }

    public void addPageListener(final OnFinishListener l) {
        // The library reports the tapped position, which the finish listener does not take.
        library.setOnBackMusicInViewLib(new IntListener() {
            @Override
            public void onIntValue(int value) {
                l.onFinish();
            }
        });
    }

    public void addPageListener(OnNameSelectedListener l) {
        slide.setOnClickChangeTabInViewSlide(l);
    }

    public void addPageListener(OnTextChangedListener l) {
        slide.setOnEffectSelecfInSliding(l);
    }

    public void addPageListener(OnPointsListener l) {
        slide.setOnChangeEqualizerInSlide(l);
    }

    public void addPageListener(EnabledStateListener l) {
        slide.setOnOffChangeEqualizerInSliding(l);
    }

    public void addPageListener(SlideOffListener l) {
        slide.setOnPanelChangeInViewSlide(l);
    }

    public void addPageListener(PageStateListener l) {
        slide.setOpenCloseVolumeOrSettingsInSliding(l);
    }

    public void addPageListener(PageOpenListener l) {
        library.setOpenCloseViewSearchInLib(l);
    }

    public void addPageListener(OnRetryListener l) {
        slide.setOnClickButtonSlideDownInSlideView(l);
    }

    public void addPageListener(PagingListener l) {
        slide.setOnTouchSeekBarInSliding(l);
    }

    /**
     * Passes a tab or splash event to the main booster. The music page acts only on CO_SPLASH and
     * KO_SPLASH.
     */
    public void setPage(String event) {
        slide.setMainBoosterTab(event);
        slide.getmMainBooster().getViewEffectMusic().setVisulazerSplash(event);
    }

    public void setPageOpen(String page, boolean open) {
        slide.setMainBoosterTabState(page, open);
    }

    public void handleKey(String key) {
        slide.updateVolume(key);
    }

    /**
     * true stops and hides the visualizer, false starts it.
     */
    public void refresh(boolean stop, boolean forceUpdate) {
        slide.setVisualizerHidden(stop, forceUpdate);
    }

    public void updateBandLevels(int[] levels, int min, int max) {
        slide.setEqualizerLevels(levels, min, max);
    }

    public void setRemoveAdsIcon(boolean shown) {
        slide.setRemoveAdsVisible(shown);
    }

    public void updateStore(boolean adsRemoved) {
        store.loadAd(adsRemoved);
    }

    public void updateBooster(boolean adsRemoved) {
        slide.loadEqualizerBanner(adsRemoved);
    }

    public void updateRemoveAds(boolean adsRemoved) {
    }

    public void setMoreApps(ArrayList<ItemMoreApp> moreApps) {
        store.setDataMoreAppFromAdapter(moreApps);
        slide.setDataMoreAppFromAdapter(moreApps);
    }

    public void onBoosterPageSelected() {
        library.resetList();
    }

    public void onStorePageSelected(boolean isPro) {
        store.refreshAd(isPro);
    }

    public ViewSlidingBoosterAndEqualizer getMainFragment() {
        return slide;
    }
}
