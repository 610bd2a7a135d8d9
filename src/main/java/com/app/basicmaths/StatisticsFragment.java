/*
 * Computes descriptive statistics for a comma-separated list of numbers and shows them as an HTML
 * report in a WebView next to a bar chart. The calculate button parses the input into BigDecimals
 * and bar entries, rejects a single value, then calls calculateStatistics and writes the returned
 * DescriptiveStats into the page. Editing the text, changing the data type or pressing reset hides
 * both outputs and loads an empty page. A result is therefore never left showing beside changed
 * input.
 */
package com.app.basicmaths;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;
import app.calc.DescriptiveStats;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_statistics, container, false);
		
		// These are the data-type spinner entries. calculateStatistics compares the selected text
		// with "Sample" ignoring case, and divides by n instead of n-1 for any other entry.
		String [] items=getResources().getStringArray(R.array.dataArray);
		
		Button btn=(Button)view.findViewById(R.id.btn);
		Button reset= (Button)view.findViewById(R.id.reset);
		final Spinner dataTypeSpinner=(Spinner) view.findViewById(R.id.dataType);
		final EditText inputValue =(EditText)view.findViewById(R.id.inputValue1);
		final WebView webView = (WebView)view.findViewById(R.id.wv); 
		webView.setWebViewClient(new WebViewClient());
		WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for the jqMath scripts that the report page loads from the assets
		// folder.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		final BarChart mChart=(BarChart)AppUtils.navigateAndFind((MainActivity)getActivity(), "Statistics", view, R.id.barchart);
		AdView mAdView = (AdView)view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getContext(), R.layout.spinner_item, items);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		dataTypeSpinner.setAdapter(adapter);
				
		inputValue.addTextChangedListener(new TextWatcher() {
			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
           
            	
            	// Any edit makes the last result stale, so both outputs are hidden and the page is
            	// emptied until the next calculation.
            	webView.setVisibility(View.INVISIBLE);
		    	mChart.setVisibility(View.INVISIBLE);
		    		    	
		    	String baseurl="file:///android_asset/";
		        String data ="";
		        String mimeType ="text/html";
		        String encoding="utf-8";
		    	webView.loadDataWithBaseURL(baseurl,data , mimeType, encoding, null);		
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
		
		dataTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        @Override            
	        public void onItemSelected(AdapterView<?> parent, View view, 
	            int pos, long id) {
	                
	            	// Switching the data type changes the variance, the sd and the z-scores, so
	            	// the old report is cleared the same way.
	            	webView.setVisibility(View.INVISIBLE);
			    	mChart.setVisibility(View.INVISIBLE);
	            	
			    	String baseurl="file:///android_asset/";
			        String data ="";
			        String mimeType ="text/html";
			        String encoding="utf-8";
			    	webView.loadDataWithBaseURL(baseurl,data , mimeType, encoding, null);
	            	
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	            // Another interface callback
	        }

	    });
		
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The previous report is cleared first, so a failed parse leaves an empty page
				// rather than old figures.
				String baseurl="file:///android_asset/";
		        String data ="";
		        String mimeType ="text/html";
		        String encoding="utf-8";
		    	webView.loadDataWithBaseURL(baseurl,data , mimeType, encoding, null);
		    	
				String dataType=dataTypeSpinner.getSelectedItem().toString();				
				String values=inputValue.getText().toString();						
				boolean exception=false;
				List<BigDecimal> data1=new ArrayList<BigDecimal>();
				List<BarEntry> yVals1 = new ArrayList<BarEntry>();
				List<String> xVals= new ArrayList<String>();

				int index=0;
				
				try{
					// Values must be separated by bare commas, because BigDecimal rejects
					// surrounding spaces. Empty input splits into one empty string. Both cases end
					// in the catch below with "Please enter valid data".
					String [] arr= values.split(",");        				   			
					for(String str:arr){
						data1.add(new BigDecimal(str));
						// Each bar's x index is its position in the input. xVals gets one blank
						// label per bar, so the two lists stay the same length.
						yVals1.add(new BarEntry(new BigDecimal(str).floatValue(), index));
						index++;
						xVals.add("");
					}
					
					// A single value is refused here, so this screen never calls
					// calculateStatistics with a zero sample denominator.
					if(data1.size()==1){
						inputValue.setError("Please enter more than one data");
						webView.setVisibility(View.INVISIBLE);
				    	mChart.setVisibility(View.INVISIBLE);
						return;
					
					}
					
					// This call sorts data1 in place, but yVals1 was filled before the sort, so
					// the bars keep input order.
					DescriptiveStats dstat=calculateStatistics(data1, dataType);		
			    		    
				    BarDataSet set1 = new BarDataSet(yVals1, "Data");
				    
				    BarData barData = new BarData(xVals, set1);
				    
				    mChart.setData(barData);
				    mChart.setDescription("");
				    
				    mChart.animateY(1000);
				    	
					StringBuffer sb=new StringBuffer();
					sb.append(AppUtils.newBuilderWith("<b>Lowest: </b>").append(dstat.lowest).append("<br/>").toString());
					sb.append("<b>Highest: </b>"+dstat.highest+"<br/>");
					sb.append("<b>Range: Highest - Lowest = </b>"+dstat.highest.subtract(dstat.lowest).stripTrailingZeros().toPlainString()+"<br/>");
					// Mid range is rounded half-up to 5 places; for example, lowest 1 and highest
					// 4 give 2.5. The text between the $ signs is formula markup for the jqMath
					// scripts.
					sb.append("<b>Mid Range: ${(Highest + Lowest)/2 }$= </b>"+dstat.highest.add(dstat.lowest).divide(new BigDecimal(2), 5, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()+"<br/>");
					sb.append("<b>Mean: </b>"+dstat.mean.toPlainString()+"<br/>");
					// Several equally frequent values print in list form, e.g. [1, 2]. Their order
					// follows HashMap iteration and is not sorted.
					if(dstat.modes.size()>1){
						sb.append(AppUtils.newBuilderWith("<b>Modes: </b>").append(dstat.modes).append("<br/>").toString());	
					}
					else{
						sb.append(AppUtils.newBuilderWith("<b>Mode: </b>").append(dstat.modes.get(0)).append("<br/>").toString());
					}
					sb.append("<b>Median: </b>"+dstat.median.toPlainString()+"<br/>");																				
					sb.append("<b>Variance: </b>"+dstat.variance+"<br/>");
					sb.append("<b>Standard Deviation: </b>"+dstat.standardDeviation+"<br/>");
					sb.append("<b>z-scores: </b>"+dstat.labels+"<br/>");
									
					String head=sb.toString();
					
					
			        StringBuilder htmlContent=new StringBuilder();
			        htmlContent.append("<html>\n"+
			        "<body>\n"+
			        "<style>"+
			        "body {"+
			          "background-color: powderblue;"+
			        "}"+
			        "</style>");
			        htmlContent.append(head);
			        htmlContent.append("<br/><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n"+
			        	    "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n"+
			        	    "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n"+
			        "</body>\n"+
			        "</html>");
				    
			    	baseurl="file:///android_asset/";
			        data =htmlContent.toString();
			        mimeType ="text/html";
			        encoding="utf-8";
			    	webView.setVisibility(View.VISIBLE);
			    	mChart.setVisibility(View.VISIBLE);
			    	webView.loadDataWithBaseURL(baseurl,data , mimeType, encoding, null);
			    	exception=false;
				}
				catch(Exception e){
					// Any exception, a parse failure included, marks the input and falls through
					// to hide both outputs.
					inputValue.setError("Please enter valid data");
					exception=true;
				}
				if(exception==true){
					webView.setVisibility(View.INVISIBLE);
			    	mChart.setVisibility(View.INVISIBLE);
			    	return;
				}
												
				
			}
		});

		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

		    	webView.setVisibility(View.INVISIBLE);
		    	mChart.setVisibility(View.INVISIBLE);
				// Clearing the text also fires the TextWatcher, which hides the outputs again.
				// setError(null) removes any earlier error mark.
				inputValue.setText("");
				inputValue.setError(null);
				
				String baseurl="file:///android_asset/";
		        String data ="";
		        String mimeType ="text/html";
		        String encoding="utf-8";
		    	webView.loadDataWithBaseURL(baseurl,data , mimeType, encoding, null);
			}
			
		});
		
		return view;	
	}

	/**
	 * The method sorts data in place, so the caller's list changes. The median, lowest and highest
	 * come from sorted positions, while z-scores use the unsorted copy so they stay in input
	 * order. The mean, variance and z-scores are rounded half-up to 5 places with trailing zeros
	 * stripped. An empty list throws on the first data.get.
	 */
	public DescriptiveStats calculateStatistics(List<BigDecimal> data,String dataType) {

		HashMap<BigDecimal, Integer> aHashMap=new HashMap<BigDecimal, Integer>();
		ArrayList<BigDecimal> mode=new ArrayList<BigDecimal>();
		ArrayList<String> labels=new ArrayList<String>();
		ArrayList<BigDecimal> unnormalizedData=new ArrayList<BigDecimal>(data);
		Double sd;
		Double variance;
		Integer denominator;


		Integer dataSize=data.size();
		Collections.sort(data);		
		BigDecimal sum=BigDecimal.ZERO;		
		BigDecimal median;
		BigDecimal evenSum=BigDecimal.ZERO;
		BigDecimal dataSum=BigDecimal.ZERO;

		// With an even count, n=4 reads indices 2 and 1, the two middle values, and averages them.
		// An odd n=5 reads index 2.
		if(dataSize%2==0){
			evenSum=data.get((dataSize+1)/2).add(data.get(((dataSize-1)/2))).divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP).stripTrailingZeros();
			median=evenSum;
		}else if(dataSize>1){
			median=data.get((dataSize+1)/2-1);
		}else{
			median=data.get(0);
		}

		for(BigDecimal value:data) {
			// Counting uses BigDecimal.equals, which includes scale. So 2 and 2.0 count as
			// different values, even though the sort treats them as equal.
			Integer occurrenceCount = aHashMap.get(value);
			sum=sum.add(value);
			if (occurrenceCount == null) {
				aHashMap.put(value, 1);
			} else {
				aHashMap.put(value, occurrenceCount + 1);
			}      
		}

		// Every value that reaches the top count is a mode, so when all counts are equal each
		// distinct value is returned.
		int mostCommon=(Integer)Collections.max(aHashMap.values());
		for(Map.Entry<BigDecimal, Integer> entry:aHashMap.entrySet()){
			if(entry.getValue()==mostCommon){
				mode.add(entry.getKey());
			}
		}

		// For example, 1, 2, 4 sums to 7, and 7/3 gives 2.33333.
		BigDecimal mean=sum.divide(new BigDecimal(dataSize), 5, RoundingMode.HALF_UP).stripTrailingZeros();		

		for(BigDecimal d:data){
			BigDecimal diffs=d.subtract(mean);
			diffs=diffs.multiply(diffs);
			dataSum=dataSum.add(diffs);				
		}

		// For example, with 2 and 4 the mean is 3 and the squared deviations sum to 2. Sample then
		// gives variance 2, and any other type gives 1.
		denominator=dataType.equalsIgnoreCase("Sample")?dataSize-1:dataSize;

		// Only a single value with Sample selected reaches this branch, and both results become
		// NaN.
		if(denominator==0){
			variance=Double.NaN;
			sd=Double.NaN;
		}
		else{
			variance= dataSum.divide(new BigDecimal(denominator), 5, RoundingMode.HALF_UP).stripTrailingZeros().doubleValue();
			// new BigDecimal(double) keeps the double's full binary expansion, so any scale above
			// 5 is rounded to 5 places. For example, sqrt(2) becomes 1.41421, while an sd of 1 has
			// scale 0 and is kept as is.
			BigDecimal bigDecimal=new BigDecimal(Math.sqrt(variance)).stripTrailingZeros();
			int p=bigDecimal.stripTrailingZeros().scale()<=0?0:bigDecimal.stripTrailingZeros().scale();

			if(p>5){
				bigDecimal=bigDecimal.setScale(5, RoundingMode.HALF_UP).stripTrailingZeros();   
			}
			sd=bigDecimal.doubleValue();
		}

		// Each value's deviation is divided by the rounded sd. For example, 2 in the Sample set 2,
		// 4 gives -1/1.41421 = -0.70711.
		for(BigDecimal d:unnormalizedData){
			// All values equal give sd 0, and a z-score has no value then.
			labels.add(sd==0?"undefined":d.subtract(mean).divide(new BigDecimal(sd.doubleValue()), 5, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
		}

		DescriptiveStats dstat=new DescriptiveStats();
		dstat.mean=mean;
		dstat.modes=mode;
		dstat.median=median;
		dstat.variance=variance;
		dstat.standardDeviation=sd;
		// After the sort, the first and last elements are the lowest and the highest.
		dstat.lowest=data.get(0);
		dstat.highest=data.get(dataSize-1);
		dstat.labels=labels;

		return dstat;
	}

}
