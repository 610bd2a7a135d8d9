/*
 * Lists equation types from a string-array resource, shows a banner ad, and on a tap builds the
 * matching solver fragment. It sets the action bar title, then hands the fragment to
 * MainActivity.showPageWithAd, which either opens it straight away or after an interstitial.
 */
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
import app.ui.AppUtils;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MathEquationsFragment extends Fragment {

    //this is for the ad
    public AdView mAdView;

    public ListView equationsListView;
    public String[] equations;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(
                R.layout.fragment_math_equations, container, false);

        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        MainActivity homepage = (MainActivity)(requireActivity());
        final ActionBar actionBar = homepage.getSupportActionBar();


        equationsListView = root.findViewById(R.id.equations_list_view);
        equations = getResources().getStringArray(R.array.equations_list);

        // creating an array adapter to populate the list view
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>
                (requireActivity(),R.layout.list_item, equations);
        equationsListView.setAdapter(arrayAdapter);

        //setting title for the activity
        actionBar.setTitle("Equation Solver");

        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = ((AppUtils)null).buildAdRequest();
        mAdView.loadAd(adRequest);



        // Captured because this inside the click listener refers to the listener.
        final Fragment currentFragment = this;
        equationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Trimmed and then compared ignoring case; any item that matches neither name
                // below, whatever its text, opens the linear solver.
                String itemName = parent.getItemAtPosition(position).toString().trim();
                Fragment fragment;

                if (itemName.equalsIgnoreCase("Quadratic Equations")) {
                    fragment = new QuadraticFragment();
                    actionBar.setTitle("Quadratic Equations");

                } else if (itemName.equalsIgnoreCase("Simultaneous Equations")) {
                    fragment = new EquationsFragment();
                    actionBar.setTitle("Simultaneous Equations");

                } else {
                    fragment = new LinearEquationFragment();
                    actionBar.setTitle("Linear Equations");
                }

                // The page name is read back from the title just set, for example "Quadratic
                // Equations". The tag "mathequations-Fragment" is one that onBackPressed
                // recognises for nested back handling.
                homepage.showPageWithAd("mathequations-Fragment", actionBar.getTitle().toString(), fragment,currentFragment);



            }
        });


        return root;
    }

}
