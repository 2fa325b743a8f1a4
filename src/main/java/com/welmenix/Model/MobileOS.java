package com.welmenix.Model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * An expandable group whose title is the header text and whose items are the child rows.
 */
public class MobileOS extends ExpandableGroup<Phone> {


    /**
     * Constructor for initialization of item and subitems
     *
     * @param title Group of item
     * @param items List of subitems
     */
    public MobileOS( String title, List<Phone> items) {
        // Title and items are handed to ExpandableGroup, which holds them for the adapter.
        super(title, items);

    }

}
