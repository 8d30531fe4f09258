package com.quateren.logotest.data_obj;

import com.quateren.logotest.database.Logo;

/**
 * A cell of the logos grid.
 */
public class AppLogo {

    private final Logo mLogo;
    private final boolean mIsLocked;

    public AppLogo(Logo logo, boolean isLocked) {
        mLogo = logo;
        mIsLocked = isLocked;
    }

    public Logo getLogo() {
        return mLogo;
    }

    public boolean isLocked() {
        return mIsLocked;
    }
}
