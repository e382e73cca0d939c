/*
 * Shows prospect records of type Fast in cards with name, fast total, status and about text, on
 * top of BaseAdapter's ad rows and position mapping. Tapping a card opens DetailActivity with the
 * record and a status marker of P, while the member list sends J.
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

public class ProspectAdapter extends BaseAdapter<Fast, ProspectAdapter.ProspectViewHolder> {

    public ProspectAdapter(Activity activity, List<Fast> items, int layoutResId) {
        super(activity, items, layoutResId);
    }


    @Override
    public ProspectViewHolder createViewHolder(View view, int viewType) {
        return createProspectHolder(view, viewType);
    }

    public ProspectViewHolder createProspectHolder(View view, int viewType) {
        return new ProspectViewHolder(view);
    }


    /**
     * The ids come from the prospect card layout; a missing id leaves its field null and binding
     * fails.
     */
    public class ProspectViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView numbersView;
        TextView statusView;
        TextView aboutView;
        CardView cardView;

        public ProspectViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.prospectName);
            numbersView = itemView.findViewById(R.id.propectNumbers);
            statusView = itemView.findViewById(R.id.status);
            aboutView = itemView.findViewById(R.id.prospectAbout);
            cardView = itemView.findViewById(R.id.prospectCard);

        }
    }

    @Override
    public void fillItem(final ProspectViewHolder holder, final int position) {
        bindProspect(holder, position);
    }

    public void bindProspect(final ProspectViewHolder holder, final int position) {

        holder.nameView.setText(getItem(position).getName());
        // The total is appended to a fixed label, so a total of 3 shows as Fast : 3.
        holder.numbersView.setText("Fast : " + getItem(position).getTotal());
        // getStatus must not return null, since toString is called on it directly.
        holder.statusView.setText(getItem(position).getStatus().toString());
        holder.aboutView.setText(getItem(position).getAbout());

        // The listener is set again on every bind, so a recycled card opens the record at the
        // index it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the Fast record as a Serializable under MEMBER_DETAIL, an empty KEY, and
                // STATUS "P".
                v.getContext().startActivity(new Intent(v.getContext(), DetailActivity.class)
                        .putExtra("MEMBER_DETAIL", getItem(position))
                        .putExtra("KEY", "")
                        .putExtra("STATUS", "P"));
            }
        });
    }
}
