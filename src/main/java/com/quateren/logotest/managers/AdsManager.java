/*
 * Shows banner, interstitial and rewarded ads from two networks, trying AdMob first and falling
 * back to Facebook when AdMob has nothing loaded or fails. One shared instance holds the loaded ad
 * objects and the callback of the most recent show request. Loaders must run before the show
 * methods, because a show only uses an ad already stored in a field. When that field is empty it
 * goes to the Facebook ad, and if that is not loaded either the caller gets onFailToShow. After a
 * full-screen ad is dismissed or fails, the class starts loading a replacement so the next show
 * request can find one.
 */
package com.quateren.logotest.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quateren.logotest.R;
import com.quateren.logotest.app.MyApplication;
import com.quateren.logotest.helpers.SharedPreferencesHelper;
import com.quateren.logotest.interfaces.InterstitialShowCallback;
import com.quateren.logotest.interfaces.RewardedShowCallback;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.Logger;
import com.quateren.logotest.utils.MyUtils;

public class AdsManager {

    /**
     * Admob Ads
     */
    public static final String ADMOB_BANNER_TEST_AD_ID = "ca-app-pub-3940256099942544/6300978111";
    private final static String TAG = "AdsManager";
    /**
     * Created lazily by getInstance, which is synchronized so two threads calling it first cannot
     * build two managers.
     */
    private static AdsManager instance;
    /**
     * Replaced with a new view on each AdMob banner request and destroyed in destroy().
     */
    private AdView admobBannerAd;
    /**
     * Null means no AdMob interstitial is ready; the load callback fills it, and dismissal or a
     * failed show clears it.
     */
    private InterstitialAd admobInterstitialAd;
    /**
     * Null means no AdMob rewarded ad is ready; it is set by the load callback and cleared once
     * shown or after a failed show.
     */
    private RewardedAd admobRewardedAd;

    /**
     * Facebook Ads
     */
    private com.facebook.ads.AdView facebookBannerAd;
    /**
     * Created once and then reused for every later load, unlike the rewarded ad below, which is
     * rebuilt on each load.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Replaced with a new object each time createAndLoadFacebookRewardedAd runs.
     */
    private RewardedVideoAd facebookRewardedAd;

    /**
     * Set by showAdmobInterstitialAd; the Facebook listener, built at load time, reads this field
     * when the ad is dismissed, so it notifies whichever caller showed last.
     */
    private InterstitialAdCallback interstitialAdCallback;
    /**
     * Set by showAdmobRewardedAd and read by both networks' reward and close events at the moment
     * they fire, not when the listener was built.
     */
    private RewardedAdCallback rewardedAdCallback;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }


    /**
     * Banner Ads
     */

    public void loadAndShowBannerAd(Activity activity, FrameLayout adContainer) {
        // Subscribed users and users who removed ads get a hidden container and no ad request at
        // all.
        if (!shouldShowAds()) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        loadAndShowAdmobBannerAd(activity, adContainer);
    }

    /**
     * The listener chains to the Facebook banner in the same container when AdMob fails, so at
     * most one network's view should remain in it.
     */
    public void loadAndShowAdmobBannerAd(Activity activity, final FrameLayout adViewContainer) {
        admobBannerAd = new AdView(activity);
        admobBannerAd.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        AdRequest.Builder builder = new AdRequest.Builder();
        AdSize adSize = getAdSize(activity);
        // The container must sit inside a RelativeLayout, or this cast throws; its height is set
        // to the adaptive banner height so space is reserved before the ad arrives.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adViewContainer.getLayoutParams();
        params.height = adSize.getHeightInPixels(activity);
        admobBannerAd.setAdSize(adSize);
        admobBannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.d("AppDebugger", TAG, "Admob banner fail to load");
                // The failed AdMob view is removed first so the Facebook banner does not sit next
                // to an empty view.
                adViewContainer.removeView(admobBannerAd);
                loadAndShowFacebookBannerAd(activity, adViewContainer);
            }

            @Override
            public void onAdClicked() {
            }
        });
        admobBannerAd.loadAd(builder.build());
        // The view is attached right after loadAd, before the result is known, so a successful
        // load appears without any further step.
        adViewContainer.addView(admobBannerAd);
    }

    public void loadAndShowFacebookBannerAd(Activity activity, ViewGroup adViewContainer) {
        // The Facebook fallback uses a fixed 50dp-high banner and is attached before loading; on
        // error it is removed, and the container keeps its VISIBLE state with nothing in it.
        facebookBannerAd = new com.facebook.ads.AdView(activity, activity.getString(R.string.facebook_banner_ad_unit_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(facebookBannerAd);
        //Facebook ad listener
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Logger.d("AppDebugger", TAG, "Facebook Banner fail to load: " + adError.getErrorMessage());
                adViewContainer.removeView(facebookBannerAd);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Logger.d("AppDebugger", TAG, "Facebook Banner loaded!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        facebookBannerAd.loadAd(facebookBannerAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Converts the screen width from pixels to dp, truncating: 1080 px at density 2.625 gives 411
     * dp, which is passed in to get an anchored adaptive size for the current orientation.
     */
    public static AdSize getAdSize(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    /**
     * Rewarded Ad
     */

    public void showRewardedAd(Activity activity, Consts.RewardedAdType rewardedAdType, int rewardAmount, RewardedShowCallback callback) {
        // A one-element array lets the anonymous callback record a reward, so onClosed can tell
        // the caller whether the ad was watched far enough to pay out.
        final boolean[] isRewarded = {false};
        showAdmobRewardedAd(activity, new RewardedAdCallback() {
            @Override
            public void onRewarded() {
                isRewarded[0] = true;
                // Coins are granted here, inside the manager, as soon as either network reports a
                // reward; the caller only learns of it through the flag passed to onClosed.
                rewardPlayer(rewardedAdType, rewardAmount);
            }

            @Override
            public void onFailToShow() {
                // A failure goes to the caller without any onClosed, so callers must handle both
                // outcomes.
                callback.onFailToShow();
            }

            @Override
            public void onClosed() {
                callback.onClosed(isRewarded[0]);
            }
        });
    }

    public void showAdmobRewardedAd(final Activity activity, RewardedAdCallback rewardedAdCallback) {
        Logger.d("AppDebugger", TAG, "AdsManager-> showAdmobRewardedAd");
        // The callback is stored before any branch because the Facebook fallback and its listener
        // read it from this field.
        this.rewardedAdCallback = rewardedAdCallback;
        // When no AdMob ad has loaded yet, or activity is null, the request goes straight to the
        // Facebook rewarded ad.
        if (activity != null && admobRewardedAd != null) {
            admobRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Logger.d("AppDebugger", TAG, "AdsManager-> showAdmobRewardedAd-> onAdShowedFullScreenContent");
                    // Called when ad is shown.
                    admobRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Logger.d("AppDebugger", TAG, "AdsManager-> showAdmobRewardedAd-> onAdFailedToShowFullScreenContent");
                    // The failed ad is dropped, a reload is started, and the Facebook ad is tried
                    // at once. Because the load is asynchronous, the fallback can only use a
                    // Facebook ad that is already loaded.
                    admobRewardedAd = null;
                    createAndLoadAdmobRewardedAd(activity);
                    showFacebookRewardedAd();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Logger.d("AppDebugger", TAG, "AdsManager-> showAdmobRewardedAd-> onAdDismissedFullScreenContent");
                    // Loading the next ad before notifying the caller means a new one may be ready
                    // when the user next asks.
                    createAndLoadAdmobRewardedAd(activity);
                    AdsManager.this.rewardedAdCallback.onClosed();
                }
            });
            // The reward listener forwards to the stored callback, which for showRewardedAd sets
            // the flag and credits the coins.
            admobRewardedAd.show(activity,
                    rewardItem -> AdsManager.this.rewardedAdCallback.onRewarded());
        } else {
            showFacebookRewardedAd();
        }
    }

    public void showFacebookRewardedAd() {
        Logger.d("AppDebugger", TAG, "AdsManager-> showFacebookRewardedAd");
        // Depends on rewardedAdCallback having been stored by showAdmobRewardedAd. Unlike the
        // interstitial path, a missing or unloaded Facebook ad does not trigger a reload here.
        if (facebookRewardedAd == null || !facebookRewardedAd.isAdLoaded()) {
            rewardedAdCallback.onFailToShow();
        } else {
            facebookRewardedAd.show();
        }
    }

    /**
     * Starts loading one rewarded ad per network so either can serve the next showRewardedAd.
     */
    public void createAndLoadRewardedAds(Context context) {
        createAndLoadAdmobRewardedAd(context);
        createAndLoadFacebookRewardedAd(context);
    }

    public void createAndLoadAdmobRewardedAd(Context context) {
        Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadAdmobRewardedAd");
        // Errors thrown while reading the unit id or starting the load are logged and swallowed,
        // leaving admobRewardedAd as it was.
        try {
            String unitId = context.getString(R.string.get_coins_reward_ad_unit_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, unitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadAdmobRewardedAd-> onAdLoaded");
                    // Set asynchronously; until this runs, show requests fall through to Facebook.
                    admobRewardedAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves the field unchanged and schedules no retry; the next
                    // load happens only through createAndLoadRewardedAds or after a shown ad
                    // closes or fails.
                    Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadAdmobRewardedAd-> onAdFailedToLoad");
                }
            });
        } catch (Exception e) {
            Logger.e("AppDebugger", TAG, e);
        }
    }

    public void createAndLoadFacebookRewardedAd(Context context) {
        Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadFacebookRewardedAd");
        try {
            // A new object replaces the old one on each call; the earlier instance is not
            // destroyed here.
            facebookRewardedAd = new RewardedVideoAd(context, context.getString(R.string.facebook_reward_ad_unit_id));
            RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onRewardedVideoCompleted() {
                    Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadFacebookRewardedAd-> onRewardedVideoCompleted");
                    // Reports the reward to whatever callback is stored when the video completes.
                    rewardedAdCallback.onRewarded();
                }

                @Override
                public void onRewardedVideoClosed() {
                    Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadFacebookRewardedAd-> onRewardedVideoClosed");
                    // The next Facebook rewarded ad is requested before the caller is told the ad
                    // closed.
                    createAndLoadFacebookRewardedAd(context);
                    rewardedAdCallback.onClosed();
                }
            };
            facebookRewardedAd.loadAd(facebookRewardedAd.buildLoadAdConfig()
                    .withAdListener(rewardedVideoAdListener)
                    .build());
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }

    }

    /**
     * Plays the coin sound, adds rewardAmount coins whatever the ad type, and logs a FreeCoins
     * analytics event with source reward_video.
     */
    public static void rewardPlayer(Consts.RewardedAdType rewardedAdType, int rewardAmount) {
        SoundManager.getInstance().playSound(R.raw.got_cash);
        //All rewards is for coins right now
        MyUtils.increaseCoinsBy(rewardAmount);

        Bundle eventBundle = new Bundle();
        eventBundle.putString("source", "reward_video");
        FirebaseAnalytics.getInstance(MyApplication.getInstance().getContext()).logEvent("FreeCoins", eventBundle);
    }

    /**
     * Interstitial Ad
     */

    public static boolean shouldShowAds() {
        // Ads are allowed only when the user has neither a subscription nor the ads-removed
        // purchase.
        return !UserAccountManager.getInstance().getGeneral().ismIsUserSubscribed() && !UserAccountManager.getInstance().getGeneral().ismIsAdsRemoved();
    }

    /**
     * Shows an ad when the logo counter is a multiple of the level's frequency and then resets the
     * counter. With a frequency of 3, counts 1 and 2 give false and 3 gives true. A count of 0
     * also gives true. The frequency must be positive, since a zero divisor throws
     * ArithmeticException.
     */
    public static boolean shouldShowLogoQuestionInterstitialAds(int levelId) {
        int totalCompletedLogos = UserAccountManager.getInstance().getLogoFragmentCreatedCount();
        int logosToWaitForInterstitial = RemoteConfigManager.getInstance().getInterstitialFrequencyForLevel(levelId);
        boolean shouldShowAd = (totalCompletedLogos % logosToWaitForInterstitial) == 0;
        if (shouldShowAd) {
            UserAccountManager.getInstance().resetLogoFragmentCreatedCount();
        }
        Logger.d("AppDebugger", TAG, "Logos entered: " + totalCompletedLogos + " | Ad every " + logosToWaitForInterstitial + " logos");
        return shouldShowAd;
    }

    /**
     * Loads one interstitial per network so the AdMob-then-Facebook fallback has something to
     * show.
     */
    public void createAndLoadInterstitialAds(final Context context) {
        createAndLoadAdmobInterstitialAd(context);
        createAndLoadFacebookInterstitialAd(context);
    }

    public void createAndLoadAdmobInterstitialAd(Context context) {
        Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadAdmobInterstitialAd");
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            String unitId = context.getString(R.string.interstitial_ad_unit_id);
            InterstitialAd.load(context, unitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // Only here does the AdMob interstitial become available to
                            // showAdmobInterstitialAd.
                            admobInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failed load clears the field, so the next show goes directly to
                            // Facebook.
                            admobInterstitialAd = null;
                        }
                    });
        } catch (Exception e) {
            Logger.e("AppDebugger", TAG, e);
        }
    }

    public void createAndLoadFacebookInterstitialAd(Context context) {
        Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadFacebookInterstitialAd");
        try {
            if (facebookInterstitialAd == null) {
                facebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.facebook_interstitial_ad_unit_id));
            }
            // Ad Listener
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Logger.d("AppDebugger", TAG, "AdsManager-> createAndLoadFacebookInterstitialAd-> onInterstitialDismissed");
                    // The reused Facebook object is reloaded after dismissal, and then the stored
                    // caller is told the ad closed.
                    createAndLoadFacebookInterstitialAd(context);
                    interstitialAdCallback.onClosed();
                }
            };
            // Request an ad
            facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } catch (Exception e) {
            Logger.e("AppDebugger", "AdsManager-> createAndLoadFacebookInterstitialAd", e);
        }
    }

    public void showInterstitialAd(final Activity activity, final InterstitialShowCallback callback) {
        // When ads are disabled this returns without calling the callback, so the caller must not
        // wait on it in that case.
        if (!shouldShowAds()) {
            return;
        }
        // The work for a closed ad happens in one place for either network, because both networks
        // finish by calling this callback.
        showAdmobInterstitialAd(activity, new InterstitialAdCallback() {
            @Override
            public void onFailToShow() {
                // A failure to show is passed on as a close, so the caller continues the same way,
                // but the counter and analytics below are skipped.
                callback.onClosed();
            }

            @Override
            public void onClosed() {
                // Runs only after an ad was actually displayed and dismissed: it counts the
                // interstitial and logs the first-interstitial analytics event.
                SharedPreferencesHelper.increaseInterstitialCounter();
                FirebaseAnalyticsManager.getInstance().logFirstInterstitialEvent();
                callback.onClosed();
            }
        });
    }

    public void showAdmobInterstitialAd(final Activity activity, InterstitialAdCallback interstitialAdCallback) {
        Logger.d("AppDebugger", TAG, "AdsManager-> showAdmobInterstitialAd");
        // Stored before showing because the Facebook listener and showFacebookInterstitialAd read
        // this field, not the parameter.
        this.interstitialAdCallback = interstitialAdCallback;
        // With no AdMob interstitial loaded, the Facebook one is tried.
        if (admobInterstitialAd != null) {
            admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // The shown ad is single-use, so it is dropped and a replacement load is
                    // started before the caller is notified.
                    admobInterstitialAd = null;
                    createAndLoadAdmobInterstitialAd(activity);
                    AdsManager.this.interstitialAdCallback.onClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // The reload runs asynchronously, so clearing the field right afterwards still
                    // lets the load callback store the new ad later. The Facebook interstitial is
                    // then tried in its place.
                    createAndLoadAdmobInterstitialAd(activity);
                    admobInterstitialAd = null;
                    showFacebookInterstitialAd(activity);
                }
            });
            admobInterstitialAd.show(activity);
        } else {
            showFacebookInterstitialAd(activity);
        }
    }

    public void showFacebookInterstitialAd(final Activity activity) {
        Logger.d("AppDebugger", TAG, "AdsManager-> showFacebookInterstitialAd");
        // When the Facebook interstitial is missing, not yet loaded or invalidated, a new load is
        // started and the stored callback gets onFailToShow.
        if (facebookInterstitialAd == null || !facebookInterstitialAd.isAdLoaded() || facebookInterstitialAd.isAdInvalidated()) {
            createAndLoadFacebookInterstitialAd(activity);
            interstitialAdCallback.onFailToShow();
        } else {
            facebookInterstitialAd.show();
        }
    }

    /**
     * Releases the ad views and loaded ads
     */

    public void destroy() {
        // Releases the AdMob banner and every Facebook object; the AdMob interstitial and rewarded
        // ads have no destroy call here and keep their references.
        if (admobBannerAd != null) {
            admobBannerAd.destroy();
        }
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        if (facebookRewardedAd != null) {
            facebookRewardedAd.destroy();
        }
    }


    /**
     * Callbacks
     */

    public interface InterstitialAdCallback {
        void onClosed();

        void onFailToShow();
    }

    /**
     * Internal rewarded-ad events: onRewarded can come before onClosed, while onFailToShow is the
     * only call made when neither network could show an ad.
     */
    public interface RewardedAdCallback {
        void onRewarded();

        void onFailToShow();

        void onClosed();
    }
}
