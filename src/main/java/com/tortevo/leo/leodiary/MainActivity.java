/*
 * Runs the signed-in home screen: it may add a banner ad, then either sends a signed-out user to
 * the login screen or builds a navigation drawer, a three-tab pager and two live database
 * listeners. The listeners watch this user's JOINED and PROSPECTS nodes. Each change refills a
 * static list, updates a count view and notifies the matching static OnDataLoadedListener if one
 * is registered. Some fields must be set in a fixed order: the lists are created before the
 * listeners are attached, and userId is set before the database reference is built. onDestroy
 * detaches both listeners.
 */
package com.tortevo.leo.leodiary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.tortevo.leo.leodiary.Activities.AboutUs;
import com.tortevo.leo.leodiary.Activities.LoginActivity;
import com.tortevo.leo.leodiary.fragments.ContactsFragment;
import com.tortevo.leo.leodiary.fragments.JoinedFragment;
import com.tortevo.leo.leodiary.fragments.ProspectsFragment;
import com.tortevo.leo.leodiary.Model.Fast;
import com.tortevo.leo.leodiary.Model.FeedBack;
import com.tortevo.leo.leodiary.Utils.AdPrefs;

import java.util.ArrayList;
import java.util.Iterator;

public class MainActivity extends AppCompatActivity {
    /**
     * Public and static so code outside this activity can read them without holding the activity.
     * They are replaced with new empty lists on each signed-in onCreate and then refilled in place
     * by the value listeners.
     */
    public static ArrayList<Fast> joinedList;
    public static ArrayList<Fast> prospectList;
    /**
     * Set from outside this class. A null value is allowed and means nobody is told when a reload
     * finishes.
     */
    public static OnDataLoadedListener joinedListener;
    public static OnDataLoadedListener prospectListener;
    /**
     * Firebase uid of the signed-in user. It is the child key under "LEO DIARY" that holds this
     * user's JOINED and PROSPECTS data.
     */
    public static String userId;
    private TextView noOfContactsView, noOfProspectsView, noOfJoinsView;
    private ImageView exitFeedBackView;
    private TextInputLayout feedBackPhoneLayout, feedBackMessageLayout;
    private Button feedBackSubmitButton;
    TabLayout tabLayout;
    Toolbar toolbar;
    ViewPager pageViewer;
    Drawer drawer;
    FirebaseAuth auth;
    DatabaseReference databaseRef;
    ValueEventListener joinedValueListener, prospectValueListener;
    ImageView hammerView;
    Dialog feedBackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs right after setContentView, because findViewById can only find views once the
        // layout is inflated. Everything below uses the bound views.
        bindViews();
        auth = FirebaseAuth.getInstance();
        // The banner is created in code and placed inside the mainActivityAdd container, so the
        // layout keeps an empty slot when AdPrefs turns this ad off.
        if(AdPrefs.isAdEnabled(AdPrefs.AdType.MAIN)){
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdPrefs.getAdId(AdPrefs.AdType.MAIN));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            LinearLayout adLayout = findViewById(R.id.mainActivityAdd);
            adLayout.addView(adView);
        }

        // The drawer header and the database path both depend on the current user, so all of that
        // setup is skipped when nobody is signed in.
        if (auth.getCurrentUser() != null) {
            // Created before the value listeners are attached, because their callbacks call
            // clear() and add() on these lists.
            prospectList = new ArrayList<>();
            joinedList = new ArrayList<>();

            setupDrawer(savedInstanceState);

            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

            hammerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.openDrawer();
                }
            });

            tabLayout.setupWithViewPager(pageViewer);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabTextColors(Color.parseColor("#f0f0f0"), Color.parseColor("#ffffff"));

            // All reads for this screen happen under "LEO DIARY"/<uid>, so each user sees only
            // their own JOINED and PROSPECTS children.
            databaseRef = FirebaseDatabase.getInstance().getReference("LEO DIARY").child(userId);

            // The returned listener is kept so onDestroy can detach it. The callback fires once
            // with the current data and again on every change below JOINED.
            joinedValueListener = databaseRef.child("JOINED").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each snapshot holds the whole JOINED node, so the list is rebuilt from
                    // scratch and not appended to. Otherwise every update would duplicate earlier
                    // entries.
                    joinedList.clear();
                    Iterable<DataSnapshot> alldata = dataSnapshot.getChildren();
                    Iterator<DataSnapshot> iterator = alldata.iterator();
                    while (iterator.hasNext()) {
                        DataSnapshot each = iterator.next();
                        // Each child is mapped onto Fast, so its fields have to match that class's
                        // properties.
                        joinedList.add(each.getValue(Fast.class));
                    }
                    // Concatenating with "" sends a String to setText. Passing the int would make
                    // TextView treat it as a string resource id. With three children, for example,
                    // the view shows "3".
                    noOfJoinsView.setText("" + joinedList.size());
                    // Listeners run only after the list and its count are fully updated, so a
                    // listener reads the finished list.
                    if (joinedListener != null) {
                        joinedListener.onDataLoaded();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            // Same pattern as the JOINED listener, applied to PROSPECTS and to the prospect count
            // view.
            prospectValueListener = databaseRef.child("PROSPECTS").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    prospectList.clear();
                    Iterable<DataSnapshot> alldata = dataSnapshot.getChildren();
                    Iterator<DataSnapshot> iterator = alldata.iterator();
                    while (iterator.hasNext()) {
                        DataSnapshot each = iterator.next();
                        prospectList.add(each.getValue(Fast.class));
                    }
                    noOfProspectsView.setText("" + prospectList.size());
                    if (prospectListener != null) {
                        prospectListener.onDataLoaded();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // Attached last, after userId, the lists and the listeners exist.
            setupViewPager(pageViewer);
        } else {
            // Signed-out path: opens the login screen and finishes this activity so Back does not
            // return to an empty home screen.
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the value listeners added in onCreate, which only a signed-in user gets.
        if (databaseRef != null) {
            // Removal needs the same listener objects that were returned when they were added.
            databaseRef.child("JOINED").removeEventListener(joinedValueListener);
            databaseRef.child("PROSPECTS").removeEventListener(prospectValueListener);
        }
    }

    private void setupDrawer(Bundle savedInstanceState) {

        // Registers a global image loader used by the drawer. It loads profile image URIs through
        // Glide, and cancel does nothing.
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void cancel(ImageView imageView) {
            }

            @Override
            public void set(ImageView imageView, Uri uri, Drawable drawable, String s) {
                Glide.with(imageView.getContext()).load(uri).into(imageView);
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                // The placeholder depends on the tag. Profile images get the library's default,
                // the account header and "customUrlItem" get a 56dp solid-colour square, and any
                // other tag falls back to the base class.
                if (DrawerImageLoader.Tags.PROFILE.name().equals(tag)) {
                    return DrawerUIUtils.getPlaceHolder(ctx);
                } else if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name().equals(tag)) {
                    return new com.mikepenz.iconics.IconicsDrawable(ctx).iconText(" ").backgroundColorRes(R.color.primary).sizeDp(56);
                } else if ("customUrlItem".equals(tag)) {
                    return new com.mikepenz.iconics.IconicsDrawable(ctx).iconText(" ").backgroundColorRes(R.color.md_red_500).sizeDp(56);
                }
                return super.placeholder(ctx, tag);
            }
        });

        // Reads the display name, email and photo of the current user, so this must only run while
        // someone is signed in, which onCreate checks first. withSavedInstance restores the header
        // state when the activity is recreated.
        AccountHeader header = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(false)
                .withHeaderBackground(R.drawable.bg)
                .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                .withSavedInstance(savedInstanceState)
                .addProfiles(new ProfileDrawerItem()
                        .withName(auth.getCurrentUser().getDisplayName())
                        .withEmail(auth.getCurrentUser().getEmail())
                        .withIcon(auth.getCurrentUser().getPhotoUrl())
                ).withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        // Returning false does not consume the profile click.
                        return false;
                    }
                }).build();

        // Items are told apart by identifier, not by position. "More Features" is second in the
        // list but has id 5, so the click handler below switches on getIdentifier and ignores the
        // position argument i.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(header)
                .withToolbar(toolbar)
                .withActionBarDrawerToggle(true)
                .addDrawerItems(new PrimaryDrawerItem().withName("Home").withIdentifier(0L).withIcon(R.drawable.ic_home),
                        new PrimaryDrawerItem().withName("More Features").withIdentifier(5L).withIcon(R.mipmap.ic_launcher_round),
                        new PrimaryDrawerItem().withName("Share").withIdentifier(1L).withIcon(R.drawable.ic_share),
                        new PrimaryDrawerItem().withName("Feed Back").withIdentifier(2L).withIcon(R.drawable.ic_feedback),
                        new PrimaryDrawerItem().withName("About Us").withIdentifier(3L).withIcon(R.drawable.ic_info),
                        new SecondaryDrawerItem().withName("Logout").withIdentifier(4L).withIcon(R.drawable.ic_logout))
                .withSavedInstance(savedInstanceState)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                        if (iDrawerItem != null) {
                            // Identifier 0 (Home) takes no action beyond the drawer's default
                            // click handling.
                            if (iDrawerItem.getIdentifier() != 0) {
                                if (iDrawerItem.getIdentifier() == 1) {

                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setType("text/plain");
                                    // The shared text ends with a store link built from this app's
                                    // package name.
                                    intent.putExtra(Intent.EXTRA_TEXT, "My LEO Diary Manage and Grow More Strongly & Efficiently :" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                    startActivity(intent);

                                } else if (iDrawerItem.getIdentifier() == 5) {

                                    Toast.makeText(MainActivity.this, "Coming Soon", Toast.LENGTH_SHORT).show();

                                } else if (iDrawerItem.getIdentifier() == 2) {
                                    showFeedBackDialog();

                                } else if (iDrawerItem.getIdentifier() == 3) {
                                    startActivity(new Intent(MainActivity.this, AboutUs.class));
                                } else if (iDrawerItem.getIdentifier() == 4) {
                                    // The login screen opens only after sign-out has completed, so
                                    // it never sees a user who is still signed in. finish()
                                    // removes this screen from the back stack.
                                    AuthUI.getInstance().signOut(MainActivity.this).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                            finish();
                                        }
                                    });
                                }
                            }
                        }
                        // The click is never consumed, so the drawer keeps its default behaviour
                        // for every item.
                        return false;
                    }
                }).build();
    }

    private void showFeedBackDialog() {
        // Each call builds a new dialog and rebinds its views, and the fields keep the most recent
        // one. The listeners below use these fields.
        feedBackDialog = new Dialog(this);
        feedBackDialog.setContentView(R.layout.feed_back);
        exitFeedBackView = feedBackDialog.findViewById(R.id.exitFeedBack);
        feedBackPhoneLayout = feedBackDialog.findViewById(R.id.feedBackPhone);
        feedBackMessageLayout = feedBackDialog.findViewById(R.id.feedbackMessage);
        feedBackSubmitButton = feedBackDialog.findViewById(R.id.feedbackSubmit);

        exitFeedBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedBackDialog.dismiss();
            }
        });
        feedBackSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the message is required. An empty message shows an error on the field and
                // keeps the dialog open, and the phone number may be left empty.
                if (feedBackMessageLayout.getEditText().getText().toString().equals("")) {
                    feedBackMessageLayout.setError("Enter The FeedBack Message");
                } else if (!feedBackMessageLayout.getEditText().getText().toString().equals("")) {

                    FeedBack feedBack = new FeedBack();
                    feedBack.setEmail(FirebaseAuth.getInstance().getCurrentUser().getEmail());
                    feedBack.setFeedBackMessage(feedBackMessageLayout.getEditText().getText().toString());
                    feedBack.setPhoneNo(feedBackPhoneLayout.getEditText().getText().toString());
                    // push() makes a new unique child key, so each submission is stored as its own
                    // entry and never overwrites an earlier one. The write is not awaited, and the
                    // dialog closes straight away.
                    FirebaseDatabase.getInstance().getReference("LEO DIARAY").child("FeedBack").push().setValue(feedBack);
                    feedBackDialog.dismiss();
                    Toast.makeText(MainActivity.this, "Thanks For the Feed Back", Toast.LENGTH_SHORT).show();
                }
            }
        });

        feedBackDialog.show();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Tab order follows the order of addFragment: position 0 is contacts, 1 is prospects and 2
        // is joined. The TabLayout linked in onCreate takes its tab labels from these titles.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(new ContactsFragment(), "CONTACTS");
        tabPagerAdapter.addFragment(new ProspectsFragment(), "Prospect");
        tabPagerAdapter.addFragment(new JoinedFragment(), "JOINED");

        viewPager.setAdapter(tabPagerAdapter);
    }

    /**
     * Public so the contacts side can report its count here. Like the other counts, it is turned
     * into a String so setText does not treat it as a resource id.
     */
    public void setContactCount(int count) {
        noOfContactsView.setText("" + count);
    }

    /**
     * Binds only the views in the activity layout. Views in the feedback dialog are bound in
     * showFeedBackDialog instead.
     */
    private void bindViews() {
        noOfContactsView = findViewById(R.id.noOfContacts);
        noOfProspectsView = findViewById(R.id.noOfFast);
        noOfJoinsView = findViewById(R.id.noOfJoins);
        pageViewer = findViewById(R.id.pageViewer);
        tabLayout = findViewById(R.id.tabLayout);
        hammerView = findViewById(R.id.hammer);
    }

    // Notified after the joined or prospect list has been reloaded from the database.
    public interface OnDataLoadedListener {
        void onDataLoaded();
    }
}
