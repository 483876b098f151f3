/*
 * On a click of the cancel icon, logs the event, hides the search view and empties its text field.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;

// Hides the search and clears its text
class SearchClearClickListener implements View.OnClickListener {
    final ViewSearchSing search;

    SearchClearClickListener(ViewSearchSing search) {
        this.search = search;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.getInstance(search.context).sendEvent(search.context, "Main Screen", "Music Screen", "Click Cancel Icon Search");
        search.hideSearch();
        // Runs after hideSearch, so the field is emptied once the search is already hidden.
        search.searchEditText.setText("");
    }
}
