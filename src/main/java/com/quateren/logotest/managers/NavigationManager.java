/*
 * Fragment changes all target one container and add a back-stack entry. Every external intent goes
 * through a single startActivity helper, which logs a missing handler instead of letting it crash.
 * The manager also keeps the last subscription dialog it showed, so a later call can close it.
 */
package com.quateren.logotest.managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quateren.logotest.R;
import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.data_obj.AppLogo;
import com.quateren.logotest.dialogs.SubscriptionDialog;
import com.quateren.logotest.fragments.LogoFragment;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.Logger;

/**
 * Moves between the screens, and opens pages, shares and other apps.
 */
public class NavigationManager {

    private static NavigationManager instance;
    private SubscriptionDialog mSubscriptionDialog;

    public static synchronized NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    public void goToLogoFragment(BaseActivity activity, AppLogo appLogo) {
        // LogoFragment receives only the id read through appLogo.getLogo(), not the AppLogo
        // itself.
        goToFragment(activity, LogoFragment.newInstance(appLogo.getLogo().getId()));
    }

    /**
     * Replaces the visible screen; back returns to it.
     */
    public void goToFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    public void openFacebookPage(Activity activity) {
        openUrl(activity, Consts.FACEBOOK_PAGE_URL);
    }

    public void openInstagramPage(Activity activity) {
        openUrl(activity, Consts.INSTAGRAM_PAGE_URL);
    }

    public void shareOnWhatsapp(Activity activity) {
        // Reuses the invite share intent but pins it to one package, so no chooser appears; if
        // that app is missing, the helper logs the error.
        startActivity(activity, GeneralManager.getInstance().createInviteIntent(activity).setPackage("com.whatsapp"));
    }

    public void openAppInPlayStore(Activity activity, String androidPackage) {
        openUrl(activity, Consts.PLAY_STORE_URL + androidPackage);
    }

    public void navigateToApp(Activity activity, String androidPackage) {
        // getLaunchIntentForPackage gives null for a package that is not installed or has no
        // launch entry; in that case nothing happens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(androidPackage);
        if (intent != null) startActivity(activity, intent);
    }

    public void showSubscriptionDialog(BaseActivity activity, SubscriptionDialog.SubscriptionDialogListener listener, String price) {
        // Only the latest dialog is kept, so a second call replaces the reference and
        // closeSubscriptionDialog can then reach only the newer one.
        mSubscriptionDialog = new SubscriptionDialog(activity, listener, price);
        mSubscriptionDialog.show();
    }

    public void closeSubscriptionDialog() {
        if (mSubscriptionDialog != null && mSubscriptionDialog.isShowing()) {
            mSubscriptionDialog.dismiss();
        }
    }

    private void openUrl(Activity activity, String url) {
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The exception is logged and swallowed, so the caller sees no change on screen.
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }
}
