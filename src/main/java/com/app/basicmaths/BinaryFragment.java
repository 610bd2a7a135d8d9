/*
 * Shows a list of binary tools read from a string array resource, sets the action bar title and
 * loads a banner ad. On a tap it builds the matching calculator fragment, sets the title to its
 * name and passes the fragment to the host activity's showPageWithAd with a fixed tag, that title
 * and this fragment. The tapped item's text, trimmed and compared ignoring case, decides which
 * fragment is built.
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

import app.calc.BitshiftFragment;
import app.calc.BitwiseFragment;
import app.ui.AppUtils;

public class BinaryFragment extends Fragment {
    public AdView adView;
    public ListView binaryListView;
    public String[] binaryItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_binary, container, false);
        // The cast assumes the host is always a MainActivity.
        MainActivity activity = (MainActivity) requireActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        binaryListView = view.findViewById(R.id.binary_list_view);
        binaryItems = getResources().getStringArray(R.array.binary_list);
        // Each string in the resource array becomes one row drawn with the list_item layout, so
        // the row text is exactly what the click listener compares.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, binaryItems);
        binaryListView.setAdapter(adapter);
        actionBar.setTitle("Binary Calculations");

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = ((AppUtils) null).buildAdRequest();
        adView.loadAd(adRequest);
        // Captured so the anonymous listener can hand this fragment to the activity, since this
        // inside the listener refers to the listener object.
        final BinaryFragment binaryFragment = this;
        binaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Trimming lets a label with stray spaces in the resource still match the names
                // below.
                String selectedItem = parent.getItemAtPosition(position).toString().trim();
                String actionBarTitle = "";
                Fragment newFragment = null;
                if (selectedItem.equalsIgnoreCase("Binary Calculator")) {
                    newFragment = new app.calc.BinaryFragment();
                    actionBarTitle = "Binary Calculator";
                    actionBar.setTitle(actionBarTitle);
                } else {
                    // Any label other than the two named ones falls through to the bitshift
                    // calculator, so a renamed or added array entry opens that screen.
                    if (!selectedItem.equalsIgnoreCase("Bitwise Calculator")) {
                        newFragment = new BitshiftFragment();
                        actionBarTitle = "Bitshift Calculator";
                        actionBar.setTitle(actionBarTitle);
                    } else {
                        newFragment = new BitwiseFragment();
                        actionBarTitle = "Bitwise Calculator";
                        actionBar.setTitle(actionBarTitle);
                    }
                }
                // All three choices share this tag; only the fragment and title differ.
                String fragmentTag = "binary-Fragment";
                // The subtitle is read back from the action bar after the title has been set
                // above, so both branches must call setTitle before this point.
                String subTitle = actionBar.getTitle().toString();
                activity.showPageWithAd(fragmentTag, subTitle, newFragment, binaryFragment);
            }
        });

        return view;

    }


}
