package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.AppContextProvider;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for FirebaseUI auth (stubs/): its sign-in intent opens SignInActivity, a plain email
 * screen, and signOut signs the FirebaseAuth stand-in out.
 */
public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * The returned task is complete once the user is signed out.
     */
    public Task<Void> signOut(Context context) {
        // Unlike FirebaseUI, which also signs out of providers, this only clears FirebaseAuth and
        // returns a task that is already complete.
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public class SignInIntentBuilder {
        public Intent build() {
            return new Intent(AppContextProvider.context(), SignInActivity.class);
        }
    }
}
