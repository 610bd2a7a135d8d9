/*
 * Builds the home screen: three tabbed grids of buttons, each button opening one page through
 * MainActivity. A background thread loads the MyPrefs shared preferences into the prefs fields.
 * The tab listener uses them to save the chosen tab, and the end of onCreateView reads them to
 * restore it. Selecting a tab shows its grid and hides the other two, and the same visibility
 * rules run once at startup from the saved position. Each button click goes through openFragment,
 * which hands a tag, a title and a new page to MainActivity.showPageWithAd.
 */
package com.app.basicmaths;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.tabs.TabLayout;

import app.calc.ComplexFragment;
import app.calc.DiscountFragment;
import app.calc.EmiFragment;
import app.calc.FormulaMenuFragment;
import app.calc.GraphListFragment;
import app.calc.IrrationalFragment;
import app.calc.MatrixListFragment;
import app.calc.PermutationsMenuFragment;
import app.calc.PlaneGeometryFragment;
import app.calc.ProbabilityMenuFragment;
import app.calc.SeriesFragment;
import app.calc.SetListFragment;
import app.calc.SolidGeometryFragment;

public class GridFragment extends Fragment {
    public TabLayout tabLayout;
    /**
     * Tab positions 0, 1 and 2 show these three grids in this order; the listener and the restore
     * code both switch visibility on that mapping.
     */
    public GridLayout elementaryGrid;
    public GridLayout advancedGrid;
    public GridLayout utilityGrid;

    /**
     * Set by the background thread started in onCreateView and null until it has run, so each
     * reader below checks for null first.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_grid, container, false);

        final MainActivity activity = (MainActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();

        // onCreateView does not wait for this thread. If it has not finished by the time the saved
        // tab is read further down, prefs is still null and the first tab is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Mode 0 is MODE_PRIVATE, so the preferences file belongs to this app alone.
                prefs = activity.getSharedPreferences("MyPrefs", 0);
                prefsEditor = prefs.edit();
            }
        })
                .start();

        actionBar.setTitle("Home");

        Button calBtn = (Button) view.findViewById(R.id.cal_btn);
        // The casts assume fragment_grid declares these ids with these widget types. A mismatch
        // throws ClassCastException when the view is created.
        elementaryGrid = (GridLayout) view.findViewById(R.id.grid0);
        advancedGrid = (GridLayout) view.findViewById(R.id.grid1);
        utilityGrid = (GridLayout) view.findViewById(R.id.grid2);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // Tabs are added as Elementary, Advanced, Utility, so their positions 0, 1 and 2 line up
        // with elementaryGrid, advancedGrid and utilityGrid in the listener and in the restore
        // code.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("Elementary");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText("Advanced");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText("Utility");
        tabLayout.addTab(tab);
        // GRAVITY_FILL spreads the three tabs across the bar's width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // Saving is skipped while prefs are not loaded yet. commit writes synchronously on
                // the main thread, so the position is stored before the grids switch.
                if (prefsEditor != null) {
                    prefsEditor.putInt("tab-position", tabPosition);
                    prefsEditor.commit();
                }
                if (tabPosition == 0) {
                    elementaryGrid.setVisibility(View.VISIBLE);
                    advancedGrid.setVisibility(View.GONE);
                    utilityGrid.setVisibility(View.GONE);
                }
                if (tabPosition == 1) {
                    elementaryGrid.setVisibility(View.GONE);
                    advancedGrid.setVisibility(View.VISIBLE);
                    utilityGrid.setVisibility(View.GONE);
                }
                if (tabPosition == 2) {
                    elementaryGrid.setVisibility(View.GONE);
                    advancedGrid.setVisibility(View.GONE);
                    utilityGrid.setVisibility(View.VISIBLE);
                }
            }
        };
        // register the listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        calBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button passes a fixed tag, a title and a new fragment instance. The tag
                // and title are handed to MainActivity.showPageWithAd along with this fragment.
                openFragment(GridFragment.this, "cal-Fragment", "Calculator", new CalculatorFragment());
            }

        });

        Button primeBtn = (Button) view.findViewById(R.id.prime_btn);
        primeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler creates a new fragment on every click. The tag and title strings
                // are the only other values that differ between buttons.
                openFragment(GridFragment.this, "prime-Fragment", "Prime Numbers - Prime Factors", new PrimeFragment());
            }
        });

        Button interestBtn = (Button) view.findViewById(R.id.interest_btn);
        interestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "interest-Fragment", "Interest Calculator", new InterestCalFragment());
            }
        });

        Button profitBtn = (Button) view.findViewById(R.id.profit_btn);
        profitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "profit-Fragment", "Profit - Loss Calculator", new ProfitLossFragment());
            }
        });

        Button percentageBtn = (Button) view.findViewById(R.id.percent_btn);
        percentageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "percent-Fragment", "All About Percentages", new PercentageFragment());
            }
        });

        Button powerBtn = (Button) view.findViewById(R.id.powers_btn);
        powerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "power-Fragment", "Powers and Exponents", new PowerFragment());
            }
        });

        Button factorialBtn = (Button) view.findViewById(R.id.factorial_btn);
        factorialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "factorial-Fragment", "Factorial", new FactorialFragment());
            }
        });

        Button logBtn = (Button) view.findViewById(R.id.log_btn);
        logBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "log-Fragment", "Logarithms", new LogarithmFragment());
            }
        });

        Button gcfBtn = (Button) view.findViewById(R.id.gcf_btn);
        gcfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This title is the same one GCFLCMFragment passes to AppUtils.navigateAndFind
                // when it opens.
                openFragment(GridFragment.this, "gcf-Fragment", "HCF/GCF and LCM", new GCFLCMFragment());
            }
        });

        Button converterBtn = (Button) view.findViewById(R.id.converter_btn);
        converterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "converter-Fragment", "Number Converter", new ConverterFragment());
            }
        });

        Button equationBtn = (Button) view.findViewById(R.id.equation_btn);
        equationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "equation-Fragment", "Equation Solver", new MathEquationsFragment());
            }
        });

        Button binaryBtn = (Button) view.findViewById(R.id.binary_btn);
        binaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "binary-Fragment", "Binary Calculations", new BinaryFragment());
            }
        });

        Button statisticsBtn = (Button) view.findViewById(R.id.statistics_btn);
        statisticsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "statistics-Fragment", "Statistics", new StatisticsFragment());
            }
        });

        Button unitBtn = (Button) view.findViewById(R.id.unit_btn);
        unitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "unit-Fragment", "unit", new UnitFragment());
            }
        });

        Button graphbtn = (Button) view.findViewById(R.id.graph_btn);
        graphbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons from here on open pages from the app.calc package through the same
                // openFragment path as the ones above.
                openFragment(GridFragment.this, "graph-Fragment", "Graph", new GraphListFragment());
            }
        });

        Button discountbtn = (Button) view.findViewById(R.id.discounts_btn);
        discountbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "discount-Fragment", "Discount", new DiscountFragment());
            }
        });

        Button planeGeometrybtn = (Button) view.findViewById(R.id.planegeometry_btn);
        planeGeometrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "planegeometry-Fragment", "Plane Geometry", new PlaneGeometryFragment());
            }
        });

        Button solidGeometrybtn = (Button) view.findViewById(R.id.solidgeometry_btn);
        solidGeometrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "solidgeometry-Fragment", "Solid Geometry", new SolidGeometryFragment());
            }
        });

        Button matrixbtn = (Button) view.findViewById(R.id.matrix_btn);
        matrixbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "matrix-Fragment", "matrix", new MatrixListFragment());
            }
        });

        Button setbtn = (Button) view.findViewById(R.id.set_btn);
        setbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "set-Fragment", "set", new SetListFragment());
            }
        });

        Button pcbtn = (Button) view.findViewById(R.id.pc_btn);
        pcbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "pc-Fragment", "pc", new PermutationsMenuFragment());
            }
        });

        Button sbtn = (Button) view.findViewById(R.id.series_btn);
        sbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "series-Fragment", "series", new SeriesFragment());
            }
        });

        Button probbtn = (Button) view.findViewById(R.id.prob_btn);
        probbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "prob-Fragment", "probability", new ProbabilityMenuFragment());
            }
        });

        Button irrationalbtn = (Button) view.findViewById(R.id.irrational_btn);
        irrationalbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "irrational-Fragment", "irrational", new IrrationalFragment());
            }
        });

        Button formulabtn = (Button) view.findViewById(R.id.formula_btn);
        formulabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "formula-Fragment", "formula", new FormulaMenuFragment());
            }
        });

        Button complexBtn = (Button) view.findViewById(R.id.complex_btn);
        complexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "complex-Fragment", "complex", new ComplexFragment());
            }
        });

        Button emiBtn = (Button) view.findViewById(R.id.emi_btn);
        emiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(GridFragment.this, "emi-Fragment", "emi", new EmiFragment());
            }
        });

        // tabPosition stays 0 unless the background thread has already loaded prefs. The stored
        // value is the one last written by onTabSelected, defaulting to 0 when none was saved.
        int tabPosition = 0;
        if (prefs != null)
            tabPosition = prefs.getInt("tab-position", 0);

        // The grids are set directly here as well as in the listener, so the saved grid shows even
        // when select() below does not fire onTabSelected for a tab that is already selected.
        if (tabPosition == 0) {
            elementaryGrid.setVisibility(View.VISIBLE);
            advancedGrid.setVisibility(View.GONE);
            utilityGrid.setVisibility(View.GONE);
        }
        if (tabPosition == 1) {
            elementaryGrid.setVisibility(View.GONE);
            advancedGrid.setVisibility(View.VISIBLE);
            utilityGrid.setVisibility(View.GONE);
        }
        if (tabPosition == 2) {
            elementaryGrid.setVisibility(View.GONE);
            advancedGrid.setVisibility(View.GONE);
            utilityGrid.setVisibility(View.VISIBLE);
        }
        // Selecting the saved tab moves the tab indicator to match the visible grid. If the
        // listener does fire, it writes the same position back to prefs.
        tabLayout.getTabAt(tabPosition).select();

        return view;
    }

    /**
     * Static, and takes the grid fragment explicitly so every anonymous click handler can call it.
     * requireActivity throws if the fragment is not attached, and the cast assumes MainActivity is
     * the host. The grid fragment itself goes to showPageWithAd as the last argument.
     */
    public static void openFragment(GridFragment gridFragment, String tag, String title, Fragment fragment) {
        MainActivity mainActivity = (MainActivity) gridFragment.requireActivity();
        mainActivity.showPageWithAd(tag, title, fragment, gridFragment);
    }
}
