/*
 * Robolectric tests of the contacts tab, from the permission request to the listed rows.
 * DeviceContacts is registered as the ContactsContract provider and serves phone lookups from an
 * in-memory SQLite table, so the app's own query, projection and sort order run against it.
 * startWithContacts fills that table, signs a user in and launches MainActivity. answer then
 * replies to the READ_CONTACTS request that the launch must have made, granting it in the shadow
 * application first when the reply is a grant.
 */
package com.tortevo.leo.leodiary;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts tab: the permission asked, the device's contacts loaded once it is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * The device's contacts, for the host: a table of names and numbers that honours the
     * projection and sort order it is asked for.
     */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Created in onCreate and lives as long as this provider instance.
         */
        SQLiteDatabase database;

        @Override
        public boolean onCreate() {
            // create(null) opens a database with no file behind it, so each registered provider
            // starts empty.
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE phones (" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    + " TEXT, " + ContactsContract.CommonDataKinds.Phone.NUMBER + " TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored: every query reads the one phones table, with the caller's
            // projection, selection and sort passed straight to SQLite, so the ascending-name sort
            // really orders the rows.
            return database.query("phones", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert goes to the same table whatever the URI, and the URI is returned
            // unchanged rather than a row URI.
            database.insert("phones", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MainActivity startWithContacts(String... names) {
        // Registering under ContactsContract.AUTHORITY makes the app's query of Phone.CONTENT_URI
        // reach this provider.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        for (String name : names) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
            // The number depends only on the name's length, so names of equal length share a
            // number; a three-letter name gets "555 3".
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "555 " + name.length());
            RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
        Host.signIn("bob@example.com");
        return Host.launchMain();
    }

    private void answer(MainActivity main, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Fails unless the last request asked for READ_CONTACTS and nothing else.
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The permission is granted before the callback runs, so a check made inside the
            // callback finds it held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        // Calls the activity's callback directly, with the request's own code and permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void grantingLoadsTheContactsSortedByName() throws Exception {
        final MainActivity main = startWithContacts("Cara", "Ann", "Bob");
        answer(main, PackageManager.PERMISSION_GRANTED);
        final RecyclerView rows = main.findViewById(R.id.rvContacts);
        // Loading runs on an AsyncTask, so the test waits until three rows are laid out.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean holds() {
                return rows.getChildCount() == 3;
            }
        });
        // The rows must come back sorted by name, whatever order they were inserted in, each
        // showing name then number.
        assertEquals(Arrays.asList("Ann", "555 3", "Bob", "555 3", "Cara", "555 4"), Host.texts(rows));
        assertEquals("3", Host.text(main, R.id.noOfContacts));
        // Both add-prospect buttons must be visible once contacts are loaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.addProspect2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.addProspect).getVisibility());
    }

    @Test
    public void denyingLoadsNothing() throws Exception {
        MainActivity main = startWithContacts("Ann");
        answer(main, PackageManager.PERMISSION_DENIED);
        // Gives any background work time to run and then flushes the main looper before checking
        // that nothing was loaded.
        Thread.sleep(100);
        Host.idle();
        RecyclerView rows = main.findViewById(R.id.rvContacts);
        assertEquals(0, rows.getChildCount());
        assertEquals("0", Host.text(main, R.id.noOfContacts));
        // When the permission is denied, the add-prospect button stays gone.
        assertEquals(View.GONE, main.findViewById(R.id.addProspect2).getVisibility());
    }
}
