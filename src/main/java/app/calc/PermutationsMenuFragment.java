package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import app.ui.AppUtils;
import d.d.b.b.a.e_2;

/**
 * Lists the permutation and combination topics and opens the matching fragment when one is tapped.
 */
public class PermutationsMenuFragment extends Fragment {
    public String options[];
    public ListView optionsList;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pc_main, container, false);
        MainActivity activity = (MainActivity) ActivityHolder.getActivity();
        c.b.k.a bar = activity.q();
        optionsList = (ListView) view.findViewById(R.id.pc_list_view);
        options = getResources().getStringArray(R.array.pc_main_options);

        ArrayAdapter itemsAdapter = new ArrayAdapter(i(), R.layout.list_item, options);

        optionsList.setAdapter(itemsAdapter);
        bar.r("Permutations and Combinations");
        adView = (AdView) view.findViewById(R.id.adView);
        e_2 adRequest = AppUtils.buildAdRequest();
        adView.a(adRequest);
        PermutationsMenuFragment menuFragment = this;
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                selectedItem = selectedItem.trim();
                c.m.d.r childManager = i().l();
                // A missing fragment manager is turned into an immediate NullPointerException
                // rather than failing later.
                if(childManager == null){
                    throw new NullPointerException();
                }
                childManager.M();
                c.m.d.o host  = childManager.n;
                if(host != null) {
                    ClassLoader loader = host.c.getClassLoader();
                }
                new ArrayList<>();
                c.m.d.r pcManager = PermutationsMenuFragment.this.s_2;
                if(pcManager == null){
                    throw new NullPointerException();
                }
                pcManager.M();

                c.m.d.o pcHost  = pcManager.n;
                if(pcHost != null) {
                    ClassLoader loader = pcHost.c.getClassLoader();
                }
                new ArrayList<>();
                Fragment fragment = null;

                // Selection is matched on the trimmed item text, ignoring case, so these strings
                // must stay in step with R.array.pc_main_options. Text that matches none of them
                // leaves fragment null.
                if(selectedItem.equalsIgnoreCase("General")){
                    fragment = new PermutationFragment();
                    bar.r("Permutations and Combinations");
                }
                if(selectedItem.equalsIgnoreCase("Flag Signals")){
                    fragment = new FlagSignalsFragment();
                    bar.r("Flag Permutations");
                }
                if(selectedItem.equalsIgnoreCase("Number Formations")){
                    fragment = new NumberFormationFragment();
                    bar.r("Number Formations");

                }
                if(selectedItem.equalsIgnoreCase("Word Formations")){
                    fragment = new WordsFragment();
                    bar.r("Word Formations");

                }
                if(selectedItem.equalsIgnoreCase("Circular Permutations")){
                    fragment = new CircularPermutationFragment();
                    bar.r("Circular Permutations");
                }
                if(selectedItem.equalsIgnoreCase("Seating Arrangements in a Row")){
                    fragment = new SeatingArrangementsFragment();
                    bar.r("Seating Arrangements in a Row");
                }
                if(selectedItem.equalsIgnoreCase("Selections(Combinations)")){
                    fragment = new SelectionFragment();
                    bar.r("Selections(Combinations)");
                }

                // The label passed on is read back from the action bar, which the matching branch
                // above has just set.
                String label = bar.f().toString();
                activity.openFragment("pc-Fragment", label, fragment, (Fragment) menuFragment);
            }

        });

        return view;
    }
}
