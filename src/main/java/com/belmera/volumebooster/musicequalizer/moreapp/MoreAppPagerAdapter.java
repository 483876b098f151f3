/*
 * Backs a ViewPager where each page shows up to three more-apps from one ItemMoreAppGroup. Each
 * call to instantiateItem inflates a fresh page, fills each slot from the three parallel id
 * arrays, and adds the page to the container. destroyItem removes it again. Tapping a filled slot
 * opens the store listing, and falls back to the app's web URL when no store can handle it.
 */
package com.belmera.volumebooster.musicequalizer.moreapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One store page per group of three apps: icon and name in each slot, an empty slot hidden. A tap
 * opens the app's store page.
 */
public class MoreAppPagerAdapter extends PagerAdapter {
    /**
     * SLOT_IDS, ICON_IDS and NAME_IDS are parallel: index i names the container, icon and name of
     * slot i, matching the first, second and third app of a group.
     */
    private static final int[] SLOT_IDS = {R.id.lnl_more_app_page__slot1, R.id.lnl_more_app_page__slot2, R.id.lnl_more_app_page__slot3};
    private static final int[] ICON_IDS = {R.id.img_more_app_page__icon1, R.id.img_more_app_page__icon2, R.id.img_more_app_page__icon3};
    private static final int[] NAME_IDS = {R.id.tv_more_app_page__name1, R.id.tv_more_app_page__name2, R.id.tv_more_app_page__name3};
    private final Context context;
    /**
     * Pages are built from this list by position, so getCount is its size.
     */
    private final ArrayList<ItemMoreAppGroup> groups = new ArrayList<>();

    public MoreAppPagerAdapter(Context context) {
        this.context = context;
    }

    public void addItem(ItemMoreAppGroup group) {
        groups.add(group);
        // Tells the pager the count has grown so it can build the new page.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as its key object, so a key matches a view
        // only when it is that very view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the page can be filled first; it is added to the container
        // further down.
        View page = LayoutInflater.from(context).inflate(R.layout.view_more_app_page, container, false);
        ItemMoreAppGroup group = groups.get(position);
        // For a group holding only two apps, apps is {a, b, null}, so slot 3 is hidden and the
        // first two slots are filled.
        ItemMoreApp[] apps = {group.getFirst(), group.getSecond(), group.getThird()};
        for (int i = 0; i < apps.length; i++) {
            View slot = page.findViewById(SLOT_IDS[i]);
            final ItemMoreApp app = apps[i];
            if (app == null) {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
                // stay where they are on a partly full page.
                slot.setVisibility(View.INVISIBLE);
                continue;
            }
            ImageView icon = (ImageView) page.findViewById(ICON_IDS[i]);
            TextView name = (TextView) page.findViewById(NAME_IDS[i]);
            name.setText(app.getName());
            // With no icon URL, the ImageView keeps whatever the layout shows. Picasso loads the
            // image asynchronously into the view.
            if (!TextUtils.isEmpty(app.getIcon())) {
                Picasso.with(context).load(app.getIcon()).into(icon);
            }
            slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // app is final so this listener keeps the item for its own slot, not the last
                    // one the loop visited.
                    openStore(app);
                }
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page returned by instantiateItem, so removing it undoes that method's
        // addView.
        container.removeView((View) object);
    }

    /**
     * The store app first; without one, the app's web address.
     */
    private void openStore(ItemMoreApp app) {
        try {
            // The market: scheme opens the store app's page for the package. Without a store app,
            // startActivity throws ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
        } catch (ActivityNotFoundException e) {
            try {
                // The fallback opens the item's web URL; a null or unopenable URL throws here and
                // is only logged.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
