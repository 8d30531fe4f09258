/*
 * Wraps a stored Logo for the logo list, together with a locked flag fixed at construction.
 */
package com.quateren.logotest.data_obj;

import com.quateren.logotest.database.Logo;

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
}
