package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in sign-in screen of FirebaseUI (stubs/), built in code: an email field and a button. An
 * empty email is refused on the field; any other signs that user in and finishes with RESULT_OK.
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText emailView = new EditText(this);
        emailView.setHint("Email");
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailView.getText().toString().trim();
                if (email.isEmpty()) {
                    emailView.setError("Enter your email");
                    return;
                }
                // Unlike FirebaseUI's email flow, which asks for a password and checks the
                // account, this stub signs in any non-empty trimmed email.
                FirebaseAuth.getInstance().signIn(email);
                setResult(RESULT_OK);
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(emailView);
        layout.addView(signInButton);
        setContentView(layout);
    }
}
