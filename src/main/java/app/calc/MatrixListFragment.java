/*
 * Lists the matrix tools from a string array resource and opens the one tapped. A tap matches the
 * item text, sets the action bar title and hands the new fragment, the current title and this
 * fragment to MainActivity.showPageWithAd. The title reads "Matrix" once the list view is created.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class MatrixListFragment extends Fragment {
    public String[] matrixItems;
    public ListView listView;
    public AdView adView;
    public MatrixListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(R.layout.fragment_matrix_page,
                container, false);
        // The host must be MainActivity or the cast fails; the action bar is kept for the click
        // listener.
        final MainActivity mainActivity = (MainActivity) requireActivity();
        final ActionBar actionBar = mainActivity.getSupportActionBar();
        listView = view.findViewById(R.id.matrix_list_view);
        // Item text and order come from the resource; the click handler matches only "Single
        // Matrix" and "Double Matrix".
        matrixItems = getResources().getStringArray(R.array.matrix_list);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireActivity(),
                R.layout.list_item, matrixItems);
        listView.setAdapter(arrayAdapter);
        actionBar.setTitle("Matrix");
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An item other than the two listed leaves fragment null, and that null is still
                // passed to showPageWithAd.
                Fragment fragment = null;
                String fragmentName = "";
                // Trimming and case-insensitive comparison let " single matrix" in the resource
                // still match.
                String selectedItem = adapterView.getItemAtPosition(i).toString().trim();
                if (selectedItem.equalsIgnoreCase("Single Matrix")) {
                    fragmentName = "Single Matrix";
                    fragment = new MatrixFragment();
                    actionBar.setTitle(fragmentName);
                } else if (selectedItem.equalsIgnoreCase("Double Matrix")) {
                    fragmentName = "Double Matrix";
                    fragment = new DoubleMatrixFragment();
                    actionBar.setTitle(fragmentName);
                }
                // For an unmatched item the title passed is whatever the action bar already shows.
                mainActivity.showPageWithAd("matrix-Fragment", actionBar.getTitle().toString(), fragment, MatrixListFragment.this);
            }
        });
        return view;
    }
}
