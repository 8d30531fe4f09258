/*
 * Tests billing flows by calling PurchasesManager's callbacks with hand-made listings and
 * purchases. Listings go in before the coins screen is built, and then the tests check the ads
 * state, the list rows and the subscription offer dialog.
 */
package com.quateren.logotest.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.quateren.logotest.AppTest;
import com.quateren.logotest.R;
import com.quateren.logotest.fragments.CoinsFragment;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * There is no store here: each purchase is handed to the manager by the test itself.
 */
public class PurchasesTest extends AppTest {
    /**
     * One shared OK result serves as the response code for every callback.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    private static Purchase bought(String productId) throws JSONException {
        // Builds an acknowledged purchase of the given product from JSON.
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "sig");
    }

    private RecyclerView openCoinsWithListings() throws JSONException {
        // Listings are delivered before start(), so the coins screen built afterwards has prices
        // to show. There is one in-app product and one weekly subscription.
        PurchasesManager.getInstance().onSkuDetailsResponse(OK, Arrays.asList(
                new SkuDetails("{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"$1.99\",\"title\":\"Remove ads\"}"),
                new SkuDetails("{\"productId\":\"king_user_weekly\",\"type\":\"subs\",\"price\":\"$2.99\",\"title\":\"King\"}")));
        start();
        open(CoinsFragment.newInstance());
        return activity.findViewById(R.id.rv_get_coins);
    }

    @Test
    public void removeAdsBoughtTurnsAdsOffAndHidesItsRow() throws JSONException {
        RecyclerView list = openCoinsWithListings();
        row(list, R.id.tv_title, "Remove ads").performClick();
        idle();
        // Tapping the row only starts a flow, so ads stay on until a purchase is delivered.
        assertTrue(AdsManager.shouldShowAds());
        // Delivering the purchase turns ads off and removes the row at once, without an idle.
        PurchasesManager.getInstance().onPurchasesUpdated(OK, Collections.singletonList(bought("remove_ads")));
        assertFalse(AdsManager.shouldShowAds());
        assertNull(row(list, R.id.tv_title, "Remove ads"));
    }

    @Test
    public void subscriptionBoughtClosesTheOfferAndMarksTheRow() throws JSONException {
        RecyclerView list = openCoinsWithListings();
        row(list, R.id.tv_title, "King user").performClick();
        // The close icon dismisses the offer.
        ShadowDialog.getLatestDialog().findViewById(R.id.DialogKingUserSubscriptionCloseIv).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(list, R.id.tv_title, "King user").performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The fine print takes its price from the subscription listing.
        assertEquals("3 days free, then $2.99 a week", text(offer.getWindow().getDecorView(), R.id.tv_small_letters));
        offer.findViewById(R.id.DialogKingUserSubscriptionStartSubLayout).performClick();
        idle();
        // Starting the subscription neither subscribes nor closes the offer. Only the delivered
        // purchase does.
        assertFalse(general().ismIsUserSubscribed());
        assertTrue(offer.isShowing());
        PurchasesManager.getInstance().onPurchasesUpdated(OK, Collections.singletonList(bought("king_user_weekly")));
        assertFalse(offer.isShowing());
        assertEquals("Subscribed", text(row(list, R.id.tv_title, "King user"), R.id.tv_reward));
    }

    @Test
    public void lapsedSubscriptionIsCanceled() throws JSONException {
        general().setmIsUserSubscribed(true);
        RecyclerView list = openCoinsWithListings();
        assertEquals("Subscribed", text(row(list, R.id.tv_title, "King user"), R.id.tv_reward));
        // An empty list of owned subscriptions clears the locally stored subscribed flag, and the
        // row falls back to the listing price.
        PurchasesManager.getInstance().onOwnedSubscriptions(Collections.emptyList());
        assertFalse(general().ismIsUserSubscribed());
        assertEquals("$2.99", text(row(list, R.id.tv_title, "King user"), R.id.tv_reward));
    }
}
