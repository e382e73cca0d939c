package com.google.firebase;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in part (stubs/): a provider that the manifest declares, so that the Firebase stand-ins
 * get the application's Context when the app starts. It serves no data.
 */
public class AppContextProvider extends ContentProvider {
    private static Context context;

    public static Context context() {
        return context;
    }

    @Override
    public boolean onCreate() {
        context = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
