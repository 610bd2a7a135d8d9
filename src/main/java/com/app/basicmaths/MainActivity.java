/*
 * Hosts the toolbar, navigation drawer and nav host, and decides whether a page opens directly or
 * only after an interstitial ad. Child fragments such as MathEquationsFragment call showPageWithAd
 * with the page they want to open. That method records the page name in gridPages or otherPages.
 * Once enough distinct pages and enough time have passed, it stores the request in pendingAd,
 * shows a toast and, three seconds later, shows the ad. When the ad closes, the listener set up in
 * onCreate loads another ad and replays pendingAd through showPageWithAd. Back presses first
 * unwind the nav host's nested stack for known page tags, then fall back to the activity-level
 * stacks.
 */
package com.app.basicmaths;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calc.FragmentPair;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends AppCompatActivity {


    /**
     * Built in onCreate and read by onSupportNavigateUp, so up navigation depends on onCreate
     * having run.
     */
    public AppBarConfiguration appBarConfiguration;
    /**
     * Starts at construction time, so even the first ad waits out the interval. With
     * minAdIntervalMillis at 60000, no ad can show in the first minute after the activity is
     * created.
     */
    public long lastAdShownTime = System.currentTimeMillis();
    public long minAdIntervalMillis = 60 * 1000; // 1 minute in milliseconds
    public long maxAdIntervalMillis = 5 * 60 * 1000; // 5 minutes in milliseconds
    /**
     * Distinct page names opened from a GridFragment since the last ad; because this is a set,
     * reopening the same page does not raise the count.
     */
    public Set<String> gridPages = new HashSet<>();
    /**
     * Distinct page names opened from any fragment other than GridFragment, counted the same way.
     */
    public Set<String> otherPages = new HashSet<>();
    /**
     * Stays null when adsEnabled is false, which is why showPageWithAd checks for null before
     * using it.
     */
    public InterstitialAd interstitialAd;
    public FragmentPair pendingAd = null;
    /**
     * Set to true when the first ad's timer fires, and nothing here sets it back to false, so
     * every later gap uses maxAdIntervalMillis.
     */
    public boolean adShownRecently = false;
    /**
     * When false, onCreate builds no interstitial and showPageWithAd always switches pages
     * directly.
     */
    public boolean adsEnabled = true;

    /**
     * Assigned on the background thread started in onCreate, so main-thread code cannot assume it
     * is set as soon as onCreate returns.
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Back handling in three tiers: the nested nav-host stack for listed page tags, then the
     * support back stack, then the platform fragment manager and the default behaviour.
     */
    @Override
    public void onBackPressed() {
        // handle back button click here
        Fragment previousFragment;
        // previousFragment stays null when the back stack is empty, which sends the handling below
        // to the platform fragment manager branch.
        if(getSupportFragmentManager().getBackStackEntryCount()==0){
            previousFragment = null;
        }else{
            // Back-stack entry names double as fragment tags here, since showPageWithAd passes
            // pageTitle as both the tag and the back-stack name.
            String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            previousFragment = getSupportFragmentManager().findFragmentByTag(tag);

        }

        // The nav host keeps its own child fragment stack; the entries added by showPageWithAd end
        // up there.
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        String previousNestedFragment = null;
        if (navHostFragment != null) {
            FragmentManager navHostFragmentManager = navHostFragment.getChildFragmentManager();
            if(navHostFragmentManager==null ||navHostFragmentManager.getBackStackEntryCount()==0){
                previousNestedFragment = null;
            }else{
                previousNestedFragment = navHostFragmentManager.getBackStackEntryAt(navHostFragmentManager.getBackStackEntryCount() - 1).getName();
            }

            if (previousNestedFragment != null) {
                // Only these names take the nested path. For example, "mathequations-Fragment",
                // the tag MathEquationsFragment passes, lands here, while an unlisted name falls
                // through to the activity-level handling below.
                if ("percent-Fragment".equals(previousNestedFragment) || "power-Fragment".equals(previousNestedFragment)  ||
                        "prime-Fragment".equals(previousNestedFragment) || "binary-Fragment".equals(previousNestedFragment) || "converter-Fragment".equals(previousNestedFragment) ||
                        "interestFragment".equals(previousNestedFragment) || "mathequations-Fragment".equals(previousNestedFragment) || "unit-Fragment".equals(previousNestedFragment) ||
                        "graph-Fragment".equals(previousNestedFragment) || "planegeometry-Fragment".equals(previousNestedFragment) || "solidgeometry-Fragment".equals(previousNestedFragment) ||
                        "matrix-Fragment".equals(previousNestedFragment) || "set-Fragment".equals(previousNestedFragment) || "pc-Fragment".equals(previousNestedFragment) ||
                        "series-Fragment".equals(previousNestedFragment) || "prob-Fragment".equals(previousNestedFragment) || "irrational-Fragment".equals(previousNestedFragment) ||
                        "formula-Fragment".equals(previousNestedFragment) || "complex-Fragment".equals(previousNestedFragment) || "emi-Fragment".equals(previousNestedFragment) ) {
                    // handle back button click for specific fragment tags
                    navHostFragmentManager = navHostFragment.getChildFragmentManager();
                    // Removes the top nested fragment and pops its entry, then returns so the
                    // activity-level back handling does not also run.
                    FragmentTransaction transaction = navHostFragmentManager.beginTransaction();
                    FragmentManager topManager = navHostFragment.getChildFragmentManager();
                    // Passes null when the nested manager is missing or its back stack count is
                    // zero; otherwise the fragment found by the newest entry's tag.
                    transaction.remove((topManager == null || topManager.getBackStackEntryCount() == 0) ? null : topManager.findFragmentByTag(topManager.getBackStackEntryAt(topManager.getBackStackEntryCount() - 1).getName()));
                    transaction.commit();
                    navHostFragmentManager = navHostFragment.getChildFragmentManager();
                    // popBackStack is asynchronous; it is queued behind the commit above.
                    navHostFragmentManager.popBackStack();
                    return;
                }
            }
        }

            // A non-null previousFragment means the support stack had an entry whose name resolved
            // to a fragment.
            if (previousFragment != null) {
                // pop the whole support back stack
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {

            // The count is read before popping, because popBackStack is asynchronous; the flag 1
            // equals POP_BACK_STACK_INCLUSIVE, so the whole platform stack is cleared.
            boolean hasBackStackEntries = getFragmentManager().getBackStackEntryCount() != 0;
            getFragmentManager().popBackStack(null, 1);

            // The default back behaviour, which usually finishes the activity, runs only when the
            // platform stack was already empty.
            if (!hasBackStackEntries) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                super.onBackPressed();
            }

        }



    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Use the toolbar as the support action bar; a theme that already supplies a window-decor
        // action bar makes this throw.
        setSupportActionBar(toolbar);

        // commit() writes to disk synchronously, so the write runs off the main thread;
        // "tab-position" is reset to 0 on every launch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                prefsEditor = sharedPreferences.edit();
                prefsEditor.putInt("tab-position", 0);
                prefsEditor.commit();
            }
        }).start();




        // Returns false for every item, so the click is reported as unhandled even after acting on
        // it.
        Toolbar.OnMenuItemClickListener topMenusListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_shareApp) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "Try this exciting Math app : https://play.google.com/store/apps/details?id=com.app.basicmaths");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
                // The market: URI opens the store app; if no activity handles it, the
                // ActivityNotFoundException switches to the web address instead.
                if (menuItem.getItemId() == R.id.rateMe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + "com.app.basicmaths")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
                                ".com/store/apps/details?id=" + "com.app.basicmaths")));
                    }
                }
                // Ends the whole process rather than opening a settings screen.
                if (menuItem.getItemId() == R.id.action_settings) {
                    System.exit(0);
                }

                return false;
            }
        };
        toolbar.setOnMenuItemClickListener(topMenusListener);

        //drawer,navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each menu should be considered as top level destinations.
        AppBarConfiguration.Builder bldr = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_primenumber, R.id.nav_factorial, R.id.nav_percentage, R.id.nav_profitloss, R.id.nav_logarithm,
                R.id.nav_interestcal, R.id.nav_powers, R.id.nav_calculator,R.id.nav_math_equations,R.id.nav_binary,R.id.nav_converter,
                R.id.nav_grid,R.id.nav_unit,R.id.nav_shareApp, R.id.nav_reportIssues);

        // Tying the drawer to the configuration makes the up button at a top-level destination
        // open the drawer.
        appBarConfiguration = bldr.setOpenableLayout(drawer).build();

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Keeps the action bar title and up arrow in step with the current destination.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Drawer menu items navigate to destinations with matching ids.
        NavigationUI.setupWithNavController(navigationView, navController);


        // AdMob configuration
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete() {
            }
        });

            // The first ad is requested here so it can be loaded before showPageWithAd checks
            // isLoaded.
            if(adsEnabled){
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed(){
                        // The interstitial ad was closed, so load the next one
                        interstitialAd.loadAd(new AdRequest.Builder().build());

                        // Show the page that was waiting behind the ad
                        if (pendingAd != null) {
                            // The counters were cleared when this ad was chosen, so the replayed
                            // call counts one page, stays under both thresholds and switches
                            // directly.
                            showPageWithAd(pendingAd.firstTitle,pendingAd.secondTitle,pendingAd.firstFragment,pendingAd.secondFragment);
                        }

                    }

                });
            }

    }


    /**
     * Up navigation: at a top-level destination with the drawer, up opens the drawer; otherwise
     * the nav controller navigates up, and super.onSupportNavigateUp() runs only when nothing
     * handled it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    /**
     * Uses the same store-then-web fallback as the toolbar item, but reads the package name from
     * getPackageName(); the View parameter matches the android:onClick handler signature.
     */
    public void rateMe(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
                    ".com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Opens the system share sheet with a plain-text link to the app.
     */
    public void shareApp(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Try this exciting Math app : https://play.google.com/store/apps/details?id=com" +
                        ".app" +
                        ".basicmaths");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }




    /**
     * pageTitle serves as the transaction tag, the back-stack name and the analytics screen_class.
     * pageName serves as the action bar title, the toast text, the counter key and the analytics
     * screen_name.
     */
    public void showPageWithAd(String pageTitle, String pageName, Fragment nextFragment,
                               Fragment currentFragment) {




        if (adsEnabled) {

            // Track the page that the user is visiting
            if (currentFragment instanceof GridFragment) {

                gridPages.add(pageName);


            } else {
                otherPages.add(pageName);
            }


            // Example: after a third distinct grid page (size 3 > 2) or a fourth other page, if
            // more than 60 s have passed and an ad is loaded, the ad path is taken.
            boolean showAd = false;
            // Check if enough pages have been visited without showing an ad
            if (gridPages.size() > 2 || otherPages.size() > 3) {
                // The minimum interval between ads is longer once an ad has been shown
                long minInterval = adShownRecently ? maxAdIntervalMillis : minAdIntervalMillis;
                // Example: with an ad already shown at t = 0, a request at 200 s gives 200000 >
                // 300000, which is false, so the page opens directly.
                if (System.currentTimeMillis() - lastAdShownTime > minInterval) {

                    // Only show an ad when the interstitial ad is loaded
                    if (interstitialAd != null) {
                        // Counters are cleared only when an ad will really show; if none is
                        // loaded, they keep their contents and the next call checks again.
                        if (interstitialAd.isLoaded()) {
                            // Reset the page counters
                            gridPages.clear();
                            otherPages.clear();
                            showAd = true;
                        }
                    }
                }
            }

            if (showAd) {
                // Store the fragments and tags that should be shown after the ad is closed
                pendingAd = new FragmentPair(pageTitle, nextFragment, pageName, currentFragment);

                Toast toast = Toast.makeText(MainActivity.this, "Ad will load now...\n" +
                        "Apologies for showing the Ad. \n" + pageName + " page will " +
                        "load on closing the Ad.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                // getView may return null, in which case the toast keeps its default look.
                View toastView = toast.getView();

                if (toastView != null) {
                    Drawable toastBackground = toastView.getBackground();
                    toastBackground.setColorFilter(getResources().getColor(R.color.White), PorterDuff.Mode.SRC_IN);

                    TextView text = toastView.findViewById(android.R.id.message);
                    text.setTextColor(getResources().getColor(R.color.DarkBlue));
                }
                toast.show();

                // Captured because this inside the anonymous timer refers to the timer.
                MainActivity mainActivity = this;
                // onTick does nothing; the three-second delay only gives the toast time to be read
                // before onFinish shows the ad.
                new CountDownTimer(3000, 1000) { // 3 seconds timer
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // Stamped when the ad is shown, not when the page was requested, so the
                        // interval counts from the ad itself.
                        lastAdShownTime = System.currentTimeMillis();
                        mainActivity.adShownRecently = true;
                        if (interstitialAd != null) {
                            interstitialAd.show();
                        }
                    }
                }.start();

                // Returns without switching; the page opens only when onAdClosed replays
                // pendingAd.
                return;
            }
        }
            // Switch to the new fragment without showing an ad
            ActionBar actionBar = getSupportActionBar();
            // Uses the manager that holds currentFragment and replaces whatever sits in the
            // nav_host_fragment container.
            FragmentManager fragmentManager = currentFragment.getParentFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            actionBar.setTitle(pageName);
            transaction.replace(R.id.nav_host_fragment, nextFragment, pageTitle);
            // The same pageTitle name is what onBackPressed later matches against its list of
            // tags.
            transaction.addToBackStack(pageTitle);
            transaction.commit();

            // requireContext throws if currentFragment is no longer attached.
            Context context = currentFragment.requireContext();
            Bundle bundle = new Bundle();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            bundle.putString("screen_name", pageName);
            bundle.putString("screen_class", pageTitle);
            // Logged as a screen_view event, with screen_name and screen_class set to the values
            // above.
            firebaseAnalytics.logEvent("screen_view", bundle);

    }}
