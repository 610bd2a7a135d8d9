package com.app.basicmaths;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.calc.EquationsFragment;
import app.calc.LinearEquationFragment;
import app.calc.QuadraticFragment;
import app.util.CommonUtils;

import c.b.k.a;

import com.google.android.gms.ads.AdView;

import d.d.b.b.a.e_2;

/**
 * Lists equation types and opens the chosen solver through MainActivity.showPageWithAd, so ad
 * gating applies to these pages.
 */
public class MathEquationsFragment extends Fragment {

    //this is for the ad
    public AdView mAdView;

    public ListView equationsListView;
    public String[] equations;

    @Override
    public View L(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(
                R.layout.fragment_math_equations, container, false);

        // Assumes the host activity is MainActivity; any other host makes this cast throw.
        MainActivity homepage = (MainActivity)(v_2.i());
        final a actionBar = homepage.q();


        equationsListView = root.findViewById(R.id.equations_list_view);
        equations = t().getStringArray(R.array.equations_list);

        // creating an array adapter to populate the list view
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>
                (i(),R.layout.list_item, equations);
        equationsListView.setAdapter(arrayAdapter);

        //setting title for the activity
        actionBar.r("Equation Solver");

        mAdView = root.findViewById(R.id.adView);
        e_2 adRequest = ((CommonUtils)null).buildAdRequest();
        mAdView.a(adRequest);



        // Captured so showPageWithAd receives this fragment as the page being left; its manager
        // performs the switch.
        final Fragment currentFragment = this;
        equationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String itemName = parent.getItemAtPosition(position).toString().trim();
                Fragment fragment;

                if (itemName.equalsIgnoreCase("Quadratic Equations")) {
                    fragment = new QuadraticFragment();
                    actionBar.r("Quadratic Equations");

                } else if (itemName.equalsIgnoreCase("Simultaneous Equations")) {
                    fragment = new EquationsFragment();
                    actionBar.r("Simultaneous Equations");

                } else {
                    fragment = new LinearEquationFragment();
                    actionBar.r("Linear Equations");
                }

                // The title just set becomes the page name; the "mathequations-Fragment" tag is
                // one onBackPressed pops on back.
                homepage.showPageWithAd("mathequations-Fragment", actionBar.f().toString(), fragment,currentFragment);



            }
        });


        return root;
    }

}
