/*
 * Builds the invite share: plain text with this app's store link, launched behind a chooser after
 * the invite's source is reported. NavigationManager reuses the same share intent for a direct
 * share to one package.
 */
package com.quateren.logotest.managers;

import android.app.Activity;
import android.content.Intent;

import com.quateren.logotest.R;
import com.quateren.logotest.utils.Consts;

public class GeneralManager {

    private static GeneralManager instance;

    public static synchronized GeneralManager getInstance() {
        if (instance == null) {
            instance = new GeneralManager();
        }
        return instance;
    }

    public void goToInviteFriendView(Activity activity, boolean isFromPopup) {
        // An invite from the popup is reported as popup; any other invite is reported as coins.
        FirebaseManager.getInstance().reportEvent("InviteFriend", isFromPopup ? "popup" : "coins");
        activity.startActivity(Intent.createChooser(createInviteIntent(activity), activity.getString(R.string.invite_friends)));
    }

    /**
     * A text share of the invite and the app's store link.
     */
    public Intent createInviteIntent(Activity activity) {
        // The store link is PLAY_STORE_URL followed by this app's package name, passed as the
        // format argument of invite_text.
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_text, Consts.PLAY_STORE_URL + activity.getPackageName()));
    }
}
