/*
 * Lists the set topics from the set_list array and, when one is tapped, creates the matching
 * calculator fragment and sets the action bar title to that topic. Both then go to
 * MainActivity.showPageWithAd along with this fragment. The title has to be set first, because
 * showPageWithAd receives it read back from the action bar.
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

public class SetListFragment extends Fragment {

	
	/**
	 * Labels from the set_list resource, which the click handler matches by exact text.
	 */
	public String[] setNames;
	public ListView listView;
	
	public AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_set_page, container, false);
		// The Action Bar
        final MainActivity activity = (MainActivity)requireActivity();
        // Held as a final local so the click listener can set the title later.
        final ActionBar actionBar = activity.getSupportActionBar();
            
        listView=(ListView)view.findViewById(R.id.set_list_view);
        setNames=getResources().getStringArray(R.array.set_list);
        
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(requireActivity(), R.layout.list_item,setNames);
      
        listView.setAdapter(arrayAdapter);
        
        // If a tapped label matches no known name, the title stays as it was, and that title is
        // what gets passed on.
        actionBar.setTitle("Set");
        adView=(AdView) view.findViewById(R.id.adView);
        
	    AdRequest adRequest=AppUtils.buildAdRequest();
	    adView.loadAd(adRequest);
	    
	    
	    
        // listview click event
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
        	// ListView Clicked item value
        	{	
 			Fragment calculatorPage = null;
               // Labels are trimmed and compared case-insensitively, so stray spaces or a change
               // in letter case in the resource still match; the whole label must match, which is
               // why "Venn Diagram Problems(3 Sets)" needs its own check.
               String  itemName     = (String) parent.getItemAtPosition(position).toString().trim();
               if(itemName.equalsIgnoreCase("Single Set")) 
            	   {calculatorPage = new SingleSetFragment(); actionBar.setTitle("Single Set");}
               else if(itemName.equalsIgnoreCase("Double Set")) 
            	   {calculatorPage = new DoubleSetFragment(); actionBar.setTitle("Double Set");}
             
               else
               if(itemName.equalsIgnoreCase("Triple Set")) 
            	   {calculatorPage = new ThreeSetFragment(); actionBar.setTitle("Triple Set");}
               else if(itemName.equalsIgnoreCase("Venn Diagram Problems")) 
            	   {calculatorPage = new VennDiagramFragment(); actionBar.setTitle("Venn Diagram Problems");}
               else if(itemName.equalsIgnoreCase("Venn Diagram Problems(3 Sets)")) 
            	   {calculatorPage = new VennThreeSetFragment(); actionBar.setTitle("Venn Diagram Problems(3 Sets)");}
               
               // An item matching no known name leaves calculatorPage null, and that null is still
               // passed to showPageWithAd.
               activity.showPageWithAd("set-Fragment",actionBar.getTitle().toString(),calculatorPage,SetListFragment.this);
                
        	}
        });

		return view;
	}


}
