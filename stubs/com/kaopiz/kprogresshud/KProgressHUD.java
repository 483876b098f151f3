// Stand-in for KProgressHUD (com.kaopiz.kprogresshud): a small Dialog holding an indeterminate
// ProgressBar, with the dim amount applied to its window. The platform spinner keeps its own pace,
// so the animation speed is only remembered.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class KProgressHUD {
    /**
     * Has only the spinner style; the library's enum also has pie, annular and bar determinate
     * styles.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private Style style = Style.SPIN_INDETERMINATE;
    private int animateSpeed = 1;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        dialog.setContentView(progressBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Only stores the style, which nothing reads, whereas the library swaps in the matching
     * indicator view.
     */
    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        return this;
    }

    public KProgressHUD setAnimationSpeed(int scale) {
        this.animateSpeed = scale;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
