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

import java.util.ArrayList;

/**
 * Lists the graph tools and opens the chosen one.
 */
public class GraphListFragment extends Fragment {

    public ListView graphList;
    public String[] graphOptions;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_graphplotter, container, false);

        MainActivity mainActivity = (MainActivity) v_2.i();
        final ActionBar actionBar = mainActivity.q();



        graphList = rootView.findViewById(R.id.graph_list_view);
        graphOptions = t().getStringArray(R.array.graph_list);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(i(), R.layout.list_item_custom, graphOptions);
        graphList.setAdapter(arrayAdapter);

        actionBar.r("Graph Plotter");
        adView = rootView.findViewById(R.id.adView);
        AdRequest slideAd = AppUtils.buildAdRequest();
        adView.loadAd(slideAd);

        // Kept for showFragment, since inside the listener this refers to the listener.
        final Fragment currentFragment = this;
        graphList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = adapterView.getItemAtPosition(i).toString().trim();
                // Queries the activity's and this fragment's managers; the results are not used.
                c.m.d.r activityFragmentManager = GraphListFragment.this.i().l();
                Fragment fragment = null;
                activityFragmentManager.M();
                c.m.d.o activityHost = activityFragmentManager.n;
                if (activityHost != null) {
                    activityHost.c.getClassLoader();
                }
                ArrayList<Fragment> mF = new ArrayList<>();

                c.m.d.r fragmentManager = GraphListFragment.this.s_2;
                fragmentManager.M();
                c.m.d.o host = fragmentManager.n;
                if (host != null) {
                    host.c.getClassLoader();
                }
                mF = new ArrayList<>();

                // Matching ignores case and surrounding space; any other item leaves fragment null
                // for showFragment.
                if(selectedItem.equalsIgnoreCase("Equation Graph")){
                    fragment = new EquationGraphFragment();
                    actionBar.r("Equation Graph");
                } else if(selectedItem.equalsIgnoreCase("Data Graph")){
                    fragment = new GraphFragment();
                    actionBar.r("Data Graph");
                }

                // The action bar title just set is passed on as the title for the new screen.
                mainActivity.showFragment("graph-Fragment", actionBar.f().toString(), fragment, currentFragment);
            }
        });

        return rootView;
    }
}
