/*
 * Click listener that ignores every click; its stored search reference is never read here.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

class SearchNoOpClickListener implements View.OnClickListener {
    final ViewSearchSing search;

    SearchNoOpClickListener(ViewSearchSing search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}
