/*
 * Builds an alert dialog around three seek bars that edit one HsvColor. Each move writes its
 * component and repaints the preview, and OK passes the converted colour to the listener when one
 * is set; Cancel only closes. The listener is set after construction through a setter that returns
 * the dialog.
 */
package iplay.visualplayer.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.model.HsvColor;

/**
 * Edits a colour with hue (0-360), saturation and value (0-100) sliders over a preview; OK hands
 * the colour to the listener.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * The only colour state: sliders write into it, and the preview and the OK result read from
     * it.
     */
    private final HsvColor hsv;
    private final View preview;
    private OnColorSelectedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        hsv = new HsvColor(initialColor);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
        preview = view.findViewById(R.id.color_preview);
        SeekBar hue = (SeekBar) view.findViewById(R.id.color_hue);
        SeekBar saturation = (SeekBar) view.findViewById(R.id.color_saturation);
        SeekBar value = (SeekBar) view.findViewById(R.id.color_value);
        // Saturation and value run 0-1 in the model and 0-100 on the bars, so 0.5 becomes progress
        // 50.
        hue.setProgress(Math.round(hsv.hue));
        saturation.setProgress(Math.round(hsv.saturation * 100));
        value.setProgress(Math.round(hsv.value * 100));
        // Shared by all three bars, which it tells apart by reference; it is attached after the
        // initial setProgress calls, so those don't fire it.
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar == hue) {
                    hsv.hue = progress;
                } else if (seekBar == saturation) {
                    // Progress 75 becomes 0.75.
                    hsv.saturation = progress / 100f;
                } else {
                    hsv.value = progress / 100f;
                }
                preview.setBackgroundColor(hsv.toColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hue.setOnSeekBarChangeListener(change);
        saturation.setOnSeekBarChangeListener(change);
        value.setOnSeekBarChangeListener(change);
        // Paints the starting colour, as no change has fired yet.
        preview.setBackgroundColor(hsv.toColor());
        setView(view);
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onColorSelected(hsv.toColor());
                }
            }
        });
        // With a null listener, Cancel just dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }

    public ColorPickerDialog setOnColorSelectedListener(OnColorSelectedListener l) {
        this.listener = l;
        return this;
    }
}
