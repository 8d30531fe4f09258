/*
 * Immutable holder for an action-bar title; the constructor is private, so instances are made only
 * through createSimpleActionBar.
 */
package com.quateren.logotest.data_obj;

public class ActionBarItem {

    private final String mTitle;

    private ActionBarItem(String title) {
        mTitle = title;
    }

    public static ActionBarItem createSimpleActionBar(String title) {
        return new ActionBarItem(title);
    }

    public String getTitle() {
        return mTitle;
    }
}
