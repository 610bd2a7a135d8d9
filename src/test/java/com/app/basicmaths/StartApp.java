package com.app.basicmaths;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host here, Robolectric, and prints what its first screen shows: the
 * action bar title, the tabs and the buttons of the home grid. Not a test; README's start command
 * runs it (mvn -B -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the tasks posted during start run, so the title and grids are filled before they
        // are printed.
        ShadowLooper.idleMainLooper();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab t shows grid grids[t], so a fourth tab would run past this array.
        int[] grids = {R.id.grid0, R.id.grid1, R.id.grid2};
        for (int t = 0; t < tabs.getTabCount(); t++) {
            System.out.println("Tab: " + tabs.getTabAt(t).getText());
            ViewGroup grid = activity.findViewById(grids[t]);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                // Only Button children are printed, and any other view in a grid is skipped.
                if (child instanceof Button) {
                    System.out.println("  [" + ((Button) child).getText() + "]");
                }
            }
        }
    }
}
