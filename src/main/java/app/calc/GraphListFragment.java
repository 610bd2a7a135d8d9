/*
 * Graph plotter menu: a list filled from the graph_list string array, plus an ad banner, with the
 * action bar titled "Graph Plotter". Tapping "Equation Graph" or "Data Graph" creates
 * EquationGraphFragment or GraphFragment and retitles the action bar. The new fragment, the title
 * and this fragment are then passed to MainActivity.showPageWithAd.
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

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GraphListFragment extends Fragment {

    public ListView graphList;
    public String[] graphOptions;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_graphplotter, container, false);

        // The cast requires MainActivity as host; mainActivity is captured by the click listener
        // to open the chosen page.
        MainActivity mainActivity = (MainActivity) requireActivity();
        // Declared final so the click listener can retitle the bar.
        final ActionBar actionBar = mainActivity.getSupportActionBar();



        graphList = rootView.findViewById(R.id.graph_list_view);
        graphOptions = getResources().getStringArray(R.array.graph_list);
        // Items use the list_item_custom layout and appear in the string array's order.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(requireActivity(), R.layout.list_item_custom, graphOptions);
        graphList.setAdapter(arrayAdapter);

        actionBar.setTitle("Graph Plotter");
        adView = rootView.findViewById(R.id.adView);
        AdRequest slideAd = AppUtils.buildAdRequest();
        adView.loadAd(slideAd);

        // Kept for showPageWithAd, since inside the listener this refers to the listener.
        final Fragment currentFragment = this;
        graphList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = adapterView.getItemAtPosition(i).toString().trim();
                Fragment fragment = null;

                // Matching ignores case and surrounding space; any other item leaves fragment null
                // for showPageWithAd.
                if(selectedItem.equalsIgnoreCase("Equation Graph")){
                    fragment = new EquationGraphFragment();
                    actionBar.setTitle("Equation Graph");
                } else if(selectedItem.equalsIgnoreCase("Data Graph")){
                    fragment = new GraphFragment();
                    actionBar.setTitle("Data Graph");
                }

                // The title is read back from the action bar, so for an unmatched item it is
                // whatever title the bar already shows.
                mainActivity.showPageWithAd("graph-Fragment", actionBar.getTitle().toString(), fragment, currentFragment);
            }
        });

        return rootView;
    }
}
