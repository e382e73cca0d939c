/*
 * Displays a static about screen: onCreate only inflates activity_about, so every word shown comes
 * from that layout.
 */
package com.tortevo.leo.leodiary.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tortevo.leo.leodiary.R;

/**
 * Shows the app's name and what it does.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
