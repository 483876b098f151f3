/*
 * Holds one listing for the more-apps pages, which MoreAppPagerAdapter reads through its name,
 * icon, package name and URL getters. It is Parcelable, so a list of these can travel between
 * components. The parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.belmera.volumebooster.musicequalizer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the more-apps list. Parcelable, so the list can travel in an Intent or Bundle.
 */
public class ItemMoreApp implements Parcelable {
    private String cover;
    private String icon;
    private String id;
    private String info;
    private String name;
    private String packageName;
    private int priority;
    private int status;
    private String url;

    public ItemMoreApp(String cover, String icon, String id, String info, String name, String packageName,
                       int priority, int status, String url) {
        this.cover = cover;
        this.icon = icon;
        this.id = id;
        this.info = info;
        this.name = name;
        this.packageName = packageName;
        this.priority = priority;
        this.status = status;
        this.url = url;
    }

    /**
     * Parcels have no field names, so this read order must stay in step with writeToParcel: six
     * strings, two ints, then url. Adding a field means changing both methods in the same place.
     */
    protected ItemMoreApp(Parcel in) {
        cover = in.readString();
        icon = in.readString();
        id = in.readString();
        info = in.readString();
        name = in.readString();
        packageName = in.readString();
        priority = in.readInt();
        status = in.readInt();
        url = in.readString();
    }

    /**
     * Android finds CREATOR by reflection to rebuild items and arrays from a Parcel, so the field
     * must stay public static and keep this name.
     */
    public static final Creator<ItemMoreApp> CREATOR = new Creator<ItemMoreApp>() {
        @Override
        public ItemMoreApp createFromParcel(Parcel in) {
            return new ItemMoreApp(in);
        }

        @Override
        public ItemMoreApp[] newArray(int size) {
            return new ItemMoreApp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(icon);
        dest.writeString(id);
        dest.writeString(info);
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeInt(priority);
        dest.writeInt(status);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public String getCover() {
        return cover;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
