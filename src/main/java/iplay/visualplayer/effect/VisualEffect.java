/*
 * Base for audio effects. It owns an EffectSettings titled with getName that triggers loadSettings
 * when applied, and it turns raw FFT bytes into a magnitude array sized by getSampleCount for the
 * subclass's draw.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.graphics.Canvas;

public abstract class VisualEffect {
    protected final int sampleCount;
    protected Context context;
    protected EffectSettings settings;
    protected float[] samples;

    public abstract String getName();

    public abstract void draw(int x, int y, int width, int height, Canvas canvas, float[] magnitudes);

    protected abstract int getSampleCount();

    public abstract void loadSettings();

    public void showSettings() {
        this.settings.showDialog();
    }

    public VisualEffect(Context context) {
        this.context = context;
        // getName and getSampleCount run before the subclass constructor body, so they must not
        // rely on subclass fields.
        this.settings = new EffectSettings(context, getName());
        this.settings.setChangeListener(new EffectReloadListener(this));
        this.sampleCount = getSampleCount();
        this.samples = new float[this.sampleCount];
    }

    public void draw(int x, int y, int width, int height, Canvas c, byte[] fft) {
        computeMagnitudes(this.samples, fft);
        draw(x, y, width, height, c, this.samples);
    }

    // Magnitude of each FFT bin from interleaved real/imaginary bytes.
    protected void computeMagnitudes(float[] data, byte[] rawFft) {
        // Reads two bytes per entry, so rawFft needs at least twice data.length bytes; the bytes
        // are signed, so 3 and -4 give 5.
        for (int i = 0; i < data.length; i++) {
            byte real = rawFft[i * 2];
            byte imag = rawFft[(i * 2) + 1];
            data[i] = (float) Math.sqrt((real * real) + (imag * imag));
        }
    }
}
