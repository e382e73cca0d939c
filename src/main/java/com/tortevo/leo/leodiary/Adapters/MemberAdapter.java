/*
 * Shows member records of type Fast in cards with name, about text and joining date, on top of
 * BaseAdapter's ad rows and position mapping. Tapping a card opens DetailActivity for the record
 * at the bound item index.
 */
package com.tortevo.leo.leodiary.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.tortevo.leo.leodiary.Activities.DetailActivity;
import com.tortevo.leo.leodiary.Model.Fast;
import com.tortevo.leo.leodiary.R;

import java.util.List;

public class MemberAdapter extends BaseAdapter<Fast, MemberAdapter.MemberViewHolder> {

    public MemberAdapter(Activity activity, List<Fast> items, int layoutResId) {
        super(activity, items, layoutResId);
    }


    @Override
    public MemberViewHolder createViewHolder(View view, int viewType) {
        return createMemberHolder(view, viewType);
    }

    public MemberViewHolder createMemberHolder(View view, int viewType) {
        return new MemberViewHolder(view);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. The ids must exist
     * in the layout passed as layoutResId, or findViewById leaves the fields null and binding
     * fails.
     */
    public class MemberViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView aboutView;
        TextView joinDateView;
        CardView cardView;

        public MemberViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.memebrName);
            aboutView = itemView.findViewById(R.id.memeberAbout);
            joinDateView = itemView.findViewById(R.id.dateJoining);
            cardView = itemView.findViewById(R.id.joinCard);
        }
    }

    @Override
    public void fillItem(final MemberViewHolder holder, final int position) {
        bindMember(holder, position);
    }

    /**
     * position is the item index already passed through toItemPosition; the click listener calls
     * getItem again when tapped, so it reads whatever record sits at that index at that moment.
     */
    public void bindMember(final MemberViewHolder holder, final int position) {


        holder.nameView.setText(getItem(position).getName());
        holder.aboutView.setText(getItem(position).getAbout());
        holder.joinDateView.setText(getItem(position).getDateJoining());

        // A new listener replaces the old one each time a recycled card is bound, so the card
        // opens the record it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. The Fast record goes out as a Serializable
                // extra under MEMBER_DETAIL with STATUS "J".
                v.getContext().startActivity(new Intent(v.getContext(), DetailActivity.class)
                        .putExtra("MEMBER_DETAIL", getItem(position))
                        .putExtra("STATUS", "J"));
            }
        });
    }
}
