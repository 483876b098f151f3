/*
 * A music player panel that shows the current song's title, artist, play state, repeat and shuffle
 * icons and a circular progress bar over a spectrum visualizer. The static inflate call stores the
 * target container as the view's tag, which records it and sets the seek bar's 200-step range;
 * attach and detach then add the view to that container and take it out again. onFinishInflate
 * binds the child views and tries to set up the library visualizer; if that throws, it shows the
 * fallback layout and registers a receiver for "VALUE_MEDIA" broadcasts. refresh pulls every
 * displayed value from the PlayerService2 singleton, and each button click becomes a task posted
 * 300 ms later.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;
import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.viewcustom.CircleSeekBar;
import com.belmera.volumebooster.musicequalizer.viewcustom.MyRelativeLayout;
import com.belmera.volumebooster.musicequalizer.visualizer.CircleBarVisualizer;

import iplay.visualplayer.effect.RadialBarsEffect;
import iplay.visualplayer.views.VisualizerSurfaceView;

public class ViewEffectMusic extends RelativeLayout implements View.OnClickListener {

    /**
     * Set only by setTag when the tag is a ViewGroup; attach adds the view to it, and detach does
     * nothing while it is null.
     */
    public ViewGroup container;
    private CircleSeekBar seekBar;
    /**
     * Makes the first refresh call start and show the visualizer, then is cleared so later
     * refreshes skip that step.
     */
    private boolean initialRun = true;
    /**
     * Set from outside through setDestroySevice; the next refresh starts and shows the visualizer
     * again and clears the flag.
     */
    private boolean destroyService = false;
    boolean visualizerShown = false;
    public Context context;
    private ImageView logoImage;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    ImageView playPauseButton;
    private MarkerInterface finishListener;
    ImageView shuffleButton;
    ImageView repeatButton;
    private TextView artistText;
    private TextView titleText;
    ImageView nextButton;
    ImageView prevButton;
    /**
     * True after a "CO_SPLASH" call to setVisulazerSplash and false after "KO_SPLASH"; no other
     * value changes it.
     */
    private boolean splashVisualizer = false;
    BooleanListener touchSeekbarListener;
    /**
     * Created and registered only on the fallback path in onFinishInflate, so it stays null while
     * the library visualizer works.
     */
    private BroadcastReceiver receiver;
    private MyRelativeLayout touchErrorLayout;
    private RelativeLayout libVisualizerLayout;
    private VisualizerSurfaceView visualizer;
    private RelativeLayout githubVisualizerLayout;
    CircleBarVisualizer circleBarVisualizer;

    /**
     * Layout inflation calls this two-argument constructor; child views don't exist yet, so all
     * lookups wait for onFinishInflate.
     */
    public ViewEffectMusic(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public void attach() {
        // The parent check keeps repeated calls from adding the view twice, which the platform
        // rejects with an exception.
        if (getParent() == null)
            this.container.addView(this);

    }

    /**
     * Removal, unregistering and stopping the visualizer all happen only once a container has been
     * set through setTag.
     */
    public void detach() {
        if (this.container != null) {
            this.container.removeView(this);
            try {
                if (receiver != null){
                    // The try lets detach go on to stop the visualizer even if unregistering
                    // throws.
                    context.unregisterReceiver(receiver);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                // A stop that throws is treated like a failed library visualizer, so the fallback
                // layout is shown instead.
                visualizer.stop();
            } catch (Exception e){
                libVisualizerLayout.setVisibility(View.GONE);
                githubVisualizerLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Maps PlayerActions.repeatMode 0 to the off icon, 1 to the repeat-on icon and any other
     * value, such as 2, to the repeat-one icon; the from argument is not read.
     */
    public void updateRepeatAndShuffleIcons(String from){
        if (PlayerActions.repeatMode == 0) {
            repeatButton.setImageResource(R.drawable.ic_repeat_off_music);
        } else if (PlayerActions.repeatMode == 1) {
            repeatButton.setImageResource(R.drawable.ic_repeat_on_music);
        } else {
            repeatButton.setImageResource(R.drawable.ic_repeat_one);
        }
        if (PlayerActions.shuffleEnabled) {
            shuffleButton.setImageResource(R.drawable.ic_random_on_music);
        } else {
            shuffleButton.setImageResource(R.drawable.ic_random_off_music);
        }
    }

    /**
     * False starts the visualizer and, with forceUpdate, shows it. True stops it and, with
     * forceUpdate, hides it. Any failure switches to the fallback layout.
     */
    public void setVisualizerHidden(boolean hidden, boolean forceUpdate) {
        try {
            if (visualizer != null) {
                if (!hidden) {
                    // With no service instance the call returns before starting, and the view's
                    // visibility stays unchanged.
                    if (PlayerService2.getInstance() == null)   return;
                    visualizer.start();
                    if (forceUpdate) {
                        visualizer.setVisibility(VISIBLE);
                        Log.d("TAG", "setVisiableVisualazer: BBBBBBBBBBBBBBBBBB");
                    }
                } else {
                    visualizer.stop();
                    if (forceUpdate) {
                        visualizer.setVisibility(GONE);
                    }
                    Log.d("TAG", "setVisiableVisualazer: AAAAAAAAAAAAAAAAAAA");
                }
            }
        } catch (Exception e){
            // Any exception from the library view, whether from start or stop, swaps in the
            // fallback layout.
            libVisualizerLayout.setVisibility(View.GONE);
            githubVisualizerLayout.setVisibility(View.VISIBLE);
        }


    }

    public void setDestroySevice(boolean destroy) {

        destroyService = destroy;
    }

    public void setOnFinishAnimationOneToZero(MarkerInterface finishListener) {

        this.finishListener = finishListener;
    }

    public void setVisulazerSplash(String val) {

        // Only these two exact strings have an effect; "CO_SPLASH" stops and hides the visualizer,
        // and "KO_SPLASH" starts and shows it.
        if (val.equals("CO_SPLASH")) {
            setVisualizerHidden(true, true);
            splashVisualizer = true;
            return;
        }
        if (val.equals("KO_SPLASH")) {
            setVisualizerHidden(false, true);
            splashVisualizer = false;
        }
    }

    /**
     * Reads the play state, position, duration, artist and song name from
     * PlayerService2.getInstance(), so the service must exist when this is called.
     */
    public void refresh() {

        if (initialRun) {
            setVisualizerHidden(false, true);
            initialRun = false;
        }
        // The icon shows the action the button will take: pause while playing, play otherwise.
        if (PlayerService2.getInstance().getMediaPlayer().isPlaying()) {
            this.playPauseButton.setImageResource(R.drawable.ic_pause_music);
        } else {
            this.playPauseButton.setImageResource(R.drawable.ic_play_music);
        }
        if (this.destroyService) {
            setVisualizerHidden(false, true);
            this.destroyService = false;
        }
        int position = PlayerService2.getInstance().getMediaPlayer().getCurrentPosition();
        int duration = PlayerService2.getInstance().getMediaPlayer().getDuration();
        // Progress is scaled to the 0..200 range set in configureSeekBar: 90000 ms of a 180000 ms
        // song gives 90000*200/180000 = 100, the midpoint. The long cast keeps position*200 from
        // overflowing int on long tracks, and a zero duration skips the update rather than
        // dividing by zero.
        if (duration != 0) {
            seekBar.setCurProcess((int) ((long) position * 200 / duration));
        }
        artistText.setText(PlayerService2.getInstance().getSongArtist());
        titleText.setText(PlayerService2.getInstance().getSongName());
    }


    public void placeholder() {

    }

    public ImageView getImvPlaySongLogo() {
        return logoImage;
    }

    public static ViewEffectMusic inflate(Context context, ViewGroup container) {
        // Inflating with a null root leaves the view without a parent; setTag passes the container
        // in, and the caller must still call attach to show the view.
        ViewEffectMusic view = (ViewEffectMusic) LayoutInflater.from(context).inflate(R.layout.view_effectmusic, null);
        view.setTag(container);
        return view;
    }

    private void configureSeekBar() {
        // This maximum must match the 200 multiplier in refresh, or the progress would be drawn
        // out of scale.
        this.seekBar.setMaxProcess(200);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        // Runs during inflation, before inflate calls setTag, so container is still null and the
        // seek bar range is set afterwards.
        super.onFinishInflate();
        this.playPauseButton = (ImageView) this.findViewById(R.id.imv_play_song__play_pause);
        this.logoImage = (ImageView) this.findViewById(R.id.imv_play_song__logo);
        this.titleText = (TextView) findViewById(R.id.txv_play_song__tittle);
        this.artistText = (TextView) findViewById(R.id.txv_play_song__artist);
        this.seekBar = (CircleSeekBar) findViewById(R.id.skb_play_song_efect_1);
        this.repeatButton = (ImageView) this.findViewById(R.id.imv_play_song__repeat);
        this.prevButton = (ImageView) this.findViewById(R.id.imv_play_song__back_song);
        this.touchErrorLayout = (MyRelativeLayout) this.findViewById(R.id.rll_play_song__view_touch_error);
        this.nextButton = (ImageView) this.findViewById(R.id.imv_play_song__next_song);
        this.shuffleButton = (ImageView) this.findViewById(R.id.imv_play_song__shuffle);

        this.visualizer = (VisualizerSurfaceView) this.findViewById(R.id.view_visualizer);
        this.libVisualizerLayout = (RelativeLayout) this.findViewById(R.id.rl_visualizer_lib);
        this.circleBarVisualizer = (CircleBarVisualizer) this.findViewById(R.id.vsv_view_effectmusic__effect);
        this.githubVisualizerLayout = (RelativeLayout) this.findViewById(R.id.rl_visualizer_github);

        try {
            // The effect selection and the cast to RadialBarsEffect share one try; if either
            // throws, visualEffect stays null and the circle-bar fallback is used.
            this.visualizer.setEffectById(0);

            this.visualEffect = (RadialBarsEffect) this.visualizer.getEffect();
            this.visualEffect.setCenterColor(Color.parseColor("#1C9B9B9B"));
        } catch (Exception e){
            libVisualizerLayout.setVisibility(View.GONE);
            githubVisualizerLayout.setVisibility(View.VISIBLE);
            circleBarVisualizer.setColor(ContextCompat.getColor(context, R.color.color_21BF8E));
            // The receiver gets a reference to this view and listens for the "VALUE_MEDIA" action;
            // detach unregisters it.
            receiver = new MusicReceiver(this);
            context.registerReceiver(receiver, new IntentFilter("VALUE_MEDIA"));
        }


        this.fadeInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_alpha_zero_to_one);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_alpha_one_to_zero);

        // Both seek bar listeners are given this view, so they can reach its fields such as
        // touchSeekbarListener.
        this.seekBar.setOnTouchChangeConflict(new SeekBarTouchListener(this));
        this.seekBar.setOnSeekBarChangeListener(new CircleSeekBarListener(this));
        // Same repeat and shuffle mapping as updateRepeatAndShuffleIcons, applied here so the
        // icons match PlayerActions before the first refresh.
        if (PlayerActions.repeatMode == 0) {
            repeatButton.setImageResource(R.drawable.ic_repeat_off_music);
        } else if (PlayerActions.repeatMode == 1) {
            repeatButton.setImageResource(R.drawable.ic_repeat_on_music);
        } else {
            repeatButton.setImageResource(R.drawable.ic_repeat_one);
        }
        if (PlayerActions.shuffleEnabled) {
            shuffleButton.setImageResource(R.drawable.ic_random_on_music);
        } else {
            shuffleButton.setImageResource(R.drawable.ic_random_off_music);
        }
        // The effect is missing when the library visualizer failed and the fallback one is used
        if (visualEffect != null) {
            visualEffect.setScaleBeat(false);
            visualEffect.setSizeLogo(1);
            visualEffect.setSensitivity(0.5f);
        }

        // All five controls share onClick, which tells them apart by view id.
        this.playPauseButton.setOnClickListener(this);
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.repeatButton.setOnClickListener(this);
        this.shuffleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case logs an analytics event, makes its button unclickable and posts the action 300
        // ms later on a Handler for the calling thread, so a quick second tap is ignored instead
        // of queuing another task.
        switch (v.getId()) {
            case R.id.imv_play_song__back_song:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen",
                        "Click Prev Song");
                this.prevButton.setClickable(false);
                new Handler().postDelayed(new PreviousSongTask(this), 300);
                return;
            case R.id.imv_play_song__next_song:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen",
                        "Click Next Song");
                this.nextButton.setClickable(false);
                new Handler().postDelayed(new NextSongTask(this), 300);
                return;
            case R.id.imv_play_song__play_pause:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen",
                        "Click Icon Song");
                playPauseButton.setClickable(false);
                new Handler().postDelayed(new PlayPauseTask(this), 300);
                return;
            case R.id.imv_play_song__repeat:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen",
                        "Click Repeat Song");
                this.repeatButton.setClickable(false);
                new Handler().postDelayed(new RepeatTask(this), 300);
                return;
            case R.id.imv_play_song__shuffle:
                AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Main Screen",
                        "Click Random Song");
                this.shuffleButton.setClickable(false);
                new Handler().postDelayed(new ShuffleTask(this), 300);
            default:
        }
    }

    public void setTouchSeekbarViewEffectMusic(BooleanListener booleanListener) {

        touchSeekbarListener = booleanListener;
    }

    /**
     * Set only when the library visualizer accepts effect 0; it stays null on the fallback path,
     * which onFinishInflate checks before tuning the effect.
     */
    private RadialBarsEffect visualEffect;

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            this.container = (ViewGroup) tag;
            configureSeekBar();
        }
    }
}
