/*
 * Base for fragments that receive purchase callbacks. Each callback is an empty method for
 * subclasses to override, and on every resume the fragment registers itself as the purchases
 * manager's listener and reloads the owned purchases.
 */
package com.quateren.logotest.fragments;

import com.quateren.logotest.managers.PurchasesManager;

public abstract class BasePurchasesFragment extends BaseFragment implements PurchasesManager.RemoveAdsAndSubscriptionListener {

    @Override
    public void onOpenLockedLevelPurchased(int unlockedLevelNum) {
    }

    @Override
    public void onRemoveAdsPurchased() {
    }

    @Override
    public void onSubscriptionPurchased() {

    }

    @Override
    public void onSubscriptionCanceled() {

    }

    @Override
    public void onBillingError(int errorCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        PurchasesManager.getInstance().setListener(this);
        PurchasesManager.getInstance().loadOwnedPurchasesFromGoogle();
    }
}
