/*
 * A stateless entry that only declares the TYPE_ROW view type.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsRankUs implements IGetCoins {

    @Override
    public int getViewType() {
        return TYPE_ROW;
    }
}
