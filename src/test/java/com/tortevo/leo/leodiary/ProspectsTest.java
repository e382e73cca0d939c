/*
 * Drives the add-prospect and detail screens from MainActivity under Robolectric, with data that
 * the app writes to the database and gets back through listeners that deliver on the main looper.
 * Because of that, every check on the main screen comes after Host.idle or the wait in firstRow:
 * the lists fill only once those posted deliveries have run. The joined test expects the detail
 * screen to record today's date, so it formats the expected date the same way.
 */
package com.tortevo.leo.leodiary;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevo.leo.leodiary.Activities.AddProspects;
import com.tortevo.leo.leodiary.Activities.DetailActivity;
import com.tortevo.leo.leodiary.Model.ContactVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A prospect added from the contacts, opened from its card, marked joined, and the joined card.
 */
@RunWith(RobolectricTestRunner.class)
public class ProspectsTest {

    /**
     * Waits until the RecyclerView has laid out at least one row, then returns its first child,
     * the top visible row; before the posted database delivery runs, the list is empty.
     */
    private static View firstRow(MainActivity main, int recyclerId) throws InterruptedException {
        final RecyclerView rows = main.findViewById(recyclerId);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean holds() {
                return rows.getChildCount() > 0;
            }
        });
        return rows.getChildAt(0);
    }

    @Test
    public void addNeedsAPickedContactAndSavesTheFastScores() throws Exception {
        Host.signIn("ann@example.com");
        MyApp.contacts.add(new ContactVO("Ann", "555 0100"));
        MyApp.contacts.add(new ContactVO("Bob", "555 0101"));
        MainActivity main = Host.launchMain();
        main.findViewById(R.id.addProspect).performClick();
        Activity add = Host.next(main);
        assertEquals(AddProspects.class, add.getClass());

        // Saving with no contact picked is refused: the test needs both the error text and an
        // activity that is still open.
        add.findViewById(R.id.saveProspect).performClick();
        assertEquals("Pick A Contact", ((TextView) add.findViewById(R.id.pickedContact)).getError().toString());
        assertFalse(add.isFinishing());

        ListView contacts = add.findViewById(R.id.contactList);
        // Position 0 is the first listed contact, and the saved row expects it to be Ann.
        contacts.performItemClick(null, 0, 0);
        // The scores 3, 4, 5 and 2 sum to 14, which matches the "Fast : 14" expected in the saved
        // row.
        int[] scoreIds = {R.id.ambitions, R.id.finance, R.id.sweetPositive, R.id.teachable};
        for (int i = 0; i < 4; i++) {
            ((EditText) add.findViewById(scoreIds[i])).setText("" + new int[]{3, 4, 5, 2}[i]);
        }
        ((EditText) add.findViewById(R.id.prospectStatus)).setText("Hot");
        ((EditText) add.findViewById(R.id.about)).setText("Teacher");
        add.findViewById(R.id.saveProspect).performClick();
        assertTrue(add.isFinishing());

        Host.idle();
        assertEquals("1", Host.text(main, R.id.noOfFast));
        // Host.texts lists the row's texts in the order name, fast total, status, about.
        assertEquals("[Ann, Fast : 14, Hot, Teacher]", Host.texts(firstRow(main, R.id.prospectRecycler)).toString());
    }

    @Test
    public void prospectDetailsMarkJoinedAndTheJoinedCard() throws Exception {
        Host.signIn("ann@example.com").child("PROSPECTS").push().setValue(AppTest.prospect("Ann"));
        MainActivity main = Host.launchMain();
        firstRow(main, R.id.prospectRecycler).findViewById(R.id.prospectCard).performClick();
        Activity detail = Host.next(main);
        assertEquals(DetailActivity.class, detail.getClass());
        String text = Host.text(detail, R.id.memberDetail);
        // Only the start and the end of the detail text are fixed; the lines between them are not
        // checked.
        assertTrue(text, text.startsWith("Ann\nPhone: 555 0100\nStatus: Hot\nAbout: Teacher\nDetail: Met at work\nRef: Bob\n"));
        assertTrue(text, text.endsWith("Fast total: 14"));

        detail.findViewById(R.id.markJoined).performClick();
        assertTrue(detail.isFinishing());
        Host.idle();
        assertEquals("1", Host.text(main, R.id.noOfJoins));
        // Page 2 of the pager holds joinedRecycler; Host.idle lets the page switch and its list
        // delivery run before the row is looked up.
        main.pageViewer.setCurrentItem(2);
        Host.idle();
        // Formatted as dd/MM/yyyy in the default locale, which is how the joined card and the
        // detail show the date.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        View joinedRow = firstRow(main, R.id.joinedRecycler);
        assertEquals("[Ann, Teacher, " + today + "]", Host.texts(joinedRow).toString());

        joinedRow.findViewById(R.id.joinCard).performClick();
        Activity joined = Host.next(main);
        assertTrue(Host.text(joined, R.id.memberDetail).endsWith("Fast total: 14\nJoined: " + today));
        // For a member who has already joined, the detail screen hides the mark-joined button.
        assertEquals(View.GONE, joined.findViewById(R.id.markJoined).getVisibility());
    }
}
