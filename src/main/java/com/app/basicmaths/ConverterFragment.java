/*
 * Fills a list from the converter_list string array, sets the action bar title and loads a banner
 * ad. A tap turns the row's label into a new converter fragment, which MainActivity.showPageWithAd
 * displays.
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

import com.google.android.gms.ads.AdView;

import app.calc.BaseConverterFragment;
import app.calc.FractionFragment;
import app.calc.RomanConverterFragment;
import app.ui.AppUtils;

/**
 * "Number Converter" menu: lists the base, Roman-decimal and fraction-decimal converters and opens
 * the chosen one under the "converter-Fragment" tag.
 */
public class ConverterFragment extends Fragment {
    public AdView adView;
    public ListView converterListView;
    public String[] converterItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_converter, container, false);
        // The host must be MainActivity, because this cast throws otherwise and the click handler
        // later calls showPageWithAd on it.
        final MainActivity activity = (MainActivity) requireActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        converterListView = view.findViewById(R.id.converter_list_view);
        // The rows come from the converter_list array, so its entries must match the labels
        // compared in the click handler.
        converterItems = getResources().getStringArray(R.array.converter_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.list_item, converterItems);
        converterListView.setAdapter(adapter);
        actionBar.setTitle("Number Converter");

        adView = view.findViewById(R.id.adView);
        // Each time the view is created, a new ad request is issued.
        adView.loadAd(AppUtils.buildAdRequest());
        converterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Trimming and equalsIgnoreCase let a label such as " base converter " still match
                // "Base Converter".
                String selectedItem = parent.getItemAtPosition(position).toString().trim();
                Fragment newFragment;
                if (selectedItem.equalsIgnoreCase("Base Converter")) {
                    newFragment = new BaseConverterFragment();
                } else if (selectedItem.equalsIgnoreCase("Roman-Decimal Converter")) {
                    newFragment = new RomanConverterFragment();
                } else {
                    newFragment = new FractionFragment();
                }
                // The row's label is also the page title.
                activity.showPageWithAd("converter-Fragment", selectedItem, newFragment, ConverterFragment.this);
            }
        });

        return view;
    }
}
