package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.belmera.volumebooster.musicequalizer.view.IntCallback;
import com.belmera.volumebooster.musicequalizer.view.ViewHeaderListView;

/**
 * Song list with the library header (shuffle, sort spinner, banner) as its header view. Scrolling
 * can be switched off.
 */
public class ListViewScroll extends ListView {
    private IntCallback onChangeSpinnerListener;
    private boolean scrollEnabled = true;
    private ViewHeaderListView header;

    public ListViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header is added here, before the spinner's first layout, and gets its listener at
        // once because the header calls it without a null check.
        header = ViewHeaderListView.inflateHeaderListView(getContext(), this);
        addHeaderView(header);
        header.setOnChangeSpinner(new IntCallback() {
            @Override
            public void onIntResult(int value) {
                if (onChangeSpinnerListener != null) {
                    onChangeSpinnerListener.onIntResult(value);
                }
            }
        });
    }

    public void setOnChangerSpinnerInListView(IntCallback onChangeSpinnerListener) {
        this.onChangeSpinnerListener = onChangeSpinnerListener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void reset() {
        setSelection(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Moves are swallowed while scrolling is off; taps still reach the rows.
        if (!scrollEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
