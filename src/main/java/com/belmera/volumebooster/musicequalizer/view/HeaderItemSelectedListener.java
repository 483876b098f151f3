/*
 * Relays each spinner selection's position to the header list's onChangeSpinnerListener. A cleared
 * selection does nothing.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;
import android.widget.AdapterView;

// Forwards the selected spinner position
class HeaderItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ViewHeaderListView headerList;

    HeaderItemSelectedListener(ViewHeaderListView headerList) {
        this.headerList = headerList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // There is no null check here, so onChangeSpinnerListener must be set before the spinner
        // reports a selection.
        headerList.onChangeSpinnerListener.onIntResult(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
