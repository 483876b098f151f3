package iplay.visualplayer.effect;

import android.content.Context;

/**
 * Builds the visualizer's effects in swipe order; index 0 is the radial bars the booster screen
 * shows.
 */
public class EffectFactory {

    public static VisualEffect[] createEffects(Context context) {
        return new VisualEffect[]{
                new RadialBarsEffect(context),
                new VerticalBarsEffect(context),
                new VerticalGroundedBarsEffect(context),
                new ArcBarsEffect(context),
                new CircleEffect(context),
                new SmoothCircleEffect(context)
        };
    }
}
