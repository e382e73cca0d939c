/*
 * Shows the shared static MainActivity.joinedList in a RecyclerView. While the view exists, the
 * fragment stores a listener in MainActivity.joinedListener; when that listener is invoked, the
 * adapter refreshes and the empty-state views are updated. With an empty list the loading
 * indicator and a quote are shown; otherwise both are hidden.
 */
package com.tortevo.leo.leodiary.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.tortevo.leo.leodiary.MainActivity;
import com.tortevo.leo.leodiary.R;
import com.tortevo.leo.leodiary.Adapters.MemberAdapter;
import com.wang.avi.AVLoadingIndicatorView;

public class JoinedFragment extends Fragment {
    RecyclerView joinedRecycler;
    MemberAdapter joinedAdapter;
    TextView quoteText;
    DatabaseReference database;
    LinearLayoutManager layoutManager;
    private AVLoadingIndicatorView loadingIndicator;
    MainActivity.OnDataLoadedListener dataLoadedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_joined, container, false);
        // loadingIndicator and quoteText must be bound before updateEmptyState first runs below,
        // or it would dereference null.
        bindViews(v);
        joinedRecycler = v.findViewById(R.id.joinedRecycler);
        quoteText = v.findViewById(R.id.quoteJoin);
        database = FirebaseDatabase.getInstance().getReference("LEO DIARY");
        joinedAdapter = new MemberAdapter(getActivity(), MainActivity.joinedList, R.layout.join_card);
        updateEmptyState();
        // The same object is kept in dataLoadedListener, so onDestroyView can tell whether the
        // static field still holds this view's listener.
        MainActivity.joinedListener = dataLoadedListener = new MainActivity.OnDataLoadedListener() {
            @Override
            public void onDataLoaded() {

                joinedAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        };
        layoutManager = new LinearLayoutManager(getContext());
        // With reverseLayout the last entry of joinedList sits at the top, and stackFromEnd
        // anchors the list so that entry is shown first.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        joinedRecycler.setLayoutManager(layoutManager);
        joinedRecycler.setAdapter(joinedAdapter);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the static listener with this view, unless a newer view has replaced it.
        if (MainActivity.joinedListener == dataLoadedListener) {
            MainActivity.joinedListener = null;
        }
    }

    /**
     * An empty list keeps the loading indicator visible, so with no entries it stays on screen
     * indefinitely next to the quote.
     */
    private void updateEmptyState() {
        if (MainActivity.joinedList.size() > 0) {
            loadingIndicator.setVisibility(View.GONE);
            quoteText.setVisibility(View.GONE);
        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
            quoteText.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View v) {
        loadingIndicator = v.findViewById(R.id.aviJoin);
    }
}
