/*
 * Shows a reusable confirm-style dialog with an optional title, a message and up to two text
 * buttons, all built from strings passed to the constructor. The texts stay in fields until
 * onCreate inflates the layout and initView binds them, so setmTitleImageRes only takes effect if
 * called before the dialog is first created. A tap on either button plays a click sound and is
 * passed to the listener set through setOnClickListener. The dialog closes itself only when no
 * listener is set; otherwise closing is left to the listener.
 */
package com.quateren.logotest.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quateren.logotest.R;
import com.quateren.logotest.managers.SoundManager;

public class ApplicationDialog extends Dialog implements View.OnClickListener {

    public interface ApplicationDialogListener {
        void onPositiveClicked(ApplicationDialog dialog);

        void onNegativeClicked(ApplicationDialog dialog);
    }

    private ApplicationDialogListener listener;
    private String mTitle, mMessage, mPositiveTxt, mNegativeTxt;
    /**
     * Zero means no icon, because it is passed as the end compound drawable of the title and a
     * resource id of 0 draws nothing there.
     */
    private int mTitleImageRes = 0;


    /**
     * All four strings must be non-null, since initView calls isEmpty on each of them; passing an
     * empty string hides the matching view instead of showing it blank.
     */
    public ApplicationDialog(@NonNull Context context, String title, String message, String positiveText, String negativeText) {
        super(context);
        this.mTitle = title;
        this.mMessage = message;
        this.mPositiveTxt = positiveText;
        this.mNegativeTxt = negativeText;
    }


    public void setmTitleImageRes(int mTitleImageRes) {
        this.mTitleImageRes = mTitleImageRes;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app);
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvPositive = findViewById(R.id.tv_positive);
        TextView tvNegative = findViewById(R.id.tv_negative);

        tvTitle.setText(mTitle);
        tvMessage.setText(mMessage);
        tvPositive.setText(mPositiveTxt);
        tvNegative.setText(mNegativeTxt);

        tvTitle.setVisibility(mTitle.isEmpty() ? View.GONE : View.VISIBLE);
        // Applied even when the title is hidden, so an icon set with an empty title is never seen.
        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mTitleImageRes, 0);
        tvMessage.setVisibility(mMessage.isEmpty() ? View.GONE : View.VISIBLE);
        tvPositive.setVisibility(mPositiveTxt.isEmpty() ? View.GONE : View.VISIBLE);
        tvNegative.setVisibility(mNegativeTxt.isEmpty() ? View.GONE : View.VISIBLE);

        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);

        // A positive button shown alone gets the neutral background; the positive background is
        // used only when the negative button is also visible beside it.
        tvPositive.setBackgroundResource(tvNegative.getVisibility() == View.VISIBLE ? R.drawable.background_dialog_positive : R.drawable.background_dialog_neutral);
    }


    public void setOnClickListener(ApplicationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener any button just closes the dialog
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        if (listener == null) {
            dismiss();
            return;
        }
        // Neither branch dismisses, so with a listener set the dialog stays open until the
        // listener closes it; clicks from other view ids are ignored.
        switch (v.getId()) {
            case R.id.tv_negative:
                listener.onNegativeClicked(this);
                break;
            case R.id.tv_positive:
                listener.onPositiveClicked(this);
                break;
        }
    }
}
