/*
 * Lists permutation and combination topics read from a string-array resource and opens the
 * matching screen when one is tapped. onCreateView fills the list, sets the action bar title,
 * loads an ad and installs the click listener. The listener maps the tapped text to a new fragment
 * and a title. It then hands both to the activity's showPageWithAd, together with this menu
 * fragment.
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

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;

public class PermutationsMenuFragment extends Fragment {
    public String options[];
    public ListView optionsList;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pc_main, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        ActionBar bar = activity.getSupportActionBar();
        optionsList = (ListView) view.findViewById(R.id.pc_list_view);
        options = getResources().getStringArray(R.array.pc_main_options);

        // Each entry of options becomes one row built from the list_item layout.
        ArrayAdapter itemsAdapter = new ArrayAdapter(requireActivity(), R.layout.list_item, options);

        optionsList.setAdapter(itemsAdapter);
        bar.setTitle("Permutations and Combinations");
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        // Captured because inside the anonymous listener the keyword this refers to the listener,
        // not the fragment.
        PermutationsMenuFragment menuFragment = this;
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row text is trimmed and compared ignoring case, so the resource strings must
                // match these labels apart from case and surrounding spaces. The checks are
                // separate ifs rather than else-ifs, but the labels all differ, so at most one
                // matches.
                String selectedItem = parent.getItemAtPosition(position).toString();
                selectedItem = selectedItem.trim();
                Fragment fragment = null;

                if(selectedItem.equalsIgnoreCase("General")){
                    fragment = new PermutationFragment();
                    bar.setTitle("Permutations and Combinations");
                }
                if(selectedItem.equalsIgnoreCase("Flag Signals")){
                    fragment = new FlagSignalsFragment();
                    bar.setTitle("Flag Permutations");
                }
                if(selectedItem.equalsIgnoreCase("Number Formations")){
                    fragment = new NumberFormationFragment();
                    bar.setTitle("Number Formations");

                }
                if(selectedItem.equalsIgnoreCase("Word Formations")){
                    fragment = new WordsFragment();
                    bar.setTitle("Word Formations");

                }
                if(selectedItem.equalsIgnoreCase("Circular Permutations")){
                    fragment = new CircularPermutationFragment();
                    bar.setTitle("Circular Permutations");
                }
                if(selectedItem.equalsIgnoreCase("Seating Arrangements in a Row")){
                    fragment = new SeatingArrangementsFragment();
                    bar.setTitle("Seating Arrangements in a Row");
                }
                if(selectedItem.equalsIgnoreCase("Selections(Combinations)")){
                    fragment = new SelectionFragment();
                    bar.setTitle("Selections(Combinations)");
                }

                // The label is read back from the action bar, so it is the title just set. If no
                // label matched, fragment is still null and the label is whatever title was
                // already showing.
                String label = bar.getTitle().toString();
                activity.showPageWithAd("pc-Fragment", label, fragment, (Fragment) menuFragment);
            }

        });

        return view;
    }
}
