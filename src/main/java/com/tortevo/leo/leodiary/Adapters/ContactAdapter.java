/*
 * Shows ContactVO records in BaseAdapter rows, putting each contact's name and number into the
 * holder's text views. Ad rows and position mapping stay in the base class, so fillItem already
 * receives an index into the contact list.
 */
package com.tortevo.leo.leodiary.Adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevo.leo.leodiary.Model.ContactVO;
import com.tortevo.leo.leodiary.R;

import java.util.List;

public class ContactAdapter extends BaseAdapter<ContactVO, ContactAdapter.ContactViewHolder> {

    public ContactAdapter(Activity activity, List<ContactVO> contacts, int layoutResId) {
        super(activity, contacts, layoutResId);
    }


    @Override
    public ContactViewHolder createViewHolder(View view, int viewType) {
        return createContactHolder(view, viewType);
    }

    public ContactViewHolder createContactHolder(View view, int viewType) {
        return new ContactViewHolder(view);
    }

    @Override
    public void fillItem(ContactViewHolder holder, int position) {
        bindContact(holder, position);
    }

    /**
     * The record is fetched by the converted item index, so ad rows never shift which contact is
     * shown.
     */
    public void bindContact(ContactViewHolder holder, int position) {
        holder.nameView.setText(getItem(position).getContactName());
        holder.phoneView.setText(getItem(position).getContactNumber());
    }


    /**
     * Finds the row's views once, when the holder is created, so binding does not search the row
     * again.
     */
    public static class ContactViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView phoneView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivContactImage);
            nameView = itemView.findViewById(R.id.tvContactName);
            phoneView = itemView.findViewById(R.id.tvPhoneNumber);
        }
    }

}
