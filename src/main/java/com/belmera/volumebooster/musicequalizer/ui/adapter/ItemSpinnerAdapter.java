package com.belmera.volumebooster.musicequalizer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.model.ItemSpinner;

import java.util.ArrayList;

/**
 * Sort choices of the library header; each row shows the item's name.
 */
public class ItemSpinnerAdapter extends ArrayAdapter<ItemSpinner> {

    public ItemSpinnerAdapter(ArrayList<ItemSpinner> items, Context context) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * The closed spinner sits on the header's dark background, so its text is white; the
     * drop-down keeps the theme's colours.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getContext().getResources().getColor(R.color.white));
        }
        return view;
    }
}
