/*
 * Inflates one clickable thumbnail with a null root and keeps the intended parent in its tag, so
 * attach() can add the view to that parent later. onFinishInflate finds the image view and makes
 * the view its own click listener. setImageWithUrl loads into that image view, so it needs
 * inflation done first, and it stores the item that onClick reads. A tap tries the store's market
 * URI first and falls back to the item's web URL.
 */
package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.squareup.picasso.Picasso;

/**
 * One more-app thumbnail of the booster finish page. A tap opens the app's store page.
 */
public class ViewImageAddMore extends RelativeLayout implements View.OnClickListener {
    private ViewGroup parentGroup;
    private ImageView imageView;
    private ItemMoreApp itemMoreApp;

    public ViewImageAddMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ViewImageAddMore inflate(Context context, ViewGroup parent) {
        // With a null root no parent layout params are applied here; the overridden setTag records
        // the parent instead.
        ViewImageAddMore createdView = (ViewImageAddMore) LayoutInflater.from(context).inflate(R.layout.view_image_add_more, null);
        createdView.setTag(parent);
        return createdView;
    }

    /**
     * Loads the app's cover image; an empty URL is skipped and the placeholder stays.
     */
    public void setImageWithUrl(ItemMoreApp itemMoreApp) {
        this.itemMoreApp = itemMoreApp;
        if (!TextUtils.isEmpty(itemMoreApp.getCover())) {
            Picasso.with(getContext()).load(itemMoreApp.getCover()).into(imageView);
        }
    }

    public void attach() {
        // The getParent check stops a second attach from adding the view again, which ViewGroup
        // would reject with an exception.
        if (getParent() == null && this.parentGroup != null) {
            this.parentGroup.addView(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Until setImageWithUrl has run there is no item, so a tap does nothing.
        if (itemMoreApp == null) {
            return;
        }
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + itemMoreApp.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no app handles market: URIs, the item's web URL is opened instead; any
            // exception there is only logged.
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemMoreApp.getUrl())));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.img_view_image_add_more);
        setOnClickListener(this);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Only a ViewGroup tag is taken as the parent; any other tag is stored but leaves
        // parentGroup as it was.
        if (tag instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) tag;
        }
    }
}
