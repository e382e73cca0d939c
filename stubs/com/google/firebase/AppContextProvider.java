package com.google.firebase;

import android.content.Context;

/**
 * Stand-in part (stubs/): hands the Firebase stand-ins the running application's Context, which
 * Android keeps in its ActivityThread from the moment the application is made.
 */
public class AppContextProvider {

    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application", e);
        }
    }
}
