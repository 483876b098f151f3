package iplay.visualplayer.effect;

import android.view.ViewGroup;
import android.widget.Button;

/**
 * An IntSetting holding a colour, shown in the dialog as a button filled with that colour;
 * clicking it opens a colour picker.
 */
public class ColorSetting extends IntSetting {

    public ColorSetting(String key, String title, int defaultValue) {
        super(key, title, defaultValue);
    }

    @Override
    public void addView(ViewGroup parent) {
        Button swatch = new Button(parent.getContext());
        swatch.setId(this.index);
        swatch.setText(this.title);
        swatch.setBackgroundColor(this.value);
        swatch.setOnClickListener(new ColorSwatchClickListener(this));
        parent.addView(swatch);
    }

    /**
     * There is nothing to read back, since the picker callback writes the value directly.
     */
    @Override
    public void readView(ViewGroup view) {
    }
}
