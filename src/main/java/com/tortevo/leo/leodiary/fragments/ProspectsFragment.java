/*
 * Shows the shared static MainActivity.prospectList in a RecyclerView, with a button that opens
 * AddProspects. The button appears at once if MyApp.contacts already holds entries; otherwise it
 * appears when a local "contacts_ready" broadcast arrives, which also passes the contact count to
 * MainActivity. A listener kept in MainActivity.prospectListener refreshes the adapter and the
 * empty-state views when invoked. Both the receiver and the listener are set up in onCreateView
 * and released in onDestroyView.
 */
package com.tortevo.leo.leodiary.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.tortevo.leo.leodiary.Activities.AddProspects;
import com.tortevo.leo.leodiary.MainActivity;
import com.tortevo.leo.leodiary.MyApp;
import com.tortevo.leo.leodiary.R;
import com.tortevo.leo.leodiary.Adapters.ProspectAdapter;
import com.wang.avi.AVLoadingIndicatorView;

public class ProspectsFragment extends Fragment {
    RecyclerView prospectsRecycler;
    ProspectAdapter prospectsAdapter;
    TextView quoteText;
    FloatingActionButton addProspectButton;
    DatabaseReference database;
    LinearLayoutManager layoutManager;
    AVLoadingIndicatorView loadingIndicator;
    MainActivity.OnDataLoadedListener dataLoadedListener;
    /**
     * Unlike the receiver in ContactsFragment, this one fills no adapter; it only reveals the
     * button and reports MyApp.contacts.size(). A failure there, such as a null activity after
     * detaching, is printed and ignored.
     */
    BroadcastReceiver contactsReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
        // Paired with the unregister in onDestroyView, so each created view holds exactly one
        // registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contactsReadyReceiver, new IntentFilter("contacts_ready"));
        View v = inflater.inflate(R.layout.fragment_prospects, container, false);
        loadingIndicator = v.findViewById(R.id.aviProspect);
        quoteText = v.findViewById(R.id.quoteProspect);
        addProspectButton = v.findViewById(R.id.addProspect);
        prospectsRecycler = v.findViewById(R.id.prospectRecycler);
        // A non-empty cache means contacts were already loaded, so no broadcast is awaited. With a
        // null or empty cache the button keeps the visibility the layout gives it.
        if (MyApp.contacts != null && MyApp.contacts.size() > 0) {
            addProspectButton.setVisibility(View.VISIBLE);
        }
        database = FirebaseDatabase.getInstance().getReference("LEO DIARY");
        prospectsAdapter = new ProspectAdapter(getActivity(), MainActivity.prospectList, R.layout.prospect_card);
        // Runs after loadingIndicator and quoteText are bound, since it dereferences both.
        updateEmptyState();
        // Storing the listener in dataLoadedListener as well lets onDestroyView clear the static
        // field only while it still points at this view's listener.
        MainActivity.prospectListener = dataLoadedListener = new MainActivity.OnDataLoadedListener() {
            @Override
            public void onDataLoaded() {
                prospectsAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        };
        addProspectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addContact = new Intent(getActivity(), AddProspects.class);
                startActivity(addContact);
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        // reverseLayout places the last entry of prospectList at the top, and stackFromEnd anchors
        // the list so that entry is shown first.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        prospectsRecycler.setLayoutManager(layoutManager);
        prospectsRecycler.setAdapter(prospectsAdapter);

        return v;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contactsReadyReceiver);
        // The static listener goes with this view too, unless a newer view has replaced it.
        if (MainActivity.prospectListener == dataLoadedListener) {
            MainActivity.prospectListener = null;
        }
    }


    /**
     * An empty list shows both the loading indicator and the quote, and any entries hide both. The
     * check reads the static list directly, so it reflects changes made to that list elsewhere.
     */
    private void updateEmptyState() {
        if (MainActivity.prospectList.size() > 0) {
            loadingIndicator.setVisibility(View.GONE);
            quoteText.setVisibility(View.GONE);
        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
            quoteText.setVisibility(View.VISIBLE);
        }
    }


}
