// Small replacement written for this app (the served thoughtbot expandablerecyclerview 1.0 is built on the old support RecyclerView), not the library's code.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

/** A titled group of items that the adapter shows under one expandable row. */
public class ExpandableGroup<T extends Parcelable> {
    /**
     * Not Parcelable here, unlike the library's ExpandableGroup.
     */
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
