/*
 * Loads the device's phone contacts off the main thread and publishes them in two steps.
 * doInBackground queries the phone table for display name and number, sorted ascending by name,
 * and builds a fresh list. onPostExecute, on the main thread, replaces the contents of
 * MyApp.contacts with that list and only then broadcasts contacts_ready locally, so listeners see
 * the full list.
 */
package com.tortevo.leo.leodiary.tasks;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.LocalBroadcastManager;

import com.tortevo.leo.leodiary.Model.ContactVO;
import com.tortevo.leo.leodiary.MyApp;

import java.util.ArrayList;

/**
 * Reads the name and number of each phone contact, sorted by name, into MyApp.contacts on a
 * background thread, then sends the local broadcast "contacts_ready".
 */
public class LoadContactsTask extends AsyncTask<Void, Void, ArrayList<ContactVO>> {
    private final Context context;

    public LoadContactsTask(Context context) {
        // Keeps the application context, so the task holds no reference to a screen that may close
        // before it finishes.
        this.context = context.getApplicationContext();
    }

    @Override
    protected ArrayList<ContactVO> doInBackground(Void... voids) {
        ArrayList<ContactVO> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME + " ASC");
        // A null cursor leaves the list empty, so the shared list is cleared and the broadcast
        // still goes out.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns 0 and 1 follow the projection order, name then number; a contact with
                // several numbers gives one entry per number.
                contacts.add(new ContactVO(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return contacts;
    }

    @Override
    protected void onPostExecute(ArrayList<ContactVO> contacts) {
        // Clearing before adding makes a second run replace the shared list rather than append to
        // it.
        MyApp.contacts.clear();
        MyApp.contacts.addAll(contacts);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("contacts_ready"));
    }
}
