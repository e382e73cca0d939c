/*
 * Shared Robolectric helpers for the tests and LeoDiaryStart. They run the main looper by hand,
 * sign a user in and return that user's database node, launch activities from the Intents other
 * activities recorded, and read text off view trees. signInFromLauncher chains these steps in
 * order: launch MainActivity, follow to LoginActivity, follow to the sign-in screen, type and
 * submit, then pass the result back to LoginActivity.
 */
package com.tortevo.leo.leodiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests and the start: launching what the app starts, typing, reading
 * the screen. The app's own classes do the rest.
 */
public class Host {

    public static void idle() {
        // Runs every task due on the main looper, so posted work completes before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main thread until the condition holds, while background work (AsyncTask, Glide)
     * goes on.
     */
    public static void waitFor(Condition condition) throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep followed by an idle, about two seconds; if the
        // condition never holds it returns quietly and leaves the caller's assertion to fail.
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * The user's own node, LEO DIARY/<uid>, for one signed in through the stand-in.
     */
    public static DatabaseReference signIn(String email) {
        FirebaseAuth.getInstance().signIn(email);
        // Builds the same path the activities write to: LEO DIARY, then the current user's uid.
        return FirebaseDatabase.getInstance().getReference("LEO DIARY").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    public static MainActivity launchMain() {
        // setup takes the activity through create, start and resume; idling afterwards lets posted
        // work finish before the caller reads the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Launches the activity that the given one started last, with its Intent.
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // Takes the most recent started intent off the recorded queue; if nothing was started it
        // is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is found by name from the intent's component and built with the same Intent,
        // so its extras arrive.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /**
     * From the launcher, signed out: MainActivity, LoginActivity, the sign-in screen with the
     * email typed, and back to the MainActivity that the sign-in opens.
     */
    public static MainActivity signInFromLauncher(String email) throws ClassNotFoundException {
        Activity login = next(launchMain());
        Activity signIn = next(login);
        // The sign-in form is the first child of the content view, with the email field at index 0
        // and the submit control at index 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(email);
        form.getChildAt(1).performClick();
        // The sign-in screen's result code is passed back as the system would pass it, which runs
        // LoginActivity's onActivityResult.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(signIn).getResultCode(), null);
        // After a successful sign-in LoginActivity has started MainActivity, which is launched
        // here.
        return (MainActivity) next(login);
    }

    /**
     * Every text in the view's tree, in order, less those of views that are gone.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A gone view adds nothing, and neither do its children, because the recursion stops here.
        if (view.getVisibility() == View.GONE) {
            return texts;
        } else if (view instanceof TextView) {
            // Subclasses such as EditText and Button count as TextViews; their text is taken and
            // nothing below them is searched.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, so the list reads depth-first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
