/*
 * Lists the device's contacts in a RecyclerView and offers a button that opens AddProspects.
 * Contacts come from the shared MyApp.contacts list when it already holds entries; otherwise
 * LoadContactsTask is started. A later local "contacts_ready" broadcast makes the receiver fill
 * the adapter from MyApp.contacts, show the button and pass the count to MainActivity. Loading
 * needs the READ_CONTACTS permission, so without it the fragment asks first and loads only after a
 * grant.
 */
package com.tortevo.leo.leodiary.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortevo.leo.leodiary.Activities.AddProspects;
import com.tortevo.leo.leodiary.MainActivity;
import com.tortevo.leo.leodiary.Model.ContactVO;
import com.tortevo.leo.leodiary.MyApp;
import com.tortevo.leo.leodiary.R;
import com.tortevo.leo.leodiary.Adapters.ContactAdapter;
import com.tortevo.leo.leodiary.tasks.LoadContactsTask;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class ContactsFragment extends Fragment {
    RecyclerView contactsRecycler;
    AVLoadingIndicatorView loadingIndicator;
    List<ContactVO> contacts;
    ContactAdapter contactsAdapter;
    FloatingActionButton addProspectButton;
    /**
     * Reads MyApp.contacts when the broadcast arrives, so it shows whatever list was stored before
     * the broadcast was sent. A failure while updating MainActivity's count, such as a null
     * activity after detaching, is printed and otherwise ignored.
     */
    BroadcastReceiver contactsReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            contactsAdapter.setItems(MyApp.contacts);
            addProspectButton.setVisibility(View.VISIBLE);
            MainActivity mainActivity = (MainActivity) getActivity();
            try {
                mainActivity.setContactCount(MyApp.contacts.size());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered every time the view is created. The matching unregister is in onDestroyView().
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contactsReadyReceiver, new IntentFilter("contacts_ready"));
        View v = inflater.inflate(R.layout.fragment_contacts, container, false);
        contactsRecycler = v.findViewById(R.id.rvContacts);
        loadingIndicator = v.findViewById(R.id.aviContact);
        addProspectButton = v.findViewById(R.id.addProspect2);
        addProspectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addContact = new Intent(getActivity(), AddProspects.class);
                startActivity(addContact);
            }
        });
        // The adapter must exist before loadContacts runs, because that path may call setItems on
        // it straight away.
        contactsAdapter = new ContactAdapter(getActivity(), contacts, R.layout.contact_card);
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestContactsPermission();
        }
        contactsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactsRecycler.setHasFixedSize(true);
        contactsRecycler.setAdapter(contactsAdapter);
        contactsAdapter.notifyDataSetChanged();
        return v;

    }

    protected void requestContactsPermission() {
        // A request is made only when no rationale is due. That covers a first ask, and also the
        // case where the user chose not to be asked again, in which the system denies at once.
        // After a plain earlier denial nothing is requested and no contacts are loaded.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_CONTACTS)) {

            // 78 is the request code for the contacts permission
            requestPermissions(
                    new String[]{Manifest.permission.READ_CONTACTS},
                    78);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contactsReadyReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 78: {
                // An empty result array means the request was interrupted; that and a denial both
                // leave contacts unloaded.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                }
            }
        }
    }


    private void loadContacts() {
        // A non-empty cached list is reused without reloading. A null or empty list starts the
        // background task, and the add button then stays hidden until the broadcast arrives.
        if (MyApp.contacts != null && MyApp.contacts.size() > 0) {
            contactsAdapter.setItems(MyApp.contacts);
            addProspectButton.setVisibility(View.VISIBLE);
        } else {
            new LoadContactsTask(getContext()).execute();
        }
    }

}
