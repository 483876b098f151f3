/*
 * Logs the same cancel-icon event as SearchClearClickListener, then empties the search text while
 * leaving the search view shown.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;

// Clears the search text
class SearchTextClearClickListener implements View.OnClickListener {
    final ViewSearchSing search;

    SearchTextClearClickListener(ViewSearchSing search) {
        this.search = search;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.getInstance(search.context).sendEvent(search.context, "Main Screen", "Music Screen", "Click Cancel Icon Search");
        search.searchEditText.setText("");
    }
}
