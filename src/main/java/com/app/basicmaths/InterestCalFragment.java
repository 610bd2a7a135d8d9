/*
 * Shows a list of interest calculator types under the host activity's action bar, with a banner
 * ad, and opens the matching calculator when an item is tapped. onCreateView builds the list from
 * a string array resource. Its click listener picks a simple or compound interest fragment by the
 * item's text, sets the title, then hands the new fragment and this one to
 * MainActivity.showPageWithAd.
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

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.calc.CompoundInterestFragment;
import app.calc.SimpleInterestFragment;
import app.ui.AppUtils;

public class InterestCalFragment extends Fragment {

    public ListView listView;
    public AdView adView;

    public String[] interestTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interestcal, container, false);

        // The cast requires the host to be MainActivity; both it and the action bar are final so
        // the click listener below can use them.
        final MainActivity activity = (MainActivity) requireActivity();
        final ActionBar bar = activity.getSupportActionBar();

        // Initialize the Views
        listView = view.findViewById(R.id.list_view);

        // Get list of Interest Types
        interestTypes = getResources().getStringArray(R.array.interest_types);

        // Array Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (requireActivity(), R.layout.list_item, interestTypes);
        listView.setAdapter(adapter);

        bar.setTitle("Interest Calculator");

        adView = view.findViewById(R.id.adView);

        // Load the Banner Ads
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // Item Click Listener for List View
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Trimming and comparing without case lets the resource text differ in spacing or
                // letter case from the literal below and still match.
                String selectedItem = adapterView.getItemAtPosition(i).toString();
                selectedItem = selectedItem.trim();
                Fragment curFragment = null;

                // Select Fragment according to selected Item
                if (selectedItem.equalsIgnoreCase("Simple Interest Calculator")) {
                    curFragment = new SimpleInterestFragment();
                    bar.setTitle("Simple Interest Calculator");
                } else {
                    curFragment = new CompoundInterestFragment();
                    bar.setTitle("Compound Interest Calculator");
                }

                // Replace the Current Fragment
                activity.showPageWithAd("interestFragment", bar.getTitle().toString(), curFragment, InterestCalFragment.this);
            }
        });
        return view;
    }
}
