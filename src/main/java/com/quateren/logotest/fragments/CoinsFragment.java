/*
 * Builds a scrollable list of ways to earn coins (promoted apps, purchases and a subscription, and
 * free reward actions) and reacts to taps on its rows. initFragmentContent fills mGetCoinsList in
 * a fixed section order and hands it to GetCoinsAdapter, which calls back into this fragment
 * through the click listener methods. Free social rewards are credited at tap time, and a return
 * flag is set. When the user comes back, onResume uses that flag to play a sound and have the
 * adapter mark the row rewarded. Purchase results arrive through the inherited purchase callbacks
 * and update the adapter, which is only assigned in initFragmentContent.
 */
package com.quateren.logotest.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quateren.logotest.R;
import com.quateren.logotest.adapters.GetCoinsAdapter;
import com.quateren.logotest.data_obj.ActionBarItem;
import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.database.OurApp;
import com.quateren.logotest.dialogs.SubscriptionDialog;
import com.quateren.logotest.interfaces.IGetCoins;
import com.quateren.logotest.interfaces.RewardedShowCallback;
import com.quateren.logotest.managers.AdsManager;
import com.quateren.logotest.managers.DataManager;
import com.quateren.logotest.managers.FirebaseAnalyticsManager;
import com.quateren.logotest.managers.FirebaseManager;
import com.quateren.logotest.managers.GeneralManager;
import com.quateren.logotest.managers.NavigationManager;
import com.quateren.logotest.managers.PurchasesManager;
import com.quateren.logotest.managers.SoundManager;
import com.quateren.logotest.type_obj.GetCoinsHeader;
import com.quateren.logotest.type_obj.GetCoinsInAppBilling;
import com.quateren.logotest.type_obj.GetCoinsNormal;
import com.quateren.logotest.type_obj.GetCoinsOurApp;
import com.quateren.logotest.type_obj.GetCoinsRankUs;
import com.quateren.logotest.type_obj.GetCoinsSubscription;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.DialogUtils;
import com.quateren.logotest.utils.Logger;
import com.quateren.logotest.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinsFragment extends BasePurchasesFragment implements GetCoinsAdapter.IOnInAppBillingClickListener,
        GetCoinsAdapter.IOnNormalClickListener,
        View.OnClickListener,
        SubscriptionDialog.SubscriptionDialogListener {

    private RecyclerView mRecyclerView;
    private CardView mCloseCv;

    /**
     * Each of these three flags is set in onNormalClick only when its reward is granted for the
     * first time. onResume clears it after updating the row, so the reward sound plays once on
     * return from the opened page.
     */
    private boolean mIsReturnFromFacebookPage = false;
    private boolean mIsReturnFromInstagramPage = false;
    private boolean mIsReturnFromWhatsappShare = false;

    /**
     * This list is shared with the adapter. It is cleared and refilled on each initFragmentContent
     * call, so building the view again does not duplicate rows.
     */
    private final List<IGetCoins> mGetCoinsList = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private GetCoinsAdapter mAdapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_coins;
    }

    @Override
    protected ActionBarItem getActionBarItem() {
        return null;
    }

    @Override
    protected void initFragmentView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_get_coins);
        mCloseCv = view.findViewById(R.id.cv_close);
    }

    @Override
    protected void initFragmentContent() {
        // Rows are appended in on-screen order. First come the our-apps header and the available
        // apps, only if any remain. Then the purchases header, the subscription row and the in-app
        // listings, and the support-us header. Then invite friend, WHATSAPP (only when that
        // package is installed), FACEBOOK, INSTAGRAM and VIDEO. Last comes rank us, when either
        // review flag is set.
        mCloseCv.setOnClickListener(this);
        //reset list before rebuilding it
        mGetCoinsList.clear();

        //Get all our apps from realm and drop the unavailable ones
        List<OurApp> ourAppList = MyDatabase.getInstance().getAllOurApps(getRealm());
        // The loop walks backwards so a removal does not shift indexes still to be checked. With
        // [A, B, C] and B unavailable, it visits 2, 1 and 0. Removing index 1 moves C to 1, which
        // was already checked, and index 0 still holds A.
        for (int i = ourAppList.size() - 1; i >= 0; i--) {
            //remove unavailable app
            if (!ourAppList.get(i).isAvailable()) ourAppList.remove(i);
        }
        //Add OurApp_header
        if (!ourAppList.isEmpty()) {
            mGetCoinsList.add(new GetCoinsHeader(getString(R.string.coins_dialog_our_games)));

            //Add our ourApps
            for (OurApp ourApp : ourAppList) {
                // Installed state is computed once here from the package name; onResume later asks
                // the adapter to check again through checkAppDownloaded.
                GetCoinsOurApp coinsOurApp = new GetCoinsOurApp(ourApp.getId(), ourApp.getImageUrl(),
                        ourApp.getName(), ourApp.getRewardAmount(), ourApp.isRewarded(),
                        MyUtils.isPackageInstalled(requireContext(), ourApp.getAndroidPackage()),
                        ourApp.getAndroidPackage());

                mGetCoinsList.add(coinsOurApp);
            }
        }

        //Get all purchase listings
        List<GetCoinsInAppBilling> inAppList = PurchasesManager.getInstance().getPurchasesListingsDetails();
        //Get subscription listing
        GetCoinsSubscription subscription = PurchasesManager.getInstance().getSubscriptionListing(getContext());

        //Add purchase_header
        mGetCoinsList.add(new GetCoinsHeader(getString(R.string.coins_dialog_purchases)));

        //Add subscription
        mGetCoinsList.add(subscription);

        //Add our inApp purchases
        if (!inAppList.isEmpty()) mGetCoinsList.addAll(inAppList);

        //Add free_coins header
        mGetCoinsList.add(new GetCoinsHeader(getString(R.string.coins_dialog_support_us)));

        //Add invite friend
        mGetCoinsList.add(new GetCoinsNormal(R.drawable.background_invite_friend, getString(R.string.invite_friends),
                getString(R.string.invite_friend_reward),
                ResourcesCompat.getColor(getResources(), R.color.get_coins_normal_background_color, null),
                GetCoinsNormal.rowType.INVITE_FRIEND));

        //Add whatsapp
        if (MyUtils.isPackageInstalled(requireContext(), "com.whatsapp")) {
            // Like the FACEBOOK and INSTAGRAM rows, this row starts marked rewarded when
            // DataManager already records the action, so a past reward stays shown after a
            // rebuild.
            GetCoinsNormal getCoinsWhatsapp = new GetCoinsNormal(R.drawable.ic_whatsapp, getString(R.string.share_on_whatsapp), getString(R.string.share_on_whatsapp_reward), ResourcesCompat.getColor(getResources(), R.color.whatsapp_color, null), GetCoinsNormal.rowType.WHATSAPP);
            getCoinsWhatsapp.setRewarded(DataManager.getInstance().isSharedOnWhatsapp());
            mGetCoinsList.add(getCoinsWhatsapp);
        }

        //Add facebook
        GetCoinsNormal getCoinsFacebook = new GetCoinsNormal(R.drawable.ic_facebook_like, getString(R.string.like_on_facebook), getString(R.string.like_on_facebook_reward), ResourcesCompat.getColor(getResources(), R.color.facebook_color, null), GetCoinsNormal.rowType.FACEBOOK);
        getCoinsFacebook.setRewarded(DataManager.getInstance().isLikedFacebookPage());
        mGetCoinsList.add(getCoinsFacebook);

        //Add instagram
        GetCoinsNormal getCoinsInstagram = new GetCoinsNormal(R.drawable.ic_instagram_like, getString(R.string.follow_on_instagram), getString(R.string.follow_on_instagram_reward), ResourcesCompat.getColor(getResources(), R.color.instagram_color, null), GetCoinsNormal.rowType.INSTAGRAM);
        getCoinsInstagram.setRewarded(DataManager.getInstance().isFollowedInstagramPage());
        mGetCoinsList.add(getCoinsInstagram);

        mGetCoinsList.add(new GetCoinsNormal(R.drawable.ic_reward_video, getString(R.string.video_reward_text),
                getString(R.string.video_reward),
                ResourcesCompat.getColor(getResources(), R.color.get_coins_normal_background_color, null),
                GetCoinsNormal.rowType.VIDEO));

        //Add rank us
        if (DataManager.getInstance().shouldShowReviewRewardDialog() || DataManager.getInstance().shouldShowRatingDialogQuestion()) {
            // This row is added while either review flag is true; onRankUsClick clears both flags,
            // so the row is left out on the next rebuild.
            mGetCoinsList.add(new GetCoinsRankUs());
        }

        mAdapter = new GetCoinsAdapter(mGetCoinsList, this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public static CoinsFragment newInstance() {
        Bundle args = new Bundle();
        CoinsFragment fragment = new CoinsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each set flag triggers the reward sound and the adapter update for its row, then is reset so
     * a later resume does not repeat it. The adapter is also asked to recheck installed apps,
     * since the user may have installed one from a store page opened in onOurAppClick.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mIsReturnFromFacebookPage) {
            SoundManager.getInstance().playSound(R.raw.got_cash);
            mAdapter.onNormalRowTypeRewarded(GetCoinsNormal.rowType.FACEBOOK);
            mIsReturnFromFacebookPage = false;
        }
        if (mIsReturnFromInstagramPage) {
            SoundManager.getInstance().playSound(R.raw.got_cash);
            mAdapter.onNormalRowTypeRewarded(GetCoinsNormal.rowType.INSTAGRAM);
            mIsReturnFromInstagramPage = false;
        }
        if (mIsReturnFromWhatsappShare) {
            SoundManager.getInstance().playSound(R.raw.got_cash);
            mAdapter.onNormalRowTypeRewarded(GetCoinsNormal.rowType.WHATSAPP);
            mIsReturnFromWhatsappShare = false;
        }
        mAdapter.checkAppDownloaded(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        AdsManager.getInstance().destroy();
    }

    /**
     * Only the close card registers this listener, so any click here leaves the screen through the
     * activity's back handling.
     */
    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        requireActivity().onBackPressed();
    }

    // region ---------------------------------------------------- Get Coins Callbacks

    @Override
    public void onInAppBillingClick(GetCoinsInAppBilling getCoinsInAppBilling) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        // The "remove_ads" product has its own purchase flow; every other product id goes through
        // consumeProduct.
        if (getCoinsInAppBilling.getProductId().equals("remove_ads"))
            PurchasesManager.getInstance().purchaseRemoveAds(getBaseActivity());
        else
            PurchasesManager.getInstance().consumeProduct(getBaseActivity(), getCoinsInAppBilling.getProductId());
    }

    @Override
    public void onStartSubscriptionClicked() {
        PurchasesManager.getInstance().purchaseSubscription(getBaseActivity(), Consts.PurchaseSubscriptionFrom.COINS_POPUP);
    }

    @Override
    public void onSubscriptionClick(GetCoinsSubscription getCoinsSubscription) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        // The dialog gets the listing's price and this fragment as its listener. In this fragment,
        // purchaseSubscription is only called from onStartSubscriptionClicked.
        NavigationManager.getInstance().showSubscriptionDialog(getBaseActivity(), this, getCoinsSubscription.getPrice());
    }

    /**
     * For the three social rows, only the first tap credits 5000 coins, persists the done flag,
     * reports the event and sets the return flag, all before the page is opened. Later taps just
     * open the page. For example, a second FACEBOOK tap adds nothing and leaves
     * mIsReturnFromFacebookPage unchanged.
     */
    @Override
    public void onNormalClick(GetCoinsNormal.rowType rowType) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        switch (rowType) {
            case FACEBOOK:
                if (!DataManager.getInstance().isLikedFacebookPage()) {
                    mIsReturnFromFacebookPage = true;
                    DataManager.getInstance().setFacebookPageLiked();
                    DataManager.getInstance().increaseCoinsByAmount(5000);
                    FirebaseManager.getInstance().reportEvent("FreeCoins", "facebook");
                }
                NavigationManager.getInstance().openFacebookPage(getBaseActivity());
                break;
            case INSTAGRAM:
                if (!DataManager.getInstance().isFollowedInstagramPage()) {
                    mIsReturnFromInstagramPage = true;
                    DataManager.getInstance().setFollowedInstagramPage();
                    DataManager.getInstance().increaseCoinsByAmount(5000);
                    FirebaseManager.getInstance().reportEvent("FreeCoins", "instagram");
                }
                NavigationManager.getInstance().openInstagramPage(getBaseActivity());
                break;
            case WHATSAPP:
                if (!DataManager.getInstance().isSharedOnWhatsapp()) {
                    mIsReturnFromWhatsappShare = true;
                    DataManager.getInstance().setSharedOnWhatsapp();
                    DataManager.getInstance().increaseCoinsByAmount(5000);
                    FirebaseManager.getInstance().reportEvent("FreeCoins", "whatsapp");
                }
                NavigationManager.getInstance().shareOnWhatsapp(getBaseActivity());
                break;
            case VIDEO:
                showRewardedAd(Consts.RewardedAdType.EXTRA_COINS, 1000);
                break;
            case INVITE_FRIEND:
                GeneralManager.getInstance().goToInviteFriendView(getBaseActivity(), false);
                break;
        }
    }

    /**
     * Shows a rewarded ad and, after it closes, offers another through a dialog. Accepting calls
     * this method again with the same type and amount, so the chain goes on while the user keeps
     * accepting. Both the close path and the accept path first check that the fragment and its
     * activity are still alive, because the callbacks can arrive after the user has left the
     * screen.
     */
    public void showRewardedAd(Consts.RewardedAdType rewardedAdType, final int amount) {
        AdsManager.getInstance().showRewardedAd(getBaseActivity(), rewardedAdType, amount, new RewardedShowCallback() {
            @Override
            public void onClosed(Boolean showAnotherAd) {
                //skip the dialog if the fragment is no longer showing
                if (!isVisible() || getActivity() == null || getActivity().isFinishing())
                    return;

                DialogUtils.showAnotherRewardVideoAdDialog(getBaseActivity(), () -> {
                    if (!isActivityRunning() || getContext() == null) return;
                    showRewardedAd(rewardedAdType, amount);
                });
            }

            @Override
            public void onFailToShow() {
                // When the ad cannot be shown, only the failure dialog appears and no further ad
                // is offered.
                DialogUtils.showAdFailedToLoadDialog(getBaseActivity());
            }
        });
    }

    @Override
    public void onRankUsClick() {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        // This opens the store page for this app's own package, then clears both review flags and
        // notifies the adapter, so a later rebuild leaves out the rank row.
        NavigationManager.getInstance().openAppInPlayStore(getBaseActivity(), "com.quateren.logotest");
        DataManager.getInstance().setShouldShowReviewRewardDialog(false);
        DataManager.getInstance().setShouldShowRatingDialogQuestion(false);
        mAdapter.onRankUs();
    }

    @Override
    public void onOurAppClick(GetCoinsOurApp getCoinsOurApp) {
        FirebaseAnalyticsManager.getInstance().logEvent("click_game");
        // The install check is made again at click time rather than read from the row. An
        // installed app is launched; otherwise its store page opens.
        if (MyUtils.isPackageInstalled(requireActivity(), getCoinsOurApp.getAndroidPackage()))
            NavigationManager.getInstance().navigateToApp(getBaseActivity(), getCoinsOurApp.getAndroidPackage());
        else
            NavigationManager.getInstance().openAppInPlayStore(getBaseActivity(), getCoinsOurApp.getAndroidPackage());
    }

    @Override
    public void onOurAppClaimClick(GetCoinsOurApp getCoinsOurApp) {
        // The reward is credited, the app is marked rewarded in the database, and the row is
        // updated, in that order. Any exception is logged and swallowed, and steps that already
        // ran are not undone.
        try {
            FirebaseAnalyticsManager.getInstance().logEvent("game_claim_coins");
            SoundManager.getInstance().playSound(R.raw.got_cash);
            DataManager.getInstance().increaseCoinsByAmount(getCoinsOurApp.getRewardAmount());
            MyDatabase.getInstance().setRewardedForDownloadOurApp(getRealm(), getCoinsOurApp.getId());
            mAdapter.onOurAppClaim(getCoinsOurApp);
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    // endregion

    // region ---------------------------------------------------- PurchasesCallbacks

    @Override
    public void onRemoveAdsPurchased() {
        super.onRemoveAdsPurchased();
        mAdapter.setRemoveAdsVisibility(false);
    }

    @Override
    public void onSubscriptionCanceled() {
        super.onSubscriptionCanceled();
        mAdapter.onCancelSubscription();
    }

    @Override
    public void onSubscriptionPurchased() {
        super.onSubscriptionPurchased();
        // The subscription dialog opened from onSubscriptionClick is closed before the adapter
        // updates the subscription row.
        NavigationManager.getInstance().closeSubscriptionDialog();
        mAdapter.onPurchasedSubscription();
    }

    // endregion

}
