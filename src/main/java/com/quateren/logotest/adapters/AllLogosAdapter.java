/*
 * Binds a list of AppLogo items to rows that show the logo drawable and a solved mark. Taps are
 * reported by adapter position to the IOnLogoListener. The list is held by reference, and update
 * swaps it for another.
 */
package com.quateren.logotest.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateren.logotest.R;
import com.quateren.logotest.data_obj.AppLogo;
import com.quateren.logotest.database.Logo;
import com.quateren.logotest.utils.MyUtils;

import java.util.List;

public class AllLogosAdapter extends RecyclerView.Adapter<AllLogosAdapter.LogoViewHolder> {

    public interface IOnLogoListener {
        void onLogoClicked(int position);
    }

    private final IOnLogoListener mListener;
    private List<AppLogo> mLogos;

    public AllLogosAdapter(IOnLogoListener listener, List<AppLogo> logos) {
        mListener = listener;
        mLogos = logos;
    }

    /**
     * Replaces the whole list and rebinds every row; no per-item difference is worked out.
     */
    public void update(List<AppLogo> logos) {
        mLogos = logos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLogos.size();
    }

    @Override
    public LogoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logo, parent, false));
    }

    @Override
    public void onBindViewHolder(LogoViewHolder holder, int position) {
        Logo logo = mLogos.get(position).getLogo();
        // The logo's image string is turned into a drawable id by MyUtils.getDrawableId.
        holder.mLogoIv.setImageResource(MyUtils.getDrawableId(holder.itemView.getContext(), logo.getImage()));
        holder.mSolvedIv.setVisibility(logo.isSolved() ? View.VISIBLE : View.GONE);
        // The position is read when the click happens, not when the row is bound, so a row that
        // moved after binding still reports its current index.
        holder.itemView.setOnClickListener(v -> mListener.onLogoClicked(holder.getAdapterPosition()));
    }

    static class LogoViewHolder extends RecyclerView.ViewHolder {
        final ImageView mLogoIv;
        final ImageView mSolvedIv;

        LogoViewHolder(View itemView) {
            super(itemView);
            mLogoIv = itemView.findViewById(R.id.iv_logo);
            mSolvedIv = itemView.findViewById(R.id.iv_solved);
        }
    }
}
