/*
 * Presents a full-width subscription offer whose texts are filled with a price string, and reports
 * a request to start subscribing through a callback. The constructor captures the listener and the
 * price. onCreate sizes and styles the window, then initView binds the views, applies a shared
 * background and formats two strings with the price. The close icon dismisses the dialog, but the
 * start button only calls the listener and leaves the dialog open, so closing it afterwards is up
 * to the listener.
 */
package com.quateren.logotest.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quateren.logotest.R;
import com.quateren.logotest.managers.SoundManager;
import com.quateren.logotest.utils.MyUtils;

public class SubscriptionDialog extends Dialog implements View.OnClickListener {
    private SubscriptionDialogListener mListener;
    private String mPrice;

    /**
     * The listener must be non-null, because a tap on the start button calls it without a check.
     */
    public SubscriptionDialog(@NonNull Context context, SubscriptionDialogListener listener, String price) {
        super(context);
        mListener = listener;
        mPrice = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_king_user_subscription);
        if (getWindow() != null) {
            // Width fills the screen and height wraps the content; the transparent background lets
            // the layout's own background show instead of the default dialog frame.
            getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
    }

    private void initView() {
        // init view
        RelativeLayout rootLayout = findViewById(R.id.DialogKingUserSubscriptionRootLayout);
        TextView smallLetters = findViewById(R.id.tv_small_letters);
        ImageView closeBtn = findViewById(R.id.DialogKingUserSubscriptionCloseIv);
        LinearLayout startSubscriptionBtn = findViewById(R.id.DialogKingUserSubscriptionStartSubLayout);
        TextView details = findViewById(R.id.DialogKingUserSubscriptionDetailsTv);

        //background
        rootLayout.setBackground(MyUtils.getBackground());

        // add click listeners
        startSubscriptionBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // The same price string is substituted into both the short trial line and the full details
        // text, so the two always show the same price.
        smallLetters.setText(getContext().getString(R.string.three_days_trial_and_then_10_ils_for_a_week, mPrice));
        details.setText(getContext().getString(R.string.subscription_details, mPrice));
    }


    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        switch (v.getId()) {
            case R.id.DialogKingUserSubscriptionCloseIv:
                dismiss();
                break;
            case R.id.DialogKingUserSubscriptionStartSubLayout:
                // The dialog is not dismissed here, so it stays visible while the listener starts
                // the purchase.
                mListener.onStartSubscriptionClicked();
        }
    }

    public interface SubscriptionDialogListener {
        void onStartSubscriptionClicked();
    }
}
