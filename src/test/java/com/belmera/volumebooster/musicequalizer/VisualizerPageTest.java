package com.belmera.volumebooster.musicequalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;
import com.belmera.volumebooster.musicequalizer.view.ViewEffectMusic;
import com.belmera.volumebooster.musicequalizer.visualizer.CircleBarVisualizer;
import com.common.VisualizerWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVisualizer;

import java.lang.reflect.Field;

import iplay.visualplayer.effect.ArcBarsEffect;
import iplay.visualplayer.effect.CircleEffect;
import iplay.visualplayer.effect.RadialBarsEffect;
import iplay.visualplayer.effect.SmoothCircleEffect;
import iplay.visualplayer.effect.VerticalBarsEffect;
import iplay.visualplayer.effect.VerticalGroundedBarsEffect;
import iplay.visualplayer.effect.VisualEffect;
import iplay.visualplayer.views.VisualizerSurfaceView;

/** Jobs 65-67: the music page's visualizer on the booster screen. */
@RunWith(RobolectricTestRunner.class)
public class VisualizerPageTest {
	@Before
	public void reset() {
		Statics.resetBooster();
	}

	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static ViewEffectMusic musicPage(MainVolumeBoosterActivity activity) {
		return activity.getPagerAdapter().getMainFragment().getmMainBooster().getViewEffectMusic();
	}

	@Test
	public void musicPageShowsRadialBarsWithTheBoosterLook() {
		ViewEffectMusic music = musicPage(BoosterApp.start());
		VisualizerSurfaceView surface = (VisualizerSurfaceView) music.findViewById(R.id.view_visualizer);
		VisualEffect[] effects = (VisualEffect[]) field(surface, "effects");
		Class<?>[] order = {RadialBarsEffect.class, VerticalBarsEffect.class, VerticalGroundedBarsEffect.class,
				ArcBarsEffect.class, CircleEffect.class, SmoothCircleEffect.class};
		assertEquals(order.length, effects.length);
		for (int i = 0; i < order.length; i++) assertSame(order[i], effects[i].getClass());

		RadialBarsEffect radial = (RadialBarsEffect) surface.getEffect();
		assertSame(effects[0], radial);
		assertEquals(Color.parseColor("#1C9B9B9B"), ((int[]) field(radial, "colors"))[2]);
		assertFalse(radial.getScaleBeat());
		assertEquals(1f, radial.getSizeLogo(), 0);
		assertEquals(0.5f, radial.getSensitivity(), 0);
		assertEquals(View.VISIBLE, music.findViewById(R.id.rl_visualizer_lib).getVisibility());
		assertEquals(View.GONE, music.findViewById(R.id.rl_visualizer_github).getVisibility());
	}

	@Test
	public void visualizerRunsWhileShownAndOnlyWithTheService() {
		ActivityController<MainVolumeBoosterActivity> controller = Robolectric.buildActivity(MainVolumeBoosterActivity.class);
		BoosterApp.registerBoostSound();
		controller.setup();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		VisualizerSurfaceView surface = (VisualizerSurfaceView) musicPage(controller.get()).findViewById(R.id.view_visualizer);
		controller.pause().resume();
		assertFalse("no service, no start", (Boolean) field(surface, "running"));

		Robolectric.buildService(PlayerService2.class).create();
		Visualizer visualizer = VisualizerWrapper.instance;
		assertNotNull("the service attaches a visualizer", visualizer);
		assertEquals(1024, visualizer.getCaptureSize());
		assertFalse(visualizer.getEnabled());

		controller.pause().resume();
		assertTrue((Boolean) field(surface, "running"));
		assertTrue(visualizer.getEnabled());
		assertEquals(1024, ((byte[]) field(surface, "fftData")).length);
		assertEquals(View.VISIBLE, surface.getVisibility());

		controller.pause();
		assertFalse((Boolean) field(surface, "running"));
		assertFalse(visualizer.getEnabled());
		assertEquals(View.GONE, surface.getVisibility());
	}

	/** A context whose inflater builds a surface that cannot be set up. */
	private static Context brokenSurfaceContext() {
		Context app = RuntimeEnvironment.getApplication();
		LayoutInflater inflater = LayoutInflater.from(app).cloneInContext(app);
		inflater.setFactory2(new LayoutInflater.Factory2() {
			@Override
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				if (!name.equals(VisualizerSurfaceView.class.getName())) return null;
				return new VisualizerSurfaceView(context, attrs) {
					@Override
					public VisualEffect getEffect() {
						throw new IllegalStateException("no surface");
					}
				};
			}

			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				return onCreateView(null, name, context, attrs);
			}
		});
		return new ContextWrapper(app) {
			@Override
			public Object getSystemService(String name) {
				return LAYOUT_INFLATER_SERVICE.equals(name) ? inflater : super.getSystemService(name);
			}
		};
	}

	@Test
	public void fallbackAttachesCircleBarsToTheFirstBroadcastSession() {
		Context context = brokenSurfaceContext();
		ViewEffectMusic music = ViewEffectMusic.inflate(context, new FrameLayout(context));
		assertEquals(View.GONE, music.findViewById(R.id.rl_visualizer_lib).getVisibility());
		assertEquals(View.VISIBLE, music.findViewById(R.id.rl_visualizer_github).getVisibility());
		CircleBarVisualizer bars = (CircleBarVisualizer) music.findViewById(R.id.vsv_view_effectmusic__effect);
		assertNull(field(bars, "visualizer"));

		context.sendBroadcast(new Intent("VALUE_MEDIA").putExtra("VALUE", 7));
		shadowOf(Looper.getMainLooper()).idle();
		Visualizer attached = (Visualizer) field(bars, "visualizer");
		assertNotNull(attached);
		assertTrue(attached.getEnabled());

		context.sendBroadcast(new Intent("VALUE_MEDIA").putExtra("VALUE", 9));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame("only the first session", attached, field(bars, "visualizer"));

		ShadowVisualizer shadow = Shadow.extract(attached);
		shadow.setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getWaveForm(byte[] waveform) {
				for (int i = 0; i < waveform.length; i++) waveform[i] = (byte) (i % 2 == 0 ? 255 : 0);
				return Visualizer.SUCCESS;
			}
		});
		shadow.triggerDataCapture();
		assertEquals("the waveform feeds the bars", (byte) 255, ((byte[]) field(bars, "bytes"))[0]);
	}
}
