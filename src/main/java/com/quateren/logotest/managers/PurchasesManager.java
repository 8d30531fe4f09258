/*
 * Runs in-app billing for coin packs, ad removal and a weekly subscription on one lazily built
 * BillingClient. Every billing call first passes through connect, which runs the work at once when
 * the client is ready, or after a successful setup otherwise. loadOwnedPurchasesFromGoogle fills
 * the shared mSkuDetails cache and replays owned purchases; buying reads that cache, so a product
 * can only be bought after its details have arrived. New and replayed purchases both go to
 * handlePurchase, which consumes coin packs, acknowledges the rest, updates the stored record and
 * reports to the single listener.
 */
package com.quateren.logotest.managers;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.quateren.logotest.app.MyApplication;
import com.quateren.logotest.data_obj.GeneralData2;
import com.quateren.logotest.type_obj.GetCoinsInAppBilling;
import com.quateren.logotest.type_obj.GetCoinsSubscription;
import com.quateren.logotest.utils.Consts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasesManager implements PurchasesUpdatedListener, SkuDetailsResponseListener {

    /**
     * At most one listener is held and every call checks it for null, so billing still runs when
     * none is set.
     */
    public interface RemoveAdsAndSubscriptionListener {
        void onOpenLockedLevelPurchased(int unlockedLevelNum);

        void onRemoveAdsPurchased();

        void onSubscriptionPurchased();

        void onSubscriptionCanceled();

        void onBillingError(int errorCode);
    }

    private static PurchasesManager instance;
    private BillingClient mBillingClient;
    private RemoveAdsAndSubscriptionListener mListener;
    /**
     * Maps a product id to its details. It is filled by onSkuDetailsResponse and read for prices
     * and for launching purchases. Entries are added or overwritten, never removed.
     */
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    public static synchronized PurchasesManager getInstance() {
        if (instance == null) {
            instance = new PurchasesManager();
        }
        return instance;
    }

    public void setListener(RemoveAdsAndSubscriptionListener listener) {
        mListener = listener;
    }

    private List<String> getInAppProductIds() {
        // remove_ads comes first, then the coins ids in array order; the order of the listings
        // follows this list.
        List<String> ids = new ArrayList<>(Collections.singletonList(Consts.REMOVE_ADS_PRODUCT_ID));
        ids.addAll(Arrays.asList(Consts.COINS_PRODUCT_IDS));
        return ids;
    }

    public void loadOwnedPurchasesFromGoogle() {
        // Four asynchronous queries run after one connection: in-app and subscription details go
        // into mSkuDetails, and owned purchases of each kind are replayed. Owned in-app purchases
        // take the same path as new ones, so an unconsumed coin pack is consumed and credited
        // here.
        connect(() -> {
            mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(getInAppProductIds())
                    .setType(BillingClient.SkuType.INAPP).build(), this);
            mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(Consts.SUBSCRIPTION_PRODUCT_ID))
                    .setType(BillingClient.SkuType.SUBS).build(), this);
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated);
            // Subscription results are not handled as purchases here; they are compared with the
            // stored flag, so a lapsed subscription can turn the flag off.
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) onOwnedSubscriptions(purchases);
                else onError(result.getResponseCode());
            });
        });
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        // A failed query reports its code and leaves the cache as it was, so earlier prices stay
        // usable.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
            onError(result.getResponseCode());
            return;
        }
        for (SkuDetails skuDetails : skuDetailsList) mSkuDetails.put(skuDetails.getSku(), skuDetails);
    }

    // Known listings in Consts' order; remove_ads only while ads are on.
    public List<GetCoinsInAppBilling> getPurchasesListingsDetails() {
        List<GetCoinsInAppBilling> listings = new ArrayList<>();
        for (String productId : getInAppProductIds()) {
            SkuDetails skuDetails = mSkuDetails.get(productId);
            // A product without loaded details is skipped, and remove_ads is hidden once the
            // stored record says ads are removed. For example, with all details loaded and ads
            // removed, the list holds only the three coin packs.
            if (skuDetails == null || (productId.equals(Consts.REMOVE_ADS_PRODUCT_ID) && getGeneral().ismIsAdsRemoved()))
                continue;
            listings.add(new GetCoinsInAppBilling(productId, skuDetails.getTitle(), skuDetails.getPrice()));
        }
        return listings;
    }

    public GetCoinsSubscription getSubscriptionListing(Context context) {
        SkuDetails skuDetails = mSkuDetails.get(Consts.SUBSCRIPTION_PRODUCT_ID);
        // The price stays null until the subscription details load; the subscribed flag comes from
        // the stored record, not from billing.
        return new GetCoinsSubscription(skuDetails == null ? null : skuDetails.getPrice(), getGeneral().ismIsUserSubscribed());
    }

    public void purchaseRemoveAds(Activity activity) {
        launchBillingFlow(activity, Consts.REMOVE_ADS_PRODUCT_ID);
    }

    public void consumeProduct(Activity activity, String productId) {
        launchBillingFlow(activity, productId);
    }

    public void purchaseSubscription(Activity activity, Consts.PurchaseSubscriptionFrom from) {
        FirebaseManager.getInstance().reportEvent("StartSubscription", from.name());
        launchBillingFlow(activity, Consts.SUBSCRIPTION_PRODUCT_ID);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any non-OK code, including a user cancelling the flow, or a null list is reported to the
        // listener, and nothing is handled.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            onError(result.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) handlePurchase(purchase);
    }

    // A subscription no longer owned is cleared.
    void onOwnedSubscriptions(List<Purchase> purchases) {
        // The user counts as subscribed only if at least one purchased item lists the subscription
        // id; pending purchases or an empty list count as not subscribed.
        boolean isSubscribed = false;
        for (Purchase purchase : purchases) {
            isSubscribed |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(Consts.SUBSCRIPTION_PRODUCT_ID);
        }
        GeneralData2 general = getGeneral();
        // When the state is unchanged, nothing is written and no callback fires, so repeated loads
        // stay quiet.
        if (general.ismIsUserSubscribed() == isSubscribed) return;
        general.setmIsUserSubscribed(isSubscribed);
        UserAccountManager.getInstance().updateGeneral(general);
        // Only a change from subscribed to not subscribed notifies the listener; gaining the
        // subscription here only updates the record.
        if (!isSubscribed && mListener != null) mListener.onSubscriptionCanceled();
    }

    private void handlePurchase(Purchase purchase) {
        // Only completed purchases are handled; a pending one is skipped without any callback.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        for (String productId : purchase.getSkus()) {
            // The id's position in COINS_PRODUCT_IDS picks the amount at the same index in
            // COINS_PRODUCT_AMOUNTS. For example, coins_15000 is at index 1 and adds 15000 coins.
            int coinsIndex = Arrays.asList(Consts.COINS_PRODUCT_IDS).indexOf(productId);
            if (coinsIndex >= 0) {
                // Coin packs are consumed rather than acknowledged, so they can be bought again;
                // the coins are added only in the consume callback.
                consume(purchase, Consts.COINS_PRODUCT_AMOUNTS[coinsIndex]);
                continue;
            }
            if (!purchase.isAcknowledged()) {
                // The acknowledge result is ignored, and the local flags below are set whatever it
                // returns.
                getBillingClient().acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
                });
            }
            GeneralData2 general = getGeneral();
            if (productId.equals(Consts.REMOVE_ADS_PRODUCT_ID)) {
                general.setmIsAdsRemoved(true);
                UserAccountManager.getInstance().updateGeneral(general);
                if (mListener != null) mListener.onRemoveAdsPurchased();
            } else if (productId.equals(Consts.SUBSCRIPTION_PRODUCT_ID)) {
                general.setmIsUserSubscribed(true);
                UserAccountManager.getInstance().updateGeneral(general);
                if (mListener != null) mListener.onSubscriptionPurchased();
            }
        }
    }

    private void consume(Purchase purchase, int coins) {
        getBillingClient().consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (result, purchaseToken) -> {
                    // A failed consume credits nothing and reports the code; the purchase stays
                    // owned, so the next load retries it.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        DataManager.getInstance().increaseCoinsByAmount(coins);
                    else onError(result.getResponseCode());
                });
    }

    private void launchBillingFlow(Activity activity, String productId) {
        connect(() -> {
            // When details are missing, ITEM_UNAVAILABLE is reported instead of launching. This
            // happens if the details query has not finished or has failed for this product.
            SkuDetails skuDetails = mSkuDetails.get(productId);
            int responseCode = skuDetails == null ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
                    : mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()).getResponseCode();
            // Only the launch code is checked here; the purchase result itself arrives later in
            // onPurchasesUpdated.
            if (responseCode != BillingClient.BillingResponseCode.OK) onError(responseCode);
        });
    }

    private void connect(Runnable onConnected) {
        if (getBillingClient().isReady()) {
            onConnected.run();
            return;
        }
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) onConnected.run();
                else onError(result.getResponseCode());
            }

            // No reconnect is attempted here; a later connect call sees the client is not ready
            // and starts a new connection.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private BillingClient getBillingClient() {
        if (mBillingClient == null) {
            // The client is built on the application context with this manager as its purchases
            // listener, so every purchase update lands in onPurchasesUpdated.
            mBillingClient = BillingClient.newBuilder(MyApplication.getInstance()).setListener(this).enablePendingPurchases().build();
        }
        return mBillingClient;
    }

    private GeneralData2 getGeneral() {
        return UserAccountManager.getInstance().getGeneral();
    }

    private void onError(int responseCode) {
        if (mListener != null) mListener.onBillingError(responseCode);
    }
}
