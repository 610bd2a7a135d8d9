/*
 * Builds the powers menu. Calculator names from a string-array resource fill a list, the action
 * bar is retitled and a banner ad is loaded. Tapping a row creates the matching calculator
 * fragment and sets its title. It then passes both, with this menu fragment, to
 * MainActivity.showPageWithAd under the tag "power-Fragment".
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

import app.calc.RootsFragment;
import app.calc.SquaresFragment;
import app.ui.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PowerFragment extends Fragment {

    public String items[];
    public ListView listView;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflate,
                             ViewGroup container, Bundle savedInstanceState){

        View view = inflate.inflate(R.layout.fragment_power, container, false);

        MainActivity activity = (MainActivity) requireActivity();
        final ActionBar actionBar = activity.getSupportActionBar();

        listView = (ListView)view.findViewById(R.id.power_list_view);
        items = getResources().getStringArray(R.array.power_list);
        ArrayAdapter<String> printcontent = new ArrayAdapter<>(requireActivity(), R.layout.list_item, items);
        listView.setAdapter(printcontent);
        actionBar.setTitle("Powers and Exponents");

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // Captured for the listener, where this would mean the anonymous listener object.
        PowerFragment fragment = this;

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

            // These listener fields are overwritten on every click, and a fresh calculator
            // fragment is created each time rather than reused.
            String item = "";
            Fragment perFrag;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                item = adapterView.getItemAtPosition(position).toString().trim();
                if(item.equalsIgnoreCase("Squares and Cubes"))
                {
                    perFrag = new SquaresFragment();
                    actionBar.setTitle("Squares and Cubes");
                }
                else if(item.equalsIgnoreCase("Square Roots and Cube Roots"))
                {
                    perFrag = new RootsFragment();
                    actionBar.setTitle("Square Roots and Cube Roots");
                }
                else 
                {
                    // Any row that, after trimming and ignoring case, matches neither label above
                    // opens the exponent calculator. The app.calc class is fully qualified because
                    // it shares this class's simple name.
                    perFrag = new app.calc.PowerFragment();
                    actionBar.setTitle("Base To the Power Of Exponent");
                }
                 // The title is read back from the action bar, so it matches whichever branch ran.
                 activity.showPageWithAd("power-Fragment",
                        actionBar.getTitle().toString(), perFrag, fragment);

            }
        };

        listView.setOnItemClickListener(onItemClickListener);
        return view;
    }
}
