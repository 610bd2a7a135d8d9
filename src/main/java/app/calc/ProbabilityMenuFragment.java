/*
 * Shows a list of probability topics taken from a string array resource. On a tap, the trimmed
 * item text is matched to a topic, which creates the matching screen fragment and sets the action
 * bar title. The fragment and title are then passed to MainActivity.showPageWithAd together with
 * this fragment.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.calc.fragments.BallsFragment;
import app.calc.screens.DiceFragment;
import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class ProbabilityMenuFragment extends Fragment {

    public AdView adView;
    public ListView listView;
    public String[] options;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_prob_main, container, false);
        MainActivity mainActivity = (MainActivity) requireActivity();
        ActionBar actionBar = mainActivity.getSupportActionBar();
        listView = (ListView) v.findViewById(R.id.prob_list_view);
        // Labels come from resources, but matching below compares them case-insensitively after
        // trimming. The resource text must equal those literal labels for a tap to open anything.
        options = getResources().getStringArray(R.array.prob_main_options);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(requireActivity(), R.layout.list_item, options);
        listView.setAdapter(arrayAdapter);

        actionBar.setTitle("Probability");
        adView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // Inside the anonymous listener, this refers to the listener, so the fragment is captured
        // here under another name.
        final Fragment fragment1 = this;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();
                item = item.trim();

                Fragment newFragment = null;

                // These are independent ifs. An item that matches none leaves newFragment null,
                // and that null is still passed to showPageWithAd.
                if(item.equalsIgnoreCase("Probability Events")) {
                    newFragment = new ProbabilityFragment();
                    actionBar.setTitle("Probability Events");
                }
                if(item.equalsIgnoreCase("Coins")) {
                    newFragment = new CoinFragment();
                    actionBar.setTitle("Coins");
                }
                if(item.equalsIgnoreCase("Cards")) {
                    newFragment = new CardsFragment();
                    actionBar.setTitle("Cards");
                }
                if(item.equalsIgnoreCase("Dice")) {
                    newFragment = new DiceFragment();
                    actionBar.setTitle("Dice");
                }
                if(item.equalsIgnoreCase("Defective Bulbs")) {
                    newFragment = new DefectiveBulbsFragment();
                    actionBar.setTitle("Defective Bulbs Probability");
                }
                if(item.equalsIgnoreCase("Balls")) {
                    newFragment = new BallsFragment();
                    actionBar.setTitle("Balls Probability");
                }


                // The title is read back from the action bar. It is the one set by the matching
                // branch, or the previous title when no branch matched.
                mainActivity.showPageWithAd("prob-Fragment", actionBar.getTitle().toString(), newFragment, fragment1);

            }
        });

        return v;
    }
}
