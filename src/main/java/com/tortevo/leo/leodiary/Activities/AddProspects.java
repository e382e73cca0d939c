/*
 * Lets the user pick one of the contacts already held in MyApp.contacts from a list, enter four
 * F.A.S.T. scores and some text, and push the result as a new Fast child under the signed-in
 * user's PROSPECTS node. A tap on a list row stores the pick in pickedContact. The save button
 * then checks that a pick exists, reads the form through text and score, writes the record and
 * closes the screen. Nothing is saved until a contact has been tapped.
 */
package com.tortevo.leo.leodiary.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.tortevo.leo.leodiary.Adapters.ContactArrayAdapter;
import com.tortevo.leo.leodiary.MainActivity;
import com.tortevo.leo.leodiary.Model.ContactVO;
import com.tortevo.leo.leodiary.Model.Fast;
import com.tortevo.leo.leodiary.MyApp;
import com.tortevo.leo.leodiary.R;

/**
 * Adds a prospect: one of the loaded contacts with its F.A.S.T. scores, saved under
 * LEO DIARY/<uid>/PROSPECTS.
 */
public class AddProspects extends AppCompatActivity {
    /**
     * Null until a list row is tapped; saveProspect refuses to save while it is still null.
     */
    private ContactVO pickedContact;
    private TextView pickedContactView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prospects);
        pickedContactView = findViewById(R.id.pickedContact);
        ListView contactList = findViewById(R.id.contactList);
        // The adapter and the click handler both index MyApp.contacts, so a row's position maps
        // straight to the contact it shows.
        contactList.setAdapter(new ContactArrayAdapter(MyApp.contacts, this));
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickedContact = MyApp.contacts.get(position);
                pickedContactView.setText(pickedContact.getContactName());
                // Clears the error that saveProspect set when save was pressed with no contact
                // picked.
                pickedContactView.setError(null);
            }
        });
        findViewById(R.id.saveProspect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProspect();
            }
        });
    }

    private void saveProspect() {
        if (pickedContact == null) {
            pickedContactView.setError("Pick A Contact");
            return;
        }
        // The total passed to Fast is the plain sum of the four scores, so 3, 4, 5 and 2 give 14;
        // the sixth constructor argument is left null.
        int ambitions = score(R.id.ambitions), finance = score(R.id.finance);
        int sweetPositive = score(R.id.sweetPositive), teachable = score(R.id.teachable);
        Fast fast = new Fast(pickedContact.getContactName(), text(R.id.prospectStatus),
                pickedContact.getContactNumber(), text(R.id.detail), text(R.id.about), null,
                ambitions, finance, sweetPositive, teachable,
                ambitions + finance + sweetPositive + teachable, text(R.id.ref));
        // push() makes a new generated key every time, so saving the same contact twice stores two
        // records; the path uses MainActivity.userId for the signed-in user.
        FirebaseDatabase.getInstance().getReference("LEO DIARY").child(MainActivity.userId)
                .child("PROSPECTS").push().setValue(fast);
        // finish runs straight after setValue and does not wait for the write to complete.
        finish();
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * An empty box counts as 0; any other text goes to Integer.parseInt, so only whole numbers are
     * accepted.
     */
    private int score(int id) {
        String value = text(id);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
