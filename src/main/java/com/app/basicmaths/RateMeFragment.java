/*
 * Shows the rate-me layout and sets the action bar title; the host must be MainActivity, or the
 * cast throws.
 */
package com.app.basicmaths;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

public class RateMeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflate,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.fragment_rateme, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, which would make
        // this call throw.
        actionBar.setTitle("Rate Me");
        return view;
    }
}
