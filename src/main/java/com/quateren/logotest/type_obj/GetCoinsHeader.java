/*
 * A section title entry in the get-coins list; its view type is TYPE_HEADER, unlike the other
 * get-coins types shown.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsHeader implements IGetCoins {

    private final String mTitle;

    public GetCoinsHeader(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getViewType() {
        return TYPE_HEADER;
    }
}
