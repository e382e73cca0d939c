/*
 * Has no layout of its own: onCreate launches FirebaseUI's sign-in screen for a result, and
 * onActivityResult picks the next step. Only a successful sign-in (RESULT_OK) opens MainActivity.
 * This screen finishes in every case, so it does not stay on the back stack.
 */
package com.tortevo.leo.leodiary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.tortevo.leo.leodiary.MainActivity;

/**
 * Starts the FirebaseUI sign-in flow. A signed-in user goes on to MainActivity; backing out of
 * sign-in closes this screen.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Request code that ties the result in onActivityResult back to this launch.
     */
    private static final int RC_SIGN_IN = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
