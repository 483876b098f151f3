/*
 * Item decoration that adds the same spacing to the left, right and bottom of every item, and to
 * the top only for adapter position 0, so the space between rows is not doubled.
 */
package iplay.visualplayer.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state)
    {
        rect.left = spacing;
        rect.right = spacing;
        rect.bottom = spacing;

        // Add top margin only for the first item
        if (parent.getChildAdapterPosition(view) == 0) {
            rect.top = spacing;
        }
    }
}
