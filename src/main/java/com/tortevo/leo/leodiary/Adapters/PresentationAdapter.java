/*
 * Shows one image per PresentationData item, loaded by Glide from the item's image URL into each
 * row's ImageView. Row inflation, ad rows and position mapping come from BaseAdapter.
 */
package com.tortevo.leo.leodiary.Adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortevo.leo.leodiary.Model.PresentationData;
import com.tortevo.leo.leodiary.R;

import java.util.List;

public class PresentationAdapter extends BaseAdapter<PresentationData, PresentationAdapter.PresentationViewHolder> {

    public PresentationAdapter(Activity activity, List<PresentationData> items, int layoutResId) {
        super(activity, items, layoutResId);
    }


    @Override
    public PresentationViewHolder createViewHolder(View view, int viewType) {
        return createPresentationHolder(view, viewType);
    }

    public PresentationViewHolder createPresentationHolder(View view, int viewType) {
        return new PresentationViewHolder(view);
    }


    public class PresentationViewHolder extends BaseViewHolder {
        ImageView imageView;

        public PresentationViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.presnetationImg);
        }
    }

    @Override
    public void fillItem(final PresentationViewHolder holder, final int position) {
        bindPresentation(holder, position);
    }

    /**
     * Glide is tied to the image view's context, so loading follows that context's lifecycle, and
     * into replaces any earlier request on a recycled view.
     */
    public void bindPresentation(final PresentationViewHolder holder, final int position) {
        Glide.with(holder.imageView.getContext()).load(getItem(position).getImgUrl()).into(holder.imageView);
    }

}
