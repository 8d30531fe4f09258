/*
 * Shows two ready-made ApplicationDialog prompts. One is a yes/no question about another reward
 * video, whose yes button dismisses the dialog and then runs the caller's action. The other is a
 * single-button notice that an ad failed to load.
 */
package com.quateren.logotest.utils;

import android.app.Activity;

import com.quateren.logotest.R;
import com.quateren.logotest.dialogs.ApplicationDialog;

public class DialogUtils {

    /**
     * Asks whether to watch another video; yes runs onYes.
     */
    public static void showAnotherRewardVideoAdDialog(Activity activity, Runnable onYes) {
        ApplicationDialog dialog = new ApplicationDialog(activity, activity.getString(R.string.another_video_title),
                activity.getString(R.string.another_video_message), activity.getString(R.string.yes), activity.getString(R.string.no));
        dialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
            @Override
            public void onPositiveClicked(ApplicationDialog dialog) {
                // The dialog is dismissed before onYes runs, so the action starts with the dialog
                // already gone.
                dialog.dismiss();
                onYes.run();
            }

            @Override
            public void onNegativeClicked(ApplicationDialog dialog) {
                // No is just a dismiss; onYes is never run on this path.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showAdFailedToLoadDialog(Activity activity) {
        // Empty title and empty second button text, the same form ExceptionManager uses for its
        // error notice.
        new ApplicationDialog(activity, "", activity.getString(R.string.ad_failed_to_load), activity.getString(R.string.ok), "").show();
    }
}
