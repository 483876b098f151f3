/*
 * Draws a divider between RecyclerView items using the theme's list divider drawable: below each
 * item for a vertical list, or to its right for a horizontal one. getItemOffsets reserves the
 * divider's intrinsic size on that side of every item, and the draw methods paint the drawable
 * into that reserved gap. The orientation chosen at construction decides both the spacing and the
 * drawing.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * This single-attribute array is resolved against the context's theme, and index 0 of the
     * result holds the list divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation){
        // The TypedArray is recycled right after the drawable is read, because it is a pooled
        // resource.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();

        setOrientation(orientation);
    }

    public void setOrientation(int orientation){
        // Only the two LinearLayoutManager orientations are accepted, and any other value throws.
        if(orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL)
            throw new IllegalArgumentException("invalid orientation");
        this.orientation = orientation;
    }

    // draws the dividers for the current orientation
    public void onDraw(Canvas c, RecyclerView parent){
        if(orientation == LinearLayoutManager.VERTICAL)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Space equal to the drawable's intrinsic size is reserved after each item, at the bottom
        // or on the right. For example, a divider 2 px tall adds 2 px under every row.
        if(orientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        else
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Vertical dividers span the parent's width, inset by its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The divider starts past the child's bottom margin, so it sits in the reserved offset
            // space and does not cover the child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent){
        // This mirrors drawVertical: each divider spans the parent's height inside its padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider is placed just past the child's right margin, inside the width reserved
            // by getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
