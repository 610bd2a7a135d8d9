package com.app.basicmaths;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import c.b.k.a;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.calc.BinaryCalculatorFragment;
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
        // The activity and its action bar come from ActivityHolder, not from getActivity(); the
        // cast assumes the holder always holds a MainActivity.
        MainActivity activity = (MainActivity) ActivityHolder.getActivity();
        final a actionBar = activity.q();
        binaryListView = view.findViewById(R.id.binary_list_view);
        binaryItems = getResources().getStringArray(R.array.binary_list);
        // Rows are built from the binary_list string array, so the labels compared in the click
        // handler must match those entries, ignoring case and surrounding spaces.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, binaryItems);
        binaryListView.setAdapter(adapter);
        actionBar.r("Binary Calculations");

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = ((AppUtils) null).buildAdRequest();
        adView.loadAd(adRequest);
        final BinaryFragment binaryFragment = this;
        // The handler captures actionBar and activity from onCreateView, so it uses the objects
        // current when this view was created.
        binaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String selectedItem = parent.getItemAtPosition(position).toString().trim();
                FragmentManager parentFragmentManager = getActivity().getSupportFragmentManager();
                parentFragmentManager.beginTransaction();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction();
                String actionBarTitle = "";
                Fragment newFragment = null;
                // Only "Binary Calculator" and "Bitwise Calculator" are matched by name; any other
                // row, including an unexpected label, opens the bitshift screen.
                if (selectedItem.equalsIgnoreCase("Binary Calculator")) {
                    newFragment = new BinaryCalculatorFragment();
                    actionBarTitle = "Binary Calculator";
                    actionBar.r(actionBarTitle);
                } else {
                    if (!selectedItem.equalsIgnoreCase("Bitwise Calculator")) {
                        newFragment = new BitshiftFragment();
                        actionBarTitle = "Bitshift Calculator";
                        actionBar.r(actionBarTitle);
                    } else {
                        newFragment = new BitwiseFragment();
                        actionBarTitle = "Bitwise Calculator";
                        actionBar.r(actionBarTitle);
                    }
                }
                String fragmentTag = "binary-Fragment";
                // The subtitle is read back from the action bar after the title has been set
                // above, so both branches must call r before this point.
                String subTitle = actionBar.f().toString();
                activity.switchFragment(fragmentTag, subTitle, newFragment, binaryFragment);
            }
        });

        return view;

    }


}
