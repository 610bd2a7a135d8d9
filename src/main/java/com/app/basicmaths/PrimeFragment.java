/*
 * Builds the prime-numbers menu. Calculator names from a string-array resource fill a list, the
 * action bar is retitled and a banner ad is loaded. A row click creates the prime test, prime
 * range or prime factor calculator by matching the trimmed row text ignoring case. It then passes
 * that fragment, the new title and this menu fragment to MainActivity.showPageWithAd under the tag
 * "prime-Fragment".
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

import app.calc.MultiPrimesFragment;
import app.calc.PrimeFactorsFragment;
import app.calc.PrimeNumberFragment;
import app.ui.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrimeFragment extends Fragment {

    public String items[];
    public ListView listView;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflate,
                             ViewGroup container, Bundle savedInstanceState){

        View view = inflate.inflate(R.layout.fragment_prime, container, false);
        // The host must be MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) requireActivity();
        final ActionBar actionBar = activity.getSupportActionBar();

        listView = (ListView) view.findViewById(R.id.prime_list_view);
        items = getResources().getStringArray(R.array.prime_list);
        ArrayAdapter<String> printcontent = new ArrayAdapter<>(requireActivity(), R.layout.list_item, items);
        listView.setAdapter(printcontent);
        actionBar.setTitle("Prime Numbers - Find Factors");

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // Held in a local so the anonymous listener can pass the menu fragment, since this inside
        // it names the listener.
        PrimeFragment fragment = this;

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            String item = "";
            Fragment perFrag;
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                item = adapterView.getItemAtPosition(position).toString().trim();
                if (item.equalsIgnoreCase("Is Prime Number?")) {
                    perFrag = new PrimeNumberFragment();
                    actionBar.setTitle("Is Prime Number?");
                } else if (item.equalsIgnoreCase("Find Primes Between Numbers")) {
                    perFrag = new MultiPrimesFragment();
                    actionBar.setTitle("Find Primes Between Numbers");
                }
                else
                {
                    perFrag = new PrimeFactorsFragment();
                    actionBar.setTitle("Find Prime Factors");
                }
                // The title argument is read back from the action bar, so it is the string set
                // just above.
                activity.showPageWithAd("prime-Fragment", actionBar.getTitle().toString(), perFrag, fragment);
            }
        };
        listView.setOnItemClickListener(onItemClickListener);
        return view;
    }


}
