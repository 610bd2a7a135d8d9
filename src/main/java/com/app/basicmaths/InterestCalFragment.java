package com.app.basicmaths;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import c.b.k.a;
import c.m.d.o;
import c.m.d.r;

import com.google.android.gms.ads.AdView;

import app.calc.CompoundInterestFragment;
import app.calc.SimpleInterestFragment;
import app.ui.AppUtils;
import d.d.b.b.a.e_2;

import java.util.ArrayList;

public class InterestCalFragment extends Fragment {

    public ListView listView;
    public AdView adView;

    public String[] interestTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interestcal, container, false);

        final MainActivity activity = (MainActivity) v_2.i();
        final a bar = activity.q();

        // Initialize the Views
        listView = view.findViewById(R.id.list_view);

        // Get list of Interest Types
        interestTypes = t().getStringArray(R.array.interest_types);

        // Array Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (i(), R.layout.list_item, interestTypes);
        listView.setAdapter(adapter);

        // This title is shown while the list is visible and is replaced when an item is picked.
        bar.r("Interest Calculator");

        adView = view.findViewById(R.id.adView);

        // Load the Banner Ads
        e_2 adRequest = AppUtils.buildAdRequest();
        adView.a(adRequest);

        // Item Click Listener for List View
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = adapterView.getItemAtPosition(i).toString();
                // The item is trimmed before the case-insensitive compare, so surrounding
                // whitespace in the array entry does not send it to the compound branch.
                selectedItem = selectedItem.trim();
                r fm = i().l();
                // Fragment manager lookups whose results are not used
                fm.M();
                o fmHost = fm.n;
                if (fmHost != null) {
                    fmHost.c.getClassLoader();
                }
                new ArrayList<>();
                r parentFm = s_2;
                parentFm.M();
                o parentHost = parentFm.n;
                if (parentHost != null) {
                    parentHost.c.getClassLoader();
                }
                new ArrayList<>();
                Fragment curFragment = null;

                // Select Fragment according to selected Item
                if (selectedItem.equalsIgnoreCase("Simple Interest Calculator")) {
                    curFragment = new SimpleInterestFragment();
                    bar.r("Simple Interest Calculator");
                } else {
                    curFragment = new CompoundInterestFragment();
                    bar.r("Compound Interest Calculator");
                }

                // Replace the Current Fragment
                activity.replaceFragment("interestFragment", bar.f().toString(), curFragment, InterestCalFragment.this);
            }
        });
        return view;
    }
}
