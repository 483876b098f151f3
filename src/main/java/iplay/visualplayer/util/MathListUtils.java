/*
 * Static helpers for numbers and lists, plus one dialog keyboard hook. The list helpers rely on
 * the elements' equals through indexOf and back the loaders' deduplication.
 */
package iplay.visualplayer.util;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Random;

public class MathListUtils {

    public static int randomInt(int upperExclusive) {
        // Non-positive bounds are returned unchanged, e.g. randomInt(0) is 0 and randomInt(-3) is
        // -3, since nextInt rejects them.
        if (upperExclusive > 0)
            return new Random().nextInt(upperExclusive);
        return upperExclusive;
    }

    public static float clamp(float val, float min, float max) {
        // If min is above max the result is min, e.g. clamp(5, 10, 2) gives 10.
        return Math.max(Math.min(val, max), min);
    }

    public static <T> T findExisting(T object, ArrayList<T> list) {
        int index = list.indexOf(object);
        return index != -1 ? list.get(index) : object;
    }

    public static int compare(int lhs, int rhs) {
        // Returns -1, 0 or 1, e.g. compare(3, 7) gives -1.
        return Integer.signum(lhs - rhs);
    }

    public static float lerp(float a, float b, float f) {
        // f=0 gives a and f=1 gives b; values outside 0..1 extrapolate, e.g. lerp(0, 10, 1.5) is
        // 15.
        return (a + f * (b - a));
    }

    public static void setSoftInputOnFocus(final AlertDialog activity, EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    public static <T> T addIfAbsent(T object, ArrayList<T> list) {
        int index = list.indexOf(object);
        if (index != -1) return list.get(index);
        list.add(object);
        return object;
    }

}
