/*
 * Robolectric end-to-end tests of the app's screens, driven through Host, which signs users in,
 * launches activities and reads text back. Each test seeds the signed-in user's LEO DIARY/<uid>
 * node with Fast records before or after launching MainActivity. It then checks counts, tabs, the
 * banner, drawer actions, dialogs and toasts on the screen. The prospect factory gives every
 * seeded record the same scores, so only the name differs.
 */
package com.tortevo.leo.leodiary;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tortevo.leo.leodiary.Activities.AboutUs;
import com.tortevo.leo.leodiary.Activities.LoginActivity;
import com.tortevo.leo.leodiary.Model.Fast;
import com.tortevo.leo.leodiary.Model.FeedBack;
import com.tortevo.leo.leodiary.Utils.AdPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App start, sign-in and sign-out, the main screen and each drawer item.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Fixed scores 3, 4, 5 and 2 with their sum 14 as the total, the same way AddProspects works
     * out the total.
     */
    static Fast prospect(String name) {
        return new Fast(name, "Hot", "555 0100", "Met at work", "Teacher", null, 3, 4, 5, 2, 14, "Bob");
    }

    @Test
    public void startLoadsRemoteConfigDefaultsAndContacts() {
        // Right after launch no contacts are loaded, and the ad settings come from remote-config
        // defaults: the main ad is on, the detail ad is off, and the app id is a fixed value.
        Host.launchMain();
        assertTrue(MyApp.contacts.isEmpty());
        assertTrue(AdPrefs.isAdEnabled(AdPrefs.AdType.MAIN));
        assertEquals("ca-app-pub-3940256099942544~3347511713", AdPrefs.getAdId(AdPrefs.AdType.APP_ID));
        assertFalse(AdPrefs.isAdEnabled(AdPrefs.AdType.DETAIL));
    }

    @Test
    public void signInShowsTheUserAndLogoutReturnsToSignIn() throws Exception {
        MainActivity main = Host.signInFromLauncher("Ann@example.com");
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        // The drawer header must list a display name and the email in lower case, though sign-in
        // was typed with a capital letter.
        assertTrue(texts.toString(), texts.contains("Ann") && texts.contains("ann@example.com"));
        // The lower-cased email is expected to reach the same user's node, so this prospect
        // belongs to the account that just signed in.
        Host.signIn("ann@example.com").child("PROSPECTS").push().setValue(prospect("Dan"));

        // Drawer item 4 signs out: the main screen must finish, and LoginActivity must be the next
        // screen started.
        main.drawer.setSelection(4L, true);
        Host.idle();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, Host.next(main).getClass());

        // Signing in again must show the one prospect stored earlier, so stored data follows the
        // account across sign-out.
        main = Host.signInFromLauncher("ann@example.com");
        assertEquals("1", Host.text(main, R.id.noOfFast));
    }

    @Test
    public void signInRefusesAnEmptyEmailAndBackingOutCloses() throws Exception {
        Activity login = Host.next(Host.launchMain());
        Activity signIn = Host.next(login);
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        // The form's second child is the submit control; pressing it with the first child (the
        // email field) empty must set an error and keep the sign-in screen open.
        form.getChildAt(1).performClick();
        assertEquals("Enter your email", ((EditText) form.getChildAt(0)).getError().toString());
        assertFalse(signIn.isFinishing());

        // Sending RESULT_CANCELED back to LoginActivity must close it without starting anything,
        // because its onActivityResult only goes on after RESULT_OK.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void mainScreenShowsCountsTabsBannerAndOpensTheDrawer() {
        DatabaseReference user = Host.signIn("bob@example.com");
        user.child("PROSPECTS").push().setValue(prospect("Ann"));
        user.child("PROSPECTS").push().setValue(prospect("Cid"));
        user.child("JOINED").push().setValue(prospect("Eve"));
        MainActivity main = Host.launchMain();

        // Two prospects and one joined record seeded before launch must give counts of 2 and 1,
        // while the contact count stays 0 because no contacts have been loaded.
        assertEquals("0", Host.text(main, R.id.noOfContacts));
        assertEquals("2", Host.text(main, R.id.noOfFast));
        assertEquals("1", Host.text(main, R.id.noOfJoins));
        assertEquals("CONTACTS", main.tabLayout.getTabAt(0).getText());
        assertEquals("Prospect", main.tabLayout.getTabAt(1).getText());
        assertEquals("JOINED", main.tabLayout.getTabAt(2).getText());
        // The banner slot must hold an AdView as its first child, in line with the main ad being
        // on by default.
        assertTrue(((ViewGroup) main.findViewById(R.id.mainActivityAdd)).getChildAt(0) instanceof AdView);

        // The drawer opens with an animation, so the loop moves the looper on one 16 ms frame at a
        // time and calls computeScroll to advance the slide, for up to 100 frames, before checking
        // that it is open.
        main.hammerView.performClick();
        for (int i = 0; i < 100 && !main.drawer.isDrawerOpen(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawer.getDrawerLayout().computeScroll();
        }
        assertTrue(main.drawer.isDrawerOpen());
    }

    @Test
    public void aDestroyedMainScreenStopsFollowingTheDatabase() {
        DatabaseReference user = Host.signIn("bob@example.com");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        // After destroy the screen must no longer follow the database: a prospect pushed
        // afterwards leaves the shown count at 0.
        main.destroy();
        user.child("PROSPECTS").push().setValue(prospect("Ann"));
        Host.idle();
        assertEquals("0", Host.text(main.get(), R.id.noOfFast));
    }

    @Test
    public void drawerItemsShareShowAboutAndComingSoon() throws Exception {
        Host.signIn("bob@example.com");
        MainActivity main = Host.launchMain();

        // Item 1 must start a send intent whose text ends with the app's store page.
        main.drawer.setSelection(1L, true);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.tortevo.leo.leodiary"));

        // Item 3 opens AboutUs, whose layout text includes the app name.
        main.drawer.setSelection(3L, true);
        Activity about = Host.next(main);
        assertEquals(AboutUs.class, about.getClass());
        assertTrue(Host.texts(about.getWindow().getDecorView()).contains("LEO Diary"));

        // Item 5 only shows a toast.
        main.drawer.setSelection(5L, true);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedBackNeedsAMessageThenIsStored() {
        Host.signIn("bob@example.com");
        MainActivity main = Host.launchMain();
        final List<FeedBack> stored = new ArrayList<>();
        // Listens on the node the app writes feedback to and copies every child into stored on
        // each change, so the test can count what was written.
        FirebaseDatabase.getInstance().getReference("LEO DIARAY").child("FeedBack").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                stored.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    stored.add(child.getValue(FeedBack.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Item 2 opens the feedback dialog; submitting it empty must set an error and keep it
        // open, with nothing written.
        main.drawer.setSelection(2L, true);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextInputLayout message = dialog.findViewById(R.id.feedbackMessage);
        dialog.findViewById(R.id.feedbackSubmit).performClick();
        Host.idle();
        assertEquals("Enter The FeedBack Message", message.getError().toString());
        assertTrue(dialog.isShowing() && stored.isEmpty());

        // With a message the dialog closes, a thank-you toast appears and exactly one FeedBack is
        // stored, holding the message and the signed-in email.
        message.getEditText().setText("Add reminders");
        dialog.findViewById(R.id.feedbackSubmit).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Thanks For the Feed Back", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored.size());
        assertEquals("Add reminders", stored.get(0).getFeedBackMessage());
        assertEquals("bob@example.com", stored.get(0).getEmail());
    }
}
