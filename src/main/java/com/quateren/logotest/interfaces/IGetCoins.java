/*
 * Contract for coins-list items; each one reports TYPE_HEADER or TYPE_ROW, which picks its layout.
 */
package com.quateren.logotest.interfaces;

public interface IGetCoins {
    int TYPE_HEADER = 0;
    int TYPE_ROW = 1;

    int getViewType();
}
