/*
 * List adapter that shows ContactVO entries in the contact_card layout using a view holder.
 * getView inflates a row only when no recycled view is passed in, keeping a holder with the name
 * and phone views in the view's tag, and otherwise reuses that holder. onClick reads an Integer
 * position from the clicked view's tag and looks up that contact.
 */
package com.tortevo.leo.leodiary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortevo.leo.leodiary.Model.ContactVO;
import com.tortevo.leo.leodiary.R;

import java.util.ArrayList;

public class ContactArrayAdapter extends ArrayAdapter<ContactVO> implements View.OnClickListener{

    private ArrayList<ContactVO> contacts;
    Context context;

    private int selectedPosition = -1;

    @Override
    public void onClick(View v) {
        // The clicked view must carry an Integer tag with its position, or the cast throws.
        int position = (Integer) v.getTag();
        ContactVO contactVO = getItem(position);
    }

    private static class ContactRowHolder {
        TextView nameView;
        TextView phoneView;
    }

    public ContactArrayAdapter(ArrayList<ContactVO> contacts, Context context) {
        super(context, R.layout.contact_card, contacts);
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ContactVO contact = getItem(pos);

        ContactRowHolder holder = null;

        // A new row is inflated with attachToRoot false because the list attaches it itself; the
        // holder goes into the tag so recycled rows skip the findViewById calls.
        if(convertView == null) {
            holder = new ContactRowHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.contact_card, parent,false);
            holder.nameView = convertView.findViewById(R.id.tvContactName);
            holder.phoneView = convertView.findViewById(R.id.tvPhoneNumber);
            convertView.setTag(holder);
        }
        else {
            holder = (ContactRowHolder) convertView.getTag();
        }

        // Holds the position of the row most recently drawn.
        selectedPosition = pos;

        holder.nameView.setText(contact.getContactName());
        holder.phoneView.setText(contact.getContactNumber());

        return convertView;
    }


}
