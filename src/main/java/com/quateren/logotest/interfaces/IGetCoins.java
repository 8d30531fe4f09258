package com.quateren.logotest.interfaces;

/**
 * A row of the coins list.
 */
public interface IGetCoins {
    int TYPE_HEADER = 0;
    int TYPE_ROW = 1;

    int getViewType();
}
