package com.belmera.volumebooster.musicequalizer.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Runs the three set-up steps in order: more apps first, because initViews hands that list on,
 * then the views, then billing.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMoreApps();
        initViews();
        initBilling();
    }

    public void initBilling() {
    }

    public void loadMoreApps() {
    }

    public void initViews() {
    }

    public void completeBooster() {
    }
}
