/*
 * Walks the app's navigation under Robolectric from tables, where each row pairs a control id with
 * the action-bar title its screen is expected to show. Screens starts MainActivity and reads the
 * title and the fragment in the nav host. After every click or back press the tests idle the main
 * looper, so the navigation has run before anything is read. Grid and menu rows are each followed
 * by a back press, while drawer rows run as a chain from one screen to the next.
 */
package com.app.basicmaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts, and every home grid button, drawer item and menu item opens its screen, whose
 * action-bar title shows (the title each screen sets itself); back returns to where it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Home grid buttons with their screens' titles; every row is opened from Home and closed with
     * back.
     */
    private static final Object[][] GRID = {
            {R.id.cal_btn, "Calculator"}, {R.id.prime_btn, "Prime Numbers - Find Factors"},
            {R.id.percent_btn, "All About Percentages"}, {R.id.powers_btn, "Powers and Exponents"},
            {R.id.factorial_btn, "Factorial"}, {R.id.log_btn, "Logarithms"},
            {R.id.gcf_btn, "HCF/GCF and LCM"}, {R.id.profit_btn, "Profit - Loss Calculator"},
            {R.id.interest_btn, "Interest Calculator"}, {R.id.discounts_btn, "Discount and Savings"},
            {R.id.equation_btn, "Equation Solver"}, {R.id.graph_btn, "Graph Plotter"},
            {R.id.planegeometry_btn, "Plane Geometry"}, {R.id.solidgeometry_btn, "Solid Geometry"},
            {R.id.matrix_btn, "Matrix"}, {R.id.set_btn, "Set"},
            {R.id.pc_btn, "Permutations and Combinations"}, {R.id.series_btn, "Maths Series"},
            {R.id.prob_btn, "Probability"}, {R.id.irrational_btn, "Irrational Numbers"},
            {R.id.complex_btn, "Complex Number Operations"}, {R.id.statistics_btn, "Statistics"},
            {R.id.converter_btn, "Number Converter"}, {R.id.binary_btn, "Binary Calculations"},
            {R.id.unit_btn, "Unit Converters"}, {R.id.formula_btn, "Formulas"},
            {R.id.emi_btn, "Loan EMI Calculator"}};

    /**
     * Drawer items with their titles, opened one after another without going back, so each is
     * picked from whatever screen the row before left. The last row, nav_grid, ends on Home, and
     * nav_home is expected to show About.
     */
    private static final Object[][] DRAWER = {
            {R.id.nav_home, "About"}, {R.id.nav_primenumber, "Prime Numbers - Find Factors"},
            {R.id.nav_factorial, "Factorial"}, {R.id.nav_percentage, "All About Percentages"},
            {R.id.nav_profitloss, "Profit - Loss Calculator"}, {R.id.nav_logarithm, "Logarithms"},
            {R.id.nav_interestcal, "Interest Calculator"}, {R.id.nav_powers, "Powers and Exponents"},
            {R.id.nav_calculator, "Calculator"}, {R.id.nav_math_equations, "Equation Solver"},
            {R.id.nav_binary, "Binary Calculations"}, {R.id.nav_converter, "Number Converter"},
            {R.id.nav_unit, "Unit Converters"}, {R.id.nav_shareApp, "Share App"},
            {R.id.nav_rateMe, "Rate Me"}, {R.id.nav_reportIssues, "Report Issue in App"},
            {R.id.nav_grid, "Home"}};

    /** Grid button of a menu screen, then its items: "item text" or "item text|title shown". */
    private static final Object[][] MENUS = {
            {R.id.prime_btn, "Is Prime Number?", "Find Primes Between Numbers", "Find Prime Factors"},
            {R.id.percent_btn, "Find x % of y", "x is what % of y", "Discount and Savings",
                    "% increase/decrease from x to y"},
            {R.id.powers_btn, "Squares and Cubes", "Square Roots and Cube Roots", "Base To the Power Of Exponent"},
            {R.id.interest_btn, "Simple Interest Calculator", "Compound Interest Calculator"},
            {R.id.equation_btn, "Quadratic Equations", "Simultaneous Equations", "Linear Equations"},
            {R.id.graph_btn, "Equation Graph", "Data Graph|Draw Graph"},
            {R.id.planegeometry_btn, "Line", "Polygon|Regular Polygon", "Circle", "SemiCircle|Semi Circle",
                    "Sector", "Segment", "Triangle", "Right Triangle", "Square", "Rectangle", "Rhombus",
                    "Pentagon", "Hexagon", "Octagon", "Trapezoid", "Ellipse", "Quadrilateral",
                    "Cyclic Quadrilateral", "Parallelogram", "Equilateral Triangle", "Isosceles Triangle"},
            {R.id.solidgeometry_btn, "Cube", "Cuboid", "Sphere", "Hemisphere", "Cylinder", "Cone",
                    "Ellipsoid", "Conical Frustum", "Pyramid", "Pyramidal Frustum"},
            {R.id.matrix_btn, "Single Matrix", "Double Matrix"},
            {R.id.set_btn, "Single Set", "Double Set", "Triple Set", "Venn Diagram Problems",
                    "Venn Diagram Problems(3 Sets)"},
            {R.id.pc_btn, "General|Permutations and Combinations", "Flag Signals", "Number Formations",
                    "Word Formations", "Circular Permutations", "Seating Arrangements in a Row",
                    "Selections(Combinations)"},
            {R.id.prob_btn, "Probability Events", "Coins", "Cards", "Dice",
                    "Defective Bulbs|Defective Bulb Probability", "Balls|Balls Probability"},
            {R.id.converter_btn, "Base Converter", "Roman-Decimal Converter", "Fraction-Decimal Converter"},
            {R.id.binary_btn, "Binary Calculator", "Bitwise Calculator", "Bitshift Calculator"},
            {R.id.unit_btn, "Time|Time Converter", "Weight|Mass Converter", "Area|Area Converter",
                    "Temperature|Temperature Converter", "Pressure|Pressure Converter",
                    "Length|Length Converter", "Frequency|Frequency Converter", "Speed|Speed Converter",
                    "Angle|Angle Converter", "Digital Storage|Digital Storage Converter",
                    "Electricity|Electricity Converter", "Power|Power Converter", "Energy|Energy Converter",
                    "Fuel Economy|Fuel Economy Converter", "Volume|Volume Converter",
                    "Volume Flow|Volume Flow Converter"},
            {R.id.formula_btn, "Polynomial Formulas", "Equation Formulas", "Profit-Loss Formulas|Profit-Loss Formula",
                    "Interest Formulas", "Logarithm Formulas", "Power Formulas", "Series Formulas",
                    "Permutations-Combinations Formulas", "Probability Formulas", "Statistics Formulas",
                    "Trigonometry Formulas", "Plane Geometry Formulas", "Solid Geometry Formulas"}};

    /**
     * One activity serves all rows: each button is clicked on Home, and back must bring the title
     * back to Home before the next button is looked up.
     */
    @Test
    public void homeGridButtonsOpenTheirScreens() {
        MainActivity activity = Screens.start();
        assertEquals("Home", Screens.title(activity));
        for (Object[] row : GRID) {
            String title = (String) row[1];
            activity.findViewById((Integer) row[0]).performClick();
            Screens.idle();
            Fragment screen = Screens.current(activity);
            // Fails if the click left the grid in place or the new screen has no view; the title
            // is the failure message.
            assertTrue(title, !(screen instanceof GridFragment) && screen.getView() != null);
            assertEquals(title, Screens.title(activity));
            // Back must pop only the screen just opened, since the next row needs Home's grid
            // buttons on view.
            activity.onBackPressed();
            Screens.idle();
            assertEquals("back from " + title, "Home", Screens.title(activity));
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = Screens.start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        for (Object[] row : DRAWER) {
            String title = (String) row[1];
            // Fires the drawer item by its id without opening the drawer; the call must return
            // true.
            assertTrue(title, drawer.getMenu().performIdentifierAction((Integer) row[0], 0));
            Screens.idle();
            // Only checks that a screen with a view is shown; unlike the grid test, Home itself is
            // allowed, which the nav_grid row needs.
            assertNotNull(title, Screens.current(activity).getView());
            assertEquals(title, Screens.title(activity));
        }
    }

    /**
     * Each row starts a new MainActivity through Screens.openFromGrid, so no back stack carries
     * over between menus.
     */
    @Test
    public void menuItemsOpenTheirScreensAndBackReturnsToTheMenu() {
        for (Object[] row : MENUS) {
            Fragment menu = Screens.openFromGrid((Integer) row[0]);
            MainActivity activity = (MainActivity) menu.requireActivity();
            String menuTitle = Screens.title(activity);
            // Items start at index 1 because index 0 is the grid button id.
            for (int i = 1; i < row.length; i++) {
                // Splits "text|title": the first part is the text to click and the last is the
                // expected title. So "Data Graph|Draw Graph" clicks Data Graph and expects Draw
                // Graph, while an entry with no bar serves as both.
                String[] item = ((String) row[i]).split("\\|");
                String title = item[item.length - 1];
                // Taken before the click, so the item's screen can be told apart from the menu by
                // identity.
                Fragment shown = Screens.current(activity);
                assertNotSame(title, shown, Screens.openItem(shown, item[0]));
                // The failure message names the menu path, e.g. "Set > Single Set".
                assertEquals(menuTitle + " > " + item[0], title, Screens.title(activity));
                activity.onBackPressed();
                Screens.idle();
                assertEquals("back from " + title, menuTitle, Screens.title(activity));
                // Compares the fragment class, not the instance, so a menu fragment built again on
                // back still passes.
                assertEquals("back from " + title, menu.getClass(), Screens.current(activity).getClass());
            }
        }
    }
}
