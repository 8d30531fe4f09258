/*
 * Each item's view type picks the layout, and onBindViewHolder maps the item's class to an icon, a
 * background color, a title, a reward text and click handlers. Taps leave through two listener
 * interfaces. The screen then calls the on and set methods, which change the shared item objects
 * in place and tell the affected rows to rebind. The caller's list is held by reference, so
 * onRankUs removes items from that same list.
 */
package com.quateren.logotest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quateren.logotest.R;
import com.quateren.logotest.interfaces.IGetCoins;
import com.quateren.logotest.type_obj.GetCoinsHeader;
import com.quateren.logotest.type_obj.GetCoinsInAppBilling;
import com.quateren.logotest.type_obj.GetCoinsNormal;
import com.quateren.logotest.type_obj.GetCoinsOurApp;
import com.quateren.logotest.type_obj.GetCoinsRankUs;
import com.quateren.logotest.type_obj.GetCoinsSubscription;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.MyUtils;

import java.util.List;

/**
 * The coins list: section headers, and one row layout for every kind of row.
 */
public class GetCoinsAdapter extends RecyclerView.Adapter<GetCoinsAdapter.ViewHolder> {

    /**
     * Purchase clicks: a store product row and the subscription row.
     */
    public interface IOnInAppBillingClickListener {
        void onInAppBillingClick(GetCoinsInAppBilling getCoinsInAppBilling);

        void onSubscriptionClick(GetCoinsSubscription getCoinsSubscription);
    }

    /**
     * Clicks on rows that earn coins without payment. For our-app rows, a tap on the row and a tap
     * on its reward text are separate calls.
     */
    public interface IOnNormalClickListener {
        void onNormalClick(GetCoinsNormal.rowType rowType);

        void onRankUsClick();

        void onOurAppClick(GetCoinsOurApp getCoinsOurApp);

        void onOurAppClaimClick(GetCoinsOurApp getCoinsOurApp);
    }

    private final List<IGetCoins> mItems;
    private final IOnInAppBillingClickListener mInAppBillingListener;
    private final IOnNormalClickListener mNormalListener;
    /**
     * While this is false, the product whose id equals Consts.REMOVE_ADS_PRODUCT_ID is collapsed.
     * It starts true, so that row shows until setRemoveAdsVisibility says otherwise.
     */
    private boolean mIsRemoveAdsVisible = true;

    public GetCoinsAdapter(List<IGetCoins> items, IOnInAppBillingClickListener inAppBillingListener,
                           IOnNormalClickListener normalListener) {
        mItems = items;
        mInAppBillingListener = inAppBillingListener;
        mNormalListener = normalListener;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only IGetCoins.TYPE_HEADER gets the header layout; any other view type gets the shared
        // row layout.
        int layout = viewType == IGetCoins.TYPE_HEADER ? R.layout.item_get_coins_header : R.layout.item_get_coins;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IGetCoins item = mItems.get(position);
        Context context = holder.itemView.getContext();
        // A header carries only a title, so binding stops here and the row views are not touched.
        if (item instanceof GetCoinsHeader) {
            holder.mTitleTv.setText(((GetCoinsHeader) item).getTitle());
            return;
        }
        // These defaults apply to every row kind. Only GetCoinsNormal replaces the background
        // color, and only GetCoinsNormal and the rank-us branch replace the icon.
        int icon = android.R.drawable.sym_def_app_icon;
        int color = ContextCompat.getColor(context, R.color.get_coins_normal_background_color);
        String title;
        String reward;
        boolean isVisible = true;
        View.OnClickListener rowClick;
        // This stays null unless an our-app row can be claimed, so the reward text is clickable
        // only in that case.
        View.OnClickListener rewardClick = null;
        if (item instanceof GetCoinsOurApp) {
            GetCoinsOurApp ourApp = (GetCoinsOurApp) item;
            title = ourApp.getName();
            // There are three states. An app already rewarded shows the claimed text. If canClaim
            // is true, claim_reward is formatted with the reward amount; otherwise install_reward
            // is formatted with it.
            reward = ourApp.isRewarded() ? context.getString(R.string.claimed)
                    : context.getString(ourApp.canClaim() ? R.string.claim_reward : R.string.install_reward, ourApp.getRewardAmount());
            rowClick = v -> mNormalListener.onOurAppClick(ourApp);
            if (ourApp.canClaim()) rewardClick = v -> mNormalListener.onOurAppClaimClick(ourApp);
        } else if (item instanceof GetCoinsInAppBilling) {
            GetCoinsInAppBilling product = (GetCoinsInAppBilling) item;
            title = product.getTitle();
            reward = product.getPrice();
            // Every product row is visible except the remove-ads one while the flag is false. For
            // example, with mIsRemoveAdsVisible false, a product whose id equals
            // REMOVE_ADS_PRODUCT_ID gets isVisible false.
            isVisible = mIsRemoveAdsVisible || !Consts.REMOVE_ADS_PRODUCT_ID.equals(product.getProductId());
            rowClick = v -> mInAppBillingListener.onInAppBillingClick(product);
        } else if (item instanceof GetCoinsSubscription) {
            GetCoinsSubscription subscription = (GetCoinsSubscription) item;
            title = context.getString(R.string.king_user);
            // A subscribed user sees the subscribed text. Otherwise a null price shows as empty
            // text and is not passed to setText.
            reward = subscription.isSubscribed() ? context.getString(R.string.subscribed)
                    : subscription.getPrice() == null ? "" : subscription.getPrice();
            rowClick = v -> mInAppBillingListener.onSubscriptionClick(subscription);
        } else if (item instanceof GetCoinsNormal) {
            GetCoinsNormal normal = (GetCoinsNormal) item;
            icon = normal.getIcon();
            color = normal.getBackgroundColor();
            title = normal.getTitle();
            reward = normal.isRewarded() ? context.getString(R.string.claimed) : normal.getReward();
            rowClick = v -> mNormalListener.onNormalClick(normal.getRowType());
        } else {
            icon = android.R.drawable.btn_star_big_on;
            title = context.getString(R.string.rank_us);
            reward = "";
            rowClick = v -> mNormalListener.onRankUsClick();
        }
        // Hiding the view alone would leave a blank gap, so the height is also set to 0 to
        // collapse the row. The height must be set back to WRAP_CONTENT, because a recycled holder
        // may next show a visible row.
        holder.itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        holder.itemView.getLayoutParams().height = isVisible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        holder.itemView.setBackgroundColor(color);
        // Every listener is set again on each bind, because the holder may have shown a different
        // row before.
        holder.itemView.setOnClickListener(rowClick);
        holder.mIconIv.setImageResource(icon);
        holder.mTitleTv.setText(title);
        holder.mRewardTv.setText(reward);
        holder.mRewardTv.setOnClickListener(rewardClick);
        // setOnClickListener with a listener turns clickable on, but passing null does not turn it
        // off, so the flag is set explicitly here.
        holder.mRewardTv.setClickable(rewardClick != null);
    }

    /**
     * Marks every reward row of the given type as claimed and rebinds only those rows; a type with
     * no row changes nothing.
     */
    public void onNormalRowTypeRewarded(GetCoinsNormal.rowType rowType) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof GetCoinsNormal && ((GetCoinsNormal) mItems.get(i)).getRowType() == rowType) {
                ((GetCoinsNormal) mItems.get(i)).setRewarded(true);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Reads again whether each of our apps is installed, e.g. on return from the store.
     */
    public void checkAppDownloaded(Context context) {
        // The installed state is stored on each our-app item, and the whole list then rebinds,
        // since any of those rows may have changed.
        for (IGetCoins item : mItems) {
            if (item instanceof GetCoinsOurApp) {
                GetCoinsOurApp ourApp = (GetCoinsOurApp) item;
                ourApp.setInstalled(MyUtils.isPackageInstalled(context, ourApp.getAndroidPackage()));
            }
        }
        notifyDataSetChanged();
    }

    public void onRankUs() {
        // The loop walks backward so that a removal does not shift the indexes still to be
        // checked. Each removal is reported with its own index, so the row animates out.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof GetCoinsRankUs) {
                mItems.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Marks the item rewarded in place, then rebinds the row at the index where indexOf finds it
     * in the list.
     */
    public void onOurAppClaim(GetCoinsOurApp getCoinsOurApp) {
        getCoinsOurApp.setRewarded(true);
        notifyItemChanged(mItems.indexOf(getCoinsOurApp));
    }

    /**
     * Stores the flag that onBindViewHolder reads, then rebinds all rows so the remove-ads row
     * collapses or comes back.
     */
    public void setRemoveAdsVisibility(boolean isVisible) {
        mIsRemoveAdsVisible = isVisible;
        notifyDataSetChanged();
    }

    public void onCancelSubscription() {
        setSubscribed(false);
    }

    public void onPurchasedSubscription() {
        setSubscribed(true);
    }

    /**
     * Used by both cancel and purchase. It sets the state on every subscription item and rebinds
     * each of those rows.
     */
    private void setSubscribed(boolean isSubscribed) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof GetCoinsSubscription) {
                ((GetCoinsSubscription) mItems.get(i)).setSubscribed(isSubscribed);
                notifyItemChanged(i);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIconIv;
        final TextView mTitleTv;
        final TextView mRewardTv;

        ViewHolder(View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.iv_icon);
            mTitleTv = itemView.findViewById(R.id.tv_title);
            mRewardTv = itemView.findViewById(R.id.tv_reward);
        }
    }
}
