/*
 * Displays one Fast record, passed in the MEMBER_DETAIL extra, as a single text block built from
 * the member_detail string. The STATUS extra picks the mode: "J" appends the stored joining date,
 * while any other value, or none, reveals the markJoined button. Pressing that button stamps
 * today's date onto the record, pushes a copy under the user's JOINED node and closes the screen.
 */
package com.tortevo.leo.leodiary.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.tortevo.leo.leodiary.MainActivity;
import com.tortevo.leo.leodiary.Model.Fast;
import com.tortevo.leo.leodiary.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one Fast record from the MEMBER_DETAIL extra. A prospect (STATUS "P") can be marked joined,
 * which stores it with today's date under LEO DIARY/<uid>/JOINED.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The intent must carry a Fast as MEMBER_DETAIL; the getters below use it without a null
        // check.
        final Fast fast = (Fast) getIntent().getSerializableExtra("MEMBER_DETAIL");
        String detail = getString(R.string.member_detail, fast.getName(), fast.getPhoneNo(),
                fast.getStatus(), fast.getAbout(), fast.getDetail(), fast.getRef(), fast.getAmbitions(),
                fast.getFinance(), fast.getSweetPositive(), fast.getTeachable(), fast.getTotal());
        // Calling equals on the literal keeps a missing STATUS extra (null) on the else branch.
        if ("J".equals(getIntent().getStringExtra("STATUS"))) {
            detail += getString(R.string.joined_on, fast.getDateJoining());
        } else {
            View markJoined = findViewById(R.id.markJoined);
            markJoined.setVisibility(View.VISIBLE);
            markJoined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Day and month are zero-padded to two digits and the year has four, separated
                    // by slashes, in the device's default locale.
                    fast.setDateJoining(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                    // The record is added to JOINED under a new push key; nothing here removes it
                    // from PROSPECTS.
                    FirebaseDatabase.getInstance().getReference("LEO DIARY").child(MainActivity.userId)
                            .child("JOINED").push().setValue(fast);
                    finish();
                }
            });
        }
        ((TextView) findViewById(R.id.memberDetail)).setText(detail);
    }
}
