/*
 * Shows a menu of formula topics. Each button opens a new instance of the matching formula page
 * through MainActivity.showPageWithAd, and each call passes the same "formula-Fragment" tag, the
 * page title, the new fragment and this menu fragment. The ad view is located with
 * AppUtils.navigateAndFind, which is given the activity, the "Formulas" label and the inflated
 * view, and a request from AppUtils.buildAdRequest is loaded into it.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class FormulaMenuFragment extends Fragment {

    /**
     * The field is kept public, but within this class it is only assigned and used in
     * onCreateView.
     */
    public AdView adView;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainformula, container, false);

        // The cast to MainActivity throws ClassCastException if this fragment is hosted by any
        // other activity, and showFormulaPage relies on the same cast.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(), "Formulas", view, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        Button pBtn = view.findViewById(R.id.polynomial_btn);
        // Every click builds a fresh fragment, so a page opened twice starts from a new instance
        // each time rather than reusing one.
        pBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Polynomial formulas",new PolynomialFormulaFragment());
            }
        });

        Button btn = view.findViewById(R.id.eqs_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All buttons share the same tag; only the title string and the fragment class
                // differ between them.
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Equation Formulas",new FormulaFragment());
            }
        });

        Button btn1 = view.findViewById(R.id.pl_btn);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Profit-Loss Formula",new ProfitLossFormulaFragment());
            }
        });

        Button btn2 = view.findViewById(R.id.int_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Interest Formulas",new InterestFormulaFragment());
            }
        });

        Button btn3 = view.findViewById(R.id.log_btn);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Logarithm Formulas",new LogarithmFormulaFragment());
            }
        });

        Button btn4 = view.findViewById(R.id.power_btn);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Power Formulas",new PowerFormulasFragment());
            }
        });

        Button btn5 = view.findViewById(R.id.series_btn);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Series Formulas",new SeriesFormulasFragment());
            }
        });

        Button btnPC = view.findViewById(R.id.pc_btn);
        btnPC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title passed here is the text that showPageWithAd receives for this page,
                // hyphen included.
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Permutations-Combinations Formulas",new PermutationsFragment());
            }
        });

        Button btnProb = view.findViewById(R.id.prob_btn);
        btnProb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Probability Formulas",new ProbabilityFormulasFragment());
            }
        });

        Button btnStats = view.findViewById(R.id.stats_btn);
        btnStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Statistics Formulas",new StatisticsFormulasFragment());
            }
        });

        Button btnTrigo = view.findViewById(R.id.trigono_btn);
        btnTrigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Trigonometry Formulas",new TrigonometryFormulaFragment());
            }
        });

        Button btnPlane = view.findViewById(R.id.plane_btn);
        btnPlane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Plane Geometry Formulas",new PlaneFormulasFragment());
            }
        });

        Button btnSolid = view.findViewById(R.id.solid_btn);
        btnSolid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a topic means adding a button to the layout and one more listener like
                // these, each calling showFormulaPage with its own title and fragment.
                showFormulaPage(FormulaMenuFragment.this,"formula-Fragment","Solid Geometry Formulas",new SolidFormulasFragment());
            }
        });
        return view;
    }


    /**
     * Static so that each listener can pass the menu fragment explicitly. requireActivity throws
     * IllegalStateException if the fragment is no longer attached when a click is handled.
     */
    public static void showFormulaPage(FormulaMenuFragment fragment,String sub, String title, Fragment toShow){
        ((MainActivity)fragment.requireActivity()).showPageWithAd(sub,title, toShow, fragment);
    }

}
