package com.app.basicmaths;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import c.b.k.h_2;
import c.b.k.k;
import c.b.k.s;
import c.b.k.v;
import c.i.e.p;
import c.m.d.r;
import c.m.d.z;
import c.t.k$a;
import c.t.w.c_2;
import c.t.w.d_2;
import c.t.w.e_2;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calc.FragmentPair;
import app.ui.AppUtils;
import d.d.b.b.a.j;
import d.d.b.b.a.o;
import crypto.keys.ei2;
import crypto.keys.hj2;
import crypto.keys.ll2;
import crypto.keys.nk2;
import crypto.keys.pa;
import crypto.keys.pk2;
import crypto.keys.qk2;
import crypto.keys.rk2;
import crypto.keys.sk2;
import crypto.keys.ua;
import crypto.keys.xm;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * Hosts the drawer and the nav host fragment, and holds back page switches behind an interstitial
 * ad once enough distinct pages have been visited and enough time has passed.
 */
public class MainActivity extends h_2 {


    public c_2 appBarConfiguration;
    /**
     * Starts at creation time, so even the first ad waits at least minAdIntervalMillis after
     * launch.
     */
    public long lastAdShownTime = System.currentTimeMillis();
    public long minAdIntervalMillis = 60 * 1000; // 1 minute in milliseconds
    public long maxAdIntervalMillis = 5 * 60 * 1000; // 5 minutes in milliseconds
    /**
     * Sets of page names, so revisiting the same page does not count twice toward the ad
     * threshold.
     */
    public Set<String> gridPages = new HashSet<>();
    public Set<String> otherPages = new HashSet<>();
    public j interstitialAd;
    public FragmentPair pendingAd = null;
    /**
     * Nothing here sets this back to false, so after the first ad every later ad waits
     * maxAdIntervalMillis (300,000 ms) instead of 60,000 ms.
     */
    public boolean adShownRecently = false;
    public boolean adsEnabled = true;

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Back first undoes a calculator page pushed through showPageWithAd inside the nav host; only
     * when the newest nested entry is not one of those tags does it fall back to the
     * activity-level stacks.
     */
    @Override
    public void onBackPressed() {
        // handle back button click here
        Fragment previousFragment;
        // previousFragment stays null when l().K() is zero, which sends the handling below to the
        // platform fragment manager branch.
        if(l().K()==0){
            previousFragment = null;
        }else{
            String tag = l().J(l().K() - 1).a();
            previousFragment = l().H(tag);

        }

        Fragment navHostFragment = l().G(R.id.nav_host_fragment);
        String previousNestedFragment = null;
        if (navHostFragment != null) {
            r navHostFragmentManager = navHostFragment.k();
            if(navHostFragmentManager==null ||navHostFragmentManager.K()==0){
                previousNestedFragment = null;
            }else{
                previousNestedFragment = navHostFragmentManager.J(navHostFragmentManager.K() - 1).a();
            }

            if (previousNestedFragment != null) {
                // These strings must match the pageTitle values passed to showPageWithAd exactly
                // (e.g. MathEquationsFragment passes "mathequations-Fragment"); note
                // "interestFragment" has no hyphen.
                if ("percent-Fragment".equals(previousNestedFragment) || "power-Fragment".equals(previousNestedFragment)  ||
                        "prime-Fragment".equals(previousNestedFragment) || "binary-Fragment".equals(previousNestedFragment) || "converter-Fragment".equals(previousNestedFragment) ||
                        "interestFragment".equals(previousNestedFragment) || "mathequations-Fragment".equals(previousNestedFragment) || "unit-Fragment".equals(previousNestedFragment) ||
                        "graph-Fragment".equals(previousNestedFragment) || "planegeometry-Fragment".equals(previousNestedFragment) || "solidgeometry-Fragment".equals(previousNestedFragment) ||
                        "matrix-Fragment".equals(previousNestedFragment) || "set-Fragment".equals(previousNestedFragment) || "pc-Fragment".equals(previousNestedFragment) ||
                        "series-Fragment".equals(previousNestedFragment) || "prob-Fragment".equals(previousNestedFragment) || "irrational-Fragment".equals(previousNestedFragment) ||
                        "formula-Fragment".equals(previousNestedFragment) || "complex-Fragment".equals(previousNestedFragment) || "emi-Fragment".equals(previousNestedFragment) ) {
                    // handle back button click for specific fragment tags
                    navHostFragmentManager = navHostFragment.k();
                    z transaction = new c.m.d.a(navHostFragmentManager);
                    r topManager = navHostFragment.k();
                    // Passes null when the nested manager is missing or l().K()-style count is
                    // zero; otherwise the fragment found by the newest entry's tag.
                    transaction.g((topManager == null || topManager.K() == 0) ? null : topManager.H(topManager.J(topManager.K() - 1).a()));
                    transaction.e();
                    navHostFragmentManager = navHostFragment.k();
                    navHostFragmentManager.z(navHostFragmentManager.new g_2(null, -1, 0), false);
                    // Returning here keeps the activity-level handling below from also running, so
                    // one press undoes one page.
                    return;
                }
            }
        }

            if (previousFragment != null) {
                // pop the whole support back stack
                l().X(null, 1);
            } else {

            // Read before popping, so the check below reflects whether there was anything to pop.
            boolean hasBackStackEntries = getFragmentManager().getBackStackEntryCount() != 0;
            getFragmentManager().popBackStack(null, 1);

            // Only when the platform manager had nothing to pop.
            if (!hasBackStackEntries) {
                l().X(null, 1);
                f.b();
            }

        }



    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Use the toolbar as the support action bar
        k delegate = (k) p();
        // Installs the toolbar as the action bar; a theme that already supplies a window-decor
        // action bar makes this throw.
        if (delegate.d_5 instanceof Activity) {
            delegate.G();
            c.b.k.a currentActionBar = delegate.i_2;
            if (currentActionBar instanceof v) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.j_2 = null;
            if (currentActionBar != null) {
                currentActionBar.i();
            }
            Window window;
            Window.Callback callback;
            if (toolbar != null) {
                Object host = delegate.d_5;
                s toolbarActionBar = new s(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.k, delegate.g);
                delegate.i_2 = toolbarActionBar;
                window = delegate.f;
                callback = toolbarActionBar.c_4;
            } else {
                delegate.i_2 = null;
                window = delegate.f;
                callback = delegate.g;
            }
            // With a toolbar, window callbacks go to the toolbar action bar's callback; without
            // one, back to the delegate's own.
            window.setCallback(callback);
            delegate.g();
        }

        // Runs off the main thread so commit's synchronous write does not block startup; the saved
        // tab position is reset to 0 on every launch, and both preference fields stay null until
        // this thread has run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                prefsEditor = sharedPreferences.edit();
                prefsEditor.putInt("tab-position", 0);
                prefsEditor.commit();
            }
        }).start();




        Toolbar.f_2 topMenusListener = new Toolbar.f_2() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each item id is checked separately; returning false leaves the click unconsumed.
                if (menuItem.getItemId() == R.id.action_shareApp) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "Try this exciting Math app : https://play.google.com/store/apps/details?id=com.app.basicmaths");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
                if (menuItem.getItemId() == R.id.rateMe) {
                    // The market: scheme needs a store app; without one the web URL is opened
                    // instead, and that second start is not guarded.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + "com.app.basicmaths")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
                                ".com/store/apps/details?id=" + "com.app.basicmaths")));
                    }
                }
                if (menuItem.getItemId() == R.id.action_settings) {
                    // The settings item ends the whole process.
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
        c_2.b_2 bldr = new c_2.b_2(
                R.id.nav_home, R.id.nav_primenumber, R.id.nav_factorial, R.id.nav_percentage, R.id.nav_profitloss, R.id.nav_logarithm,
                R.id.nav_interestcal, R.id.nav_powers, R.id.nav_calculator,R.id.nav_math_equations,R.id.nav_binary,R.id.nav_converter,
                R.id.nav_grid,R.id.nav_unit,R.id.nav_shareApp, R.id.nav_reportIssues);

        // Attaching the drawer makes the up button open it at the top-level destinations listed
        // above.
        bldr.b = drawer;
        appBarConfiguration = new c_2(bldr.a, drawer, null, null);

        NavController navController = ((AppUtils)null).findNavController(this, R.id.nav_host_fragment);
        c_2 abc = appBarConfiguration;
        navController.a(new c.t.w.b_2(this, abc));
        navigationView.setNavigationItemSelectedListener(new d_2(navController,navigationView));
        // The listener holds the NavigationView only weakly, so it does not keep the view alive on
        // its own.
        WeakReference<NavigationView> navigationViewRef = new WeakReference<>(navigationView);
        navController.a(new e_2(navigationViewRef,navController));


        // AdMob configuration
            qk2 mobileAdsSettingManager = qk2.c();
            d.d.b.b.a.w.c_2  initializationListener = new d.d.b.b.a.w.c_2() {
            };
        // The flag is tested and set under the same lock, so this setup runs at most once per
        // process even if onCreate runs again.
        synchronized (mobileAdsSettingManager.a_5) {
            if (!mobileAdsSettingManager.c_4) {
                try {
                    if (pa.b == null) {
                        pa.b = new pa();
                    }
                    pa.b.b(this, null);

                    mobileAdsSettingManager.b(this);

                    // Set before the remote calls, so a RemoteException after this point is logged
                    // and setup is not retried.
                    mobileAdsSettingManager.c_4 = true;
                    mobileAdsSettingManager.b.V1(mobileAdsSettingManager.new a(initializationListener, null));
                    mobileAdsSettingManager.b.f2(new ua());
                    mobileAdsSettingManager.b.O0();
                    hj2 hj = mobileAdsSettingManager.b;
                    pk2 pk = new pk2(mobileAdsSettingManager, this);
                    hj.h7(null, new d.d.b.b.g.b_2<>(pk));
                    // Configuration is sent only when either field differs from -1.
                    if (mobileAdsSettingManager.e.a != -1 || mobileAdsSettingManager.e.b != -1) {
                        o requestConfig = mobileAdsSettingManager.e;
                        try {
                            mobileAdsSettingManager.b.O6(new ll2(requestConfig));
                        } catch (RemoteException e) {
                            c.w.z.a3("Unable to set request configuration parcel.", e);
                        }
                    }
                    d.d.b.b.i.a.s.a(this);
                    if ((!ei2.j.f.a(d.d.b.b.i.a.s.v2).booleanValue()) && !mobileAdsSettingManager.a().endsWith("0")) {
                        c.w.z.m3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAdsSettingManager.f = new rk2(mobileAdsSettingManager);
                        xm.b.post(new sk2(mobileAdsSettingManager, initializationListener));
                    }
                } catch (RemoteException e2) {
                    c.w.z.c3("MobileAdsSettingManager initialization failed", e2);
                }
            }
        }
            // With adsEnabled false, interstitialAd stays null and showPageWithAd always switches
            // pages directly.
            if(adsEnabled){
                interstitialAd = new j(this);
                interstitialAd.c("ca-app-pub-0000000000000000/0000000000");
                // Loaded up front so an ad can already be ready by the first eligible page switch.
                interstitialAd.a(new d.d.b.b.a.e_2.a().a());
                interstitialAd.b(new d.d.b.b.a.c_2(){
                    @Override
                    public void a(){
                        // The interstitial ad was closed, so load the next one
                        interstitialAd.a(new d.d.b.b.a.e_2.a().a());

                        // Show the page that was waiting behind the ad
                        if (pendingAd != null) {
                            // Counters were just cleared and lastAdShownTime just set, so this
                            // call cannot trigger another ad and goes straight to the fragment
                            // switch.
                            showPageWithAd(pendingAd.firstTitle,pendingAd.secondTitle,pendingAd.firstFragment,pendingAd.secondFragment);
                        }

                    }

                });
            }

    }


    /**
     * Up navigation: returns true when handled here, otherwise defers to super.t().
     */
    @Override
    public boolean t() {
        NavController navController = AppUtils.findNavController(this, R.id.nav_host_fragment);
        c_2 abc = appBarConfiguration;
        c.k.b.e_2 drawer = abc.b;
        c.t.j currentDestination = navController.d();
        Set<Integer> topLevelDestinations = abc.a;
        boolean handled = false;
        // At a top-level destination with a drawer, up opens the drawer instead of navigating.
        if (drawer != null && currentDestination != null && AppUtils.matchDestinations(currentDestination, topLevelDestinations)) {
            drawer.a();
            handled = true;
        } else {
            NavController navController2 = navController;
            if (navController2.e() == 1) {
                c.t.j node = navController2.d();
                int lastId = node.d_5;
                // Climbs parent graphs while parent.k equals the id just climbed from; the first
                // parent where they differ is the up target.
                while (true) {
                    c.t.k parent = node.c_4;
                    if (parent == null) {
                        handled = false;
                        break;
                    } else if (parent.k != lastId) {
                        Bundle bundle = new Bundle();
                        Activity activity = navController2.b;
                        if (activity != null && activity.getIntent() != null && navController2.b.getIntent().getData() != null) {
                            Intent intent = navController2.b.getIntent();
                            bundle.putParcelable("android-support-nav:controller:deepLinkIntent", intent);
                            c.t.j.a matchingDeepLink = navController2.d_5.p(new c.t.i(intent));
                            if (matchingDeepLink != null) {
                                bundle.putAll(matchingDeepLink.c);
                            }
                        }
                        Context context = navController2.a_5;
                        Intent launchIntent = context instanceof Activity ? new Intent(context, (Class<?>) context.getClass()) : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (launchIntent == null) {
                            launchIntent = new Intent();
                        }
                        launchIntent.addFlags(268468224);
                        c.t.k graph = navController2.d_5;
                        if (graph != null) {
                            c.t.j destination = null;
                            int destId = parent.d_5;
                            ArrayDeque arrayDeque = new ArrayDeque();
                            arrayDeque.add(graph);
                            // Breadth-first search of the graph for the parent destination
                            while (!arrayDeque.isEmpty() && destination == null) {
                                c.t.j candidate = (c.t.j) arrayDeque.poll();
                                if (candidate.d_5 == destId) {
                                    destination = candidate;
                                    break;
                                }

                                if (candidate instanceof c.t.k) {  // nested navigation graph
                                    c.t.k group = (c.t.k) candidate;
                                    k$a iterator=new k$a(group);
                                    while (iterator.hasNext()) {
                                        c.t.j child = (c.t.j) iterator.next();
                                        arrayDeque.add(child);
                                    }

                                }

                            }

                            if (destination != null) {
                                launchIntent.putExtra("android-support-nav:controller:deepLinkIds", destination.d());
                                launchIntent.putExtra("android-support-nav:controller:deepLinkExtras", bundle);
                                // Checked right after putting the ids, so a null from
                                // destination.d() fails here rather than later.
                                if (launchIntent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                                    throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                                }
                                p taskStackBuilder = new p(context);
                                taskStackBuilder.c(new Intent(launchIntent));
                                for (int index = 0; index < taskStackBuilder.b_4.size(); index++) {
                                    taskStackBuilder.b_4.get(index).putExtra("android-support-nav:controller:deepLinkIntent", launchIntent);
                                }
                                taskStackBuilder.e();
                                Activity activity2 = navController2.b;
                                if (activity2 != null) {
                                    // The current activity is finished after the new task stack is
                                    // started.
                                    activity2.finish();
                                }
                                handled = true;
                                break;
                            } else {
                                // An up target missing from the graph throws instead of returning
                                // false.
                                String destinationStr = c.t.j.j(context, destId);
                                throw new IllegalArgumentException("Navigation destination " + destinationStr + " cannot be found in the navigation graph " + graph);
                            }
                        } else {
                            throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                        }
                    } else {
                        node = parent;
                        lastId = node.d_5;
                    }
                }
            } else {
                handled = navController2.h();
            }
            // The fallback listener is consulted only when navigation did not handle up.
            if (!handled) {
                c_2.c_3 fallbackOnNavigateUpListener = abc.c;
                handled = fallbackOnNavigateUpListener != null && fallbackOnNavigateUpListener.a();
            }
        }
        // super.t() runs only when nothing above handled it.
        return handled || super.t();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    /**
     * Unlike the toolbar handler, builds the store link from getPackageName() rather than a fixed
     * id.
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
     * pageTitle becomes the back stack name and fragment tag that onBackPressed matches; pageName
     * is the action bar title and analytics screen_name. When an ad is due, the switch is deferred
     * to the ad close callback.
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


            boolean showAd = false;
            // Check if enough pages have been visited without showing an ad
            if (gridPages.size() > 2 || otherPages.size() > 3) {
                // The minimum interval between ads is longer once an ad has been shown
                long minInterval = adShownRecently ? maxAdIntervalMillis : minAdIntervalMillis;
                // Strictly greater: exactly 60,000 ms after the last ad is still too soon.
                if (System.currentTimeMillis() - lastAdShownTime > minInterval) {

                    // Only show an ad when the interstitial ad is loaded
                    if (interstitialAd != null) {
                        nk2 adManager = interstitialAd.a;
                        boolean loaded;
                        try {
                            loaded = adManager.e != null ? adManager.e.s0() : false;
                        } catch (RemoteException e) {
                            c.w.z.e3("#007 Could not call remote method.", e);
                            loaded = false;
                        }
                        if (loaded) {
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
                View toastView = toast.getView();

                Drawable toastBackground = toastView.getBackground();
                toastBackground.setColorFilter(getResources().getColor(R.color.White), PorterDuff.Mode.SRC_IN);

                TextView text = toastView.findViewById(android.R.id.message);
                text.setTextColor(getResources().getColor(R.color.DarkBlue));
                toast.show();

                MainActivity mainActivity = this;
                // Only onFinish matters; the 3-second delay keeps the toast readable before the ad
                // covers the screen.
                new CountDownTimer(3000, 1000) { // 3 seconds timer
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // Recorded when the ad is shown, so the next interval is measured from
                        // show time, not close time.
                        lastAdShownTime = System.currentTimeMillis();
                        mainActivity.adShownRecently = true;
                        if (interstitialAd != null) {
                            interstitialAd.e();
                        }
                    }
                }.start();

                // The page switch happens later, from the ad close callback, via pendingAd.
                return;
            }
        }
            // Switch to the new fragment without showing an ad
            c.b.k.a actionBar = q();
            r fragmentManager = currentFragment.s_2;

            c.m.d.a transaction = new c.m.d.a(fragmentManager);

            actionBar.r(pageName);
            transaction.f(R.id.nav_host_fragment, nextFragment, pageTitle, 2);
            // Back stack entry named by pageTitle, which onBackPressed looks up by tag.
            transaction.d(pageTitle);
            transaction.e();

            Context context = currentFragment.l();
            Bundle bundle = new Bundle();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            bundle.putString("screen_name", pageName);
            bundle.putString("screen_class", pageTitle);
            // Logs a screen_view with pageName as screen name and pageTitle as screen class.
            firebaseAnalytics.a.e(null, "screen_view", bundle, false, true, null);

    }}
