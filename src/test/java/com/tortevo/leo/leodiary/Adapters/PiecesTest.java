/*
 * Robolectric tests for three helpers, run in native graphics mode so bitmaps hold real pixels.
 * One writes a solid blue PNG to a temp file, binds its path through PresentationAdapter in a
 * RecyclerView and waits for the image to load. One checks the three-state drawable that
 * IconBuilder puts on an ImageView, from a bitmap and from a resource. One traces ContactAdapter's
 * position arithmetic before and after an ad view is added to its ads list.
 */
package com.tortevo.leo.leodiary.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.tortevo.leo.leodiary.Host;
import com.tortevo.leo.leodiary.Model.ContactVO;
import com.tortevo.leo.leodiary.Model.PresentationData;
import com.tortevo.leo.leodiary.R;
import com.vansuita.icon.IconBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The public pieces no screen uses yet: presentation rows, IconBuilder and BaseAdapter's ad rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PiecesTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own set-up activity to
     * host views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void presentationRowShowsTheImageFromItsUrl() throws Exception {
        // An 8 by 8 solid blue image; the row is given only the file's path, so the blue pixel
        // read back shows the image was decoded from that file.
        Bitmap page = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.BLUE);
        File file = File.createTempFile("page", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new PresentationAdapter(activity,
                Collections.singletonList(new PresentationData(file.getPath())), R.layout.presentation_card));
        activity.setContentView(recycler);
        // Lays out the RecyclerView so that child 0 exists before it is looked up.
        Host.idle();
        final ImageView image = recycler.getChildAt(0).findViewById(R.id.presnetationImg);
        // Image loading finishes off the main thread; waitFor keeps idling until a drawable
        // appears or its tries run out.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean holds() {
                return image.getDrawable() != null;
            }
        });
        // getCurrent gives the drawable actually being shown, whose top-left pixel must be the
        // blue written to the file.
        assertEquals(Color.BLUE, ((BitmapDrawable) image.getDrawable().getCurrent()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void iconBuilderTintsAndDimsThePressedState() {
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.BLACK);
        ImageView view = new ImageView(activity);
        IconBuilder.of(view).color(Color.RED).bitmap(icon).apply();
        StateListDrawable drawable = (StateListDrawable) view.getDrawable();
        // Three states are expected: state 0 holds the faded copy, whose opaque black pixel now
        // has alpha 66, and state 2 the copy at full alpha 255.
        assertEquals(3, drawable.getStateCount());
        assertEquals(66, Color.alpha(((BitmapDrawable) drawable.getStateDrawable(0)).getBitmap().getPixel(0, 0)));
        assertEquals(255, Color.alpha(((BitmapDrawable) drawable.getStateDrawable(2)).getBitmap().getPixel(0, 0)));
        // In the enabled state the shown drawable must carry a red SRC_IN filter, which keeps the
        // icon's shape and replaces its colour.
        drawable.setState(new int[]{android.R.attr.state_enabled});
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), drawable.getCurrent().getColorFilter());

        // Building from a resource icon instead of a bitmap must give the same three-state
        // drawable.
        IconBuilder.of(view).iconRes(R.drawable.ic_home).apply();
        assertEquals(3, ((StateListDrawable) view.getDrawable()).getStateCount());
    }

    @Test
    public void adRowsComeEveryIntervalAndItemRowsSkipThem() {
        List<ContactVO> contacts = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            contacts.add(new ContactVO("Contact " + i, "555 " + i));
        }
        ContactAdapter adapter = new ContactAdapter(activity, contacts, R.layout.contact_card);
        // With no ads the adapter is a plain list: 17 rows, position 8 is an item (type 0) and
        // position 10 maps to item 10.
        assertEquals(17, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(8));
        assertEquals(10, adapter.toItemPosition(10));

        NativeExpressAdView ad = new NativeExpressAdView(activity);
        adapter.ads.add(ad);
        // With one ad, positions 8 and 17 become ad rows (type 1), one after every eight items, so
        // the count goes from 17 to 19 and position 18 maps back to item 16 because two ad rows
        // come before it.
        assertEquals(19, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(8));
        assertEquals(0, adapter.getItemViewType(9));
        assertEquals(1, adapter.getItemViewType(17));
        assertEquals(16, adapter.toItemPosition(18));

        LinearLayout parent = new LinearLayout(activity);
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, 0);
        // Binding an item row at position 18 must show the contact at list index 16, so binding
        // goes through toItemPosition.
        adapter.onBindViewHolder(row, 18);
        assertEquals("Contact 16", ((TextView) row.itemView.findViewById(R.id.tvContactName)).getText().toString());
        RecyclerView.ViewHolder adRow = adapter.createViewHolder(parent, 1);
        adapter.onBindViewHolder(adRow, 8);
        // An ad row is a LinearLayout, and binding places the ad view itself in it as the first
        // child.
        assertSame(ad, ((LinearLayout) adRow.itemView).getChildAt(0));
    }
}
