/*
 * One in-app product entry that PurchasesManager builds from loaded product details. A purchase is
 * launched with the product id, while title and price are the store's display strings, kept as
 * given.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsInAppBilling implements IGetCoins {

    private final String mProductId;
    private final String mTitle;
    private final String mPrice;

    public GetCoinsInAppBilling(String productId, String title, String price) {
        mProductId = productId;
        mTitle = title;
        mPrice = price;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    @Override
    public int getViewType() {
        return TYPE_ROW;
    }
}
