/*
 * Static, stateless helpers shared across screens: adding coins, package and device lookups, dp
 * conversion, drawable lookup by name, username checks, hiding the keyboard and the subscription
 * background drawable.
 */
package com.quateren.logotest.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.quateren.logotest.R;
import com.quateren.logotest.managers.DataManager;

public class MyUtils {

    private static final int MAX_USERNAME_LENGTH = 15;

    public static void increaseCoinsBy(int amount) {
        // Delegates to DataManager, the same call PurchasesManager makes after a successful
        // consume.
        DataManager.getInstance().increaseCoinsByAmount(amount);
    }

    public static boolean isPackageInstalled(Context context, String androidPackage) {
        try {
            // The package-info lookup is the test itself: NameNotFoundException means not
            // installed, and flag 0 asks for no extra data.
            context.getPackageManager().getPackageInfo(androidPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int dpToPx(int dp) {
        // Multiplies by the system display density and rounds. For example, 16 dp at density 2.0
        // gives 32 px, and 3 dp at 1.5 gives 4.5, rounded to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * An empty or too long name is refused with a short message.
     */
    public static boolean isUsernameValid(Activity activity, String username) {
        // A name that is blank after trimming fails, and so does one longer than 15 characters,
        // spaces included. For example, "  a " passes, and 16 letters fail.
        if (username.trim().isEmpty() || username.length() > MAX_USERNAME_LENGTH) {
            Toast.makeText(activity, activity.getString(R.string.username_invalid, MAX_USERNAME_LENGTH), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The subscription offer's background.
     */
    public static Drawable getBackground() {
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF4A148C, 0xFF1A0533});
        // The 16 dp radius is converted to pixels with the same density rule as dpToPx.
        background.setCornerRadius(dpToPx(16));
        return background;
    }
}
