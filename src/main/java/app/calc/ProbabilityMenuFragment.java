package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import d.d.b.b.a.AdRequest;

import java.util.ArrayList;

/**
 * Probability menu. Tapping an item opens the matching calculator and sets the action bar title.
 */
public class ProbabilityMenuFragment extends Fragment {

    public AdView adView;
    public ListView listView;
    public String[] options;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_prob_main, container, false);
        MainActivity mainActivity = (MainActivity) v_2.i();
        c.b.k.a actionBar = mainActivity.q();
        listView = (ListView) v.findViewById(R.id.prob_list_view);
        options = t().getStringArray(R.array.prob_main_options);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(i(), R.layout.list_item, options);
        listView.setAdapter(arrayAdapter);

        actionBar.r("Probability");
        adView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        final Fragment fragment1 = this;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();
                // Trimmed and compared ignoring case, so spacing or case in the string array does
                // not affect matching.
                item = item.trim();

                c.m.d.r fragmentManager = i().l();

                Fragment newFragment = null;

                // both fragment managers are touched here; nothing is committed
                fragmentManager.M();
                c.m.d.o host = fragmentManager.n;
                if (host != null) {
                    host.c.getClassLoader();
                }
                new ArrayList<>();
                c.m.d.r ownManager = s_2;
                ownManager.M();
                c.m.d.o ownHost = ownManager.n;
                if (ownHost != null) {
                    ownHost.c.getClassLoader();
                }
                new ArrayList<>();

                // These are independent ifs. An item that matches none leaves newFragment null,
                // and that null is still passed to showFragment.
                if(item.equalsIgnoreCase("Probability Events")) {
                    newFragment = new ProbabilityFragment();
                    actionBar.r("Probability Events");
                }
                if(item.equalsIgnoreCase("Coins")) {
                    newFragment = new CoinFragment();
                    actionBar.r("Coins");
                }
                if(item.equalsIgnoreCase("Cards")) {
                    newFragment = new CardsFragment();
                    actionBar.r("Cards");
                }
                if(item.equalsIgnoreCase("Dice")) {
                    newFragment = new DiceFragment();
                    actionBar.r("Dice");
                }
                if(item.equalsIgnoreCase("Defective Bulbs")) {
                    newFragment = new DefectiveBulbFragment();
                    actionBar.r("Defective Bulbs Probability");
                }
                if(item.equalsIgnoreCase("Balls")) {
                    newFragment = new BallsProbabilityFragment();
                    actionBar.r("Balls Probability");
                }


                // The title passed is the action bar title, which was set just above for any
                // matched item.
                mainActivity.showFragment("prob-Fragment", actionBar.f().toString(), newFragment, fragment1);

            }
        });

        return v;
    }
}
