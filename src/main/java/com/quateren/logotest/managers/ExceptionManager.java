/*
 * Logs an error with its type and screen name, then shows a generic error dialog with one OK
 * button. The single instance is created on the first getInstance call.
 */
package com.quateren.logotest.managers;

import android.app.Activity;

import com.quateren.logotest.R;
import com.quateren.logotest.dialogs.ApplicationDialog;
import com.quateren.logotest.utils.Logger;

public class ExceptionManager {

    public enum errorTypes {NAVIGATION}

    private static ExceptionManager instance;

    public static synchronized ExceptionManager getInstance() {
        if (instance == null) {
            instance = new ExceptionManager();
        }
        return instance;
    }

    public void handleError(errorTypes errorType, String screenName, Activity activity) {
        Logger.d("AppDebugger", "ExceptionManager", errorType + " error in " + screenName);
        // No dialog is shown for a null or finishing activity, so in that case the error is only
        // logged.
        if (activity == null || activity.isFinishing()) return;
        new ApplicationDialog(activity, "", activity.getString(R.string.general_error), activity.getString(R.string.ok), "").show();
    }
}
