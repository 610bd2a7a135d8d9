/*
 * Builds the percentages menu. It fills a list with calculator names from a string-array resource,
 * sets the action bar title and loads a banner ad. A click listener picks one of four calculator
 * fragments by matching the row text and retitles the action bar. It then hands the new fragment,
 * the title and this menu fragment to MainActivity.showPageWithAd under the tag
 * "percent-Fragment".
 */
package com.app.basicmaths;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.calc.DiscountFragment;
import app.calc.FindPercentFragment;
import app.calc.PercentChangeFragment;
import app.calc.WhatPercentFragment;
import app.ui.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Menu screen listing percentage calculators; tapping a row opens the matching calculator through
 * MainActivity.showPageWithAd.
 */
public class PercentageFragment extends Fragment {

    public String items[];
    public ListView listView;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflate,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflate.inflate(R.layout.fragment_percentage, container, false);
        // The host activity must be MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity activity = (MainActivity) requireActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        activity.getFragmentManager();
        activity.getSupportFragmentManager();
        listView = (ListView) view.findViewById(R.id.percent_list_view);
        // These labels are matched against fixed strings in the click listener below. If the
        // resource array is edited without changing those strings, every unmatched row opens the
        // percent-change calculator.
        items = getResources().getStringArray(R.array.percent_list);
        ArrayAdapter<String> printContent = new ArrayAdapter<>(requireActivity(), R.layout.list_item, items);
        listView.setAdapter(printContent);
        actionBar.setTitle("All About Percentages");

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // Kept in a local because inside the anonymous listener, this refers to the listener, not
        // the fragment.
        PercentageFragment fragment = this;

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            String item = "";
            Fragment perFrag;
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row text is trimmed and compared ignoring case, so "find x % of y " still
                // matches the first branch.
                item = adapterView.getItemAtPosition(position).toString().trim();
                if (item.equalsIgnoreCase("Find x % of y"))
                {
                    perFrag = new FindPercentFragment();
                    actionBar.setTitle("Find x % of y");
                }
                else if(item.equalsIgnoreCase("x is what % of y"))
                {
                    perFrag = new WhatPercentFragment();
                    actionBar.setTitle("x is what % of y");
                }
                else if(item.equalsIgnoreCase("Discount and Savings"))
                {
                    perFrag = new DiscountFragment();
                    actionBar.setTitle("Discount and Savings");
                }
                else {
                    perFrag = new PercentChangeFragment();
                    actionBar.setTitle("% increase/decrease from x to y");
                }
                // The title argument is read back from the action bar, so it equals the string set
                // in the branch just taken.
                activity.showPageWithAd("percent-Fragment",
                        actionBar.getTitle().toString(), perFrag, fragment);
            }
        };

        listView.setOnItemClickListener(onItemClickListener);
        return view;
    }


}
