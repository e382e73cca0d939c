/*
 * Generic RecyclerView adapter that mixes native express ad rows into a list of items and leaves
 * per-item binding to subclasses. getItemViewType marks every adInterval-th row as an ad (type 1),
 * and toItemPosition maps the other rows back to an index in items. onCreateViewHolder inflates
 * layoutResId for item rows or builds an empty LinearLayout for ad rows. onBindViewHolder either
 * moves the next pooled ad into that container or sets click listeners and calls fillItem with the
 * item index. Ad rows appear only while the ads list holds at least one view.
 */
package com.tortevo.leo.leodiary.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type and VH the holder type subclasses create; because the base is the raw
 * RecyclerView.Adapter, onBindViewHolder has to cast to VH.
 */
public abstract class BaseAdapter<T, VH extends BaseAdapter.BaseViewHolder> extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(View view, int position);
    }

    /**
     * Used as the context for inflating rows and building ad containers, so it must be set before
     * any row is created; the no-argument constructor leaves it null.
     */
    protected Activity activity;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener longClickListener;
    protected List<T> items;
    protected int layoutResId;
    protected boolean adsEnabled = true;
    /**
     * One pool of ad views shared by all ad rows; ad rows are counted only while it is non-empty.
     */
    protected ArrayList<NativeExpressAdView> ads = new ArrayList<>();
    /**
     * With 9, rows 8, 17, 26 and so on are ad rows.
     */
    protected int adInterval = 9;
    /**
     * Index of the ad last returned by nextAd.
     */
    private int adCounter = 0;

    public BaseAdapter() {
    }

    public BaseAdapter(Activity activity, List<T> items, int layoutResId) {
        this();
        this.activity = activity;
        this.layoutResId = layoutResId;
        // A null list is replaced by an empty one so later size and get calls work.
        if (items == null)
            this.items = new ArrayList<>();
        else
            this.items = items;
    }

    public abstract VH createViewHolder(View view, int viewType);

    public abstract void fillItem(VH holder, int position);

    /**
     * View type 0 gets the subclass row layout; any other type gets a bare container for bindAd to
     * fill.
     */
    public VH inflateHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        } else {
            view = createAdContainer();
        }

        return createViewHolder(view, viewType);
    }

    private LinearLayout createAdContainer() {
        LinearLayout adContainer = new LinearLayout(activity);

        adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return adContainer;
    }

    /**
     * position is the adapter position, ad rows included; the listeners capture it at bind time
     * and pass it through toItemPosition, so they report an index into items.
     */
    public void bindItem(final VH holder, final int position) {
        final View itemView = holder.itemView;
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            bindAd(holder, position);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(itemView, toItemPosition(position));
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long click counts as handled only if a listener exists and returns true.
                    return longClickListener != null && position != RecyclerView.NO_POSITION
                            && longClickListener.onItemLongClick(itemView, toItemPosition(position));
                }
            });

            fillItem(holder, toItemPosition(position));
        }
    }

    /**
     * The container is cleared first so a recycled ad row never holds two ads.
     */
    public void bindAd(VH holder, int position) {
        LinearLayout adContainer = (LinearLayout) holder.itemView;
        adContainer.removeAllViews();

        NativeExpressAdView ad = nextAd();

        // An ad view can only have one parent, so detach it from its previous row
        LinearLayout parent = (LinearLayout) ad.getParent();
        if (parent != null)
            parent.removeView(ad);

        adContainer.addView(ad);
    }

    /**
     * Round robin that increments before reading, so it starts at index 1: with three ads it
     * returns 1, 2, 0, 1 and so on, and with one ad always 0. It is reached only for type 1 rows,
     * which exist only when ads is non-empty.
     */
    public NativeExpressAdView nextAd() {
        adCounter++;
        if (adCounter >= ads.size()) {
            adCounter = 0;
        }

        return ads.get(adCounter);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the list reference and reports the whole list as inserted at position 0; the list
     * must not be null.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyItemRangeInserted(0, items.size());
    }

    // Every adInterval-th row is an ad (view type 1) when ads are loaded
    @Override
    public int getItemViewType(int position) {
        // With interval 9, position 8 gives (8 + 1) % 9 = 0, an ad row, while position 9 gives 1,
        // an item row.
        if (ads.size() == 0)
            return 0;

        if (ads.size() > 0) {
            if ((position + 1) % adInterval > 0)
                return 0;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Adds one ad row before each further adInterval - 1 items, so every item keeps a row and
        // no ad ends the list. For example, 20 items with interval 9 give 19 / 8 = 2 ad rows, so
        // 22 rows in total.
        if (ads.size() > 0 && items.size() > 0 && adInterval > 1)
            count = (items.size() - 1) / (adInterval - 1);

        return items.size() + count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    // Maps an adapter position to an index in items, skipping the ad rows before it
    public int toItemPosition(int position) {
        // With interval 9, position 9 becomes 9 - 1 = 8, the first item after the ad at row 8, and
        // position 18 becomes 18 - 2 = 16.
        if (adInterval == 0 || ads.size() == 0)
            return position;

        return position - (position / adInterval);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
