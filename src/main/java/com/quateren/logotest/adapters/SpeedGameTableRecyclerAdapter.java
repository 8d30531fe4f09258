/*
 * Shows leaderboard users with their place, name and score; the place is the list position plus
 * one. The device id is read once in the constructor. It is used both to tell the listener at once
 * whether this device is in the list and to color this device's row when it is bound. The listener
 * fires inside the constructor, before the adapter is attached to any view.
 */
package com.quateren.logotest.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateren.logotest.R;
import com.quateren.logotest.data_obj.FastGameLBUser;
import com.quateren.logotest.utils.MyUtils;

import java.util.ArrayList;

/**
 * The speed-game table in the given order; this device's row is marked.
 */
public class SpeedGameTableRecyclerAdapter extends RecyclerView.Adapter<SpeedGameTableRecyclerAdapter.UserViewHolder> {

    public interface UserInTableListener {
        void onUserInTable(boolean userInTable);
    }

    private final ArrayList<FastGameLBUser> mUsers;
    private final String mDeviceId;

    public SpeedGameTableRecyclerAdapter(Context context, ArrayList<FastGameLBUser> users, UserInTableListener listener) {
        mUsers = users;
        mDeviceId = MyUtils.getDeviceId(context);
        boolean userInTable = false;
        for (FastGameLBUser user : users) {
            // OR-accumulation: one matching user makes the result true, and an empty list gives
            // false.
            userInTable |= isThisDevice(user);
        }
        listener.onUserInTable(userInTable);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed_game_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        FastGameLBUser user = mUsers.get(position);
        // The place comes from the position alone, so index 0 shows 1; the list must already be in
        // table order.
        holder.mPlaceTv.setText(String.valueOf(position + 1));
        holder.mNameTv.setText(user.getName());
        holder.mScoreTv.setText(String.valueOf(user.getScore()));
        // Rows are reused, so a row for another user must have its background reset to
        // transparent.
        holder.itemView.setBackgroundColor(isThisDevice(user) ? Color.parseColor("#ff6701") : Color.TRANSPARENT);
    }

    private boolean isThisDevice(FastGameLBUser user) {
        // A null device id matches no row, and a user with a null id never matches, because
        // equals(null) is false.
        return mDeviceId != null && mDeviceId.equals(user.getDeviceId());
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView mPlaceTv;
        final TextView mNameTv;
        final TextView mScoreTv;

        UserViewHolder(View itemView) {
            super(itemView);
            mPlaceTv = itemView.findViewById(R.id.tv_place);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mScoreTv = itemView.findViewById(R.id.tv_score);
        }
    }
}
