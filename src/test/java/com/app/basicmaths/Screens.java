package com.app.basicmaths;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as a user does in the tests: starts MainActivity, opens screens from the home
 * grid and the menus, types into fields, clicks buttons and reads what a screen shows.
 */
public final class Screens {
    private Screens() {
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted while the activity started, so the first screen and its title are
        // in place before the caller reads them.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs what is queued on the main looper, so clicks and fragment changes take effect
        // before the next check.
        ShadowLooper.idleMainLooper();
    }

    /** The screen shown in the nav host. */
    public static Fragment current(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host is itself a fragment, and the shown screen is its child, found under the
        // same id.
        return host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public static String title(MainActivity activity) {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /** Starts the app and clicks a home grid button, e.g. R.id.factorial_btn. */
    public static Fragment openFromGrid(int buttonId) {
        // Every call builds a new MainActivity, so nothing carries over between calls.
        MainActivity activity = start();
        activity.findViewById(buttonId).performClick();
        idle();
        return current(activity);
    }

    /** Clicks the menu entry (a list row or a button) of the current screen that shows this text. */
    public static Fragment openItem(Fragment menu, String text) {
        MainActivity activity = (MainActivity) menu.requireActivity();
        View item = find(menu.requireView(), text);
        if (item == null) {
            throw new AssertionError("No menu item " + text);
        }
        // A list row is picked through the list's item click, where the list's listener is called.
        // Other views take a plain click.
        if (item.getParent() instanceof ListView) {
            ListView list = (ListView) item.getParent();
            // The row found is a child of this list, so the list can give its position.
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else {
            item.performClick();
        }
        idle();
        return current(activity);
    }

    /** Opens a grid button, then each menu item in turn, and returns the last screen. */
    public static Fragment open(int buttonId, String... items) {
        Fragment screen = openFromGrid(buttonId);
        for (String item : items) {
            screen = openItem(screen, item);
        }
        return screen;
    }

    private static View find(View view, String text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // A ListView makes row views only when laid out. Measuring it and laying it out 100000
            // px tall makes every row a child that find can reach.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
        }
        // This is an exact, case-sensitive match against any TextView, buttons included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The search is depth-first, so the first match in child order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(Fragment screen, int id, String text) {
        ((EditText) screen.requireView().findViewById(id)).setText(text);
        idle();
    }

    /** Types values[i] into the field ids[i], for each i. */
    public static void typeAll(Fragment screen, int[] ids, String... values) {
        // values must have at least as many entries as ids, and any extra values are ignored.
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
    }

    /** Types the values into the fields, then presses the screen's button (R.id.btn). */
    public static void enter(Fragment screen, int[] ids, String... values) {
        typeAll(screen, ids, values);
        click(screen, R.id.btn);
    }

    /**
     * Presses the screen's button (R.id.btn) and returns the boxed answer of its WebView page, the
     * text of "Answer = $\cl'blueclass'{...}$", or the whole page where it has none.
     */
    public static String answer(Fragment screen) {
        click(screen, R.id.btn);
        String page = page(screen, R.id.wv);
        // The Java literal holds a single backslash, so the marker is matched as the page writes
        // it.
        String answer = "Answer = $\\cl'blueclass'{";
        int start = page.indexOf(answer);
        if (start < 0) {
            return page;
        }
        start += answer.length();
        // Reads up to the first "}$" after the marker, e.g. "...Answer = $\cl'blueclass'{12}$..."
        // gives "12". A page with the marker but no "}$" throws.
        return page.substring(start, page.indexOf("}$", start));
    }

    public static void click(Fragment screen, int id) {
        screen.requireView().findViewById(id).performClick();
        idle();
    }

    /** Picks the spinner entry that shows this text. */
    public static void select(Fragment screen, int id, String item) {
        Spinner spinner = screen.requireView().findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are compared by the text String.valueOf gives. Only an exact match counts,
            // and the first one is picked.
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("No spinner item " + item);
    }

    public static String text(Fragment screen, int id) {
        return String.valueOf(((TextView) screen.requireView().findViewById(id)).getText());
    }

    public static CharSequence error(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getError();
    }

    /** The HTML page last loaded into a WebView. */
    public static String page(Fragment screen, int id) {
        WebView webView = screen.requireView().findViewById(id);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
