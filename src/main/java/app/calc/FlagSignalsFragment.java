/*
 * Counts the signals that can be made from a number of distinct flags, where a signal of r flags
 * in order counts as nPr, and shows the worked steps as jqMath HTML in a WebView. onCreateView
 * wires up the spinner, both text fields and the two buttons. The calculate button runs
 * clearResult and then calculate, which validates the inputs, builds the list of flag counts the
 * chosen comparison allows, sums their permutations and loads the page. Editing either field or
 * changing the spinner calls clearResult, so an old answer is hidden as soon as the input changes.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.ui.AppUtils;

public class FlagSignalsFragment extends Fragment {

	/**
	 * Number of distinct flags available, the n of nPr; calculate accepts nonzero values only.
	 */
	public EditText total;
	/**
	 * Flags used per signal, or the bound on them, read alongside the spinner's comparison; hidden
	 * in "Any number of Flags" mode.
	 */
	public EditText expected;
	public AdView adView;
	public Spinner flagSpinner;
	public WebView webView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_flag, container, false);
		adView=(AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(), "Flag Signals",view,R.id.adView);
		String[]	flagOptions=getResources().getStringArray(R.array.flag_options);
		
		
	    AdRequest adRequest=AppUtils.buildAdRequest();
	    adView.loadAd(adRequest);
		Button btn = (Button) view.findViewById(R.id.btn);
		Button reset = (Button) view.findViewById(R.id.reset);
		total = (EditText) view.findViewById(R.id.total);
		expected = (EditText) view.findViewById(R.id.expected);
		
		  // calculate matches the selected text literally against "=", ">", ">=", "<", "<=" and
		  // "Any number of Flags", so the flag_options strings must match them exactly.
		  flagSpinner = (Spinner) view.findViewById(R.id.inputSpinner);
		  
		   List<String> list=new ArrayList<String>(Arrays.asList(flagOptions));
		    
	       ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item2,list);
	       dataAdapter.setDropDownViewResource(R.layout.spinner_item);
	       flagSpinner.setAdapter(dataAdapter);
	       flagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				    String	selectedItem = (String) flagSpinner.getItemAtPosition(position);
				    // In "Any number of Flags" mode calculate never reads this field, so it is
				    // hidden rather than left to be validated.
				    if (selectedItem.equals("Any number of Flags"))expected.setVisibility(View.GONE);
				    else expected.setVisibility(View.VISIBLE);
				    clearResult();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				
					
				}
			  
		     });
	       
	       // add a listener to the text box to clear the result whenever text is changed.
	       // this will be done for every text editing element to make sure result is reset if user alters any value.
	       total.addTextChangedListener(new TextWatcher(){
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// clear the result everytime user tweaks the value in this field
					FlagSignalsFragment.this.clearResult();
				}

				@Override
				public void afterTextChanged(Editable s) {}
	    	   
	       });
	       
	   // add a listener to the text box to clear the result whenever text is changed    
		expected.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// clear the result everytime user tweaks the value in this field
				FlagSignalsFragment.this.clearResult();
			}

			@Override
			public void afterTextChanged(Editable s) {}
   	       });
		
		
		 webView = (WebView) view.findViewById(R.id.wv);
		 AppUtils.setDefaultWebClient(webView);
	      WebSettings webSettings = webView.getSettings();
	      // JavaScript and DOM storage are turned on because the result page loads jQuery and the
	      // jqMath scripts to render its $$ math.
	      webSettings.setJavaScriptEnabled(true);
	      webSettings.setDomStorageEnabled(true);
		
		
	        btn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                try {
	                	//hide the result initially before displaying the solutions in case user changes values in any tabs and makes an error.
	                	// this is to prevent carrying stale results to the screen
	                	
	                	clearResult();
	                	calculate();
	                } catch (Exception e) {
	                    // Reached by exceptions calculate does not catch, such as integer parsing
	                    // of a fractional entry; the page then shows only a short message.
	                    e.printStackTrace();
	              	    webView.setVisibility(View.VISIBLE);
	              	    
	              	   // something went wrong, shouldn't have reached here, show error message
	              	    webView.loadDataWithBaseURL("file:///android_asset/", 
	  	                  "something went wrong", "text/html", "utf-8", null);
	                }
	            }
	        });
	        
	        reset.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	           
	            	// hide the result if any
	            	total.setError(null);
	            	// setText also fires the text watchers, so clearResult runs here as well.
	            	total.setText("");
	            	expected.setError(null);
	            	expected.setText("");
	            	
	            
	            	// remove the previous web content if any
	            	webView.loadDataWithBaseURL("file:///android_asset/", "", 
	         	               "text/html", "utf-8", null);

	            	webView.setVisibility(View.GONE);
	            }
	        });
		
		 return view;
	}

	
/**
 * Clears errors and the result page but leaves the typed values in place.
 */
private void clearResult() {
	// hide the result if any
	total.setError(null);
	expected.setError(null);
	
   
	// remove the previous web content if any
	webView.loadDataWithBaseURL("file:///android_asset/", "", 
	               "text/html", "utf-8", null);

	webView.setVisibility(View.GONE);
	
	
}
private void calculate() {

	BigDecimal totalVal=null,expectedVal=null;
	
	Integer totalUnits=null,expectedUnits=null;
	
	StringBuffer output=new StringBuffer();
	StringBuffer latexOutput=new StringBuffer();
	StringBuffer latexOutput2=new StringBuffer();
	// Starts at zero because the range branch adds each partial count into it.
	BigDecimal totalSignals=BigDecimal.ZERO;
	
	// check first whether total value is valid
	String magnitude=flagSpinner.getSelectedItem().toString();
	
	try {
		// A fractional entry such as 2.5 passes these checks; the integer parsing further down
		// then throws, and the click handler's catch reports it.
		totalVal=new BigDecimal(total.getText().toString()).stripTrailingZeros();
		if (totalVal.compareTo(BigDecimal.ZERO)==0) {total.setError("Please enter non zero value");return;}
		
		if (AppUtils.compareToInt(50,totalVal)>0) {total.setError("Max Value allowed is 50");return;}
	}catch(Exception e) {
		total.setError("Please enter valid value");
		return;
	}
	 if(!magnitude.equals("Any number of Flags")) {
		try {
		expectedVal=new BigDecimal(expected.getText().toString()).stripTrailingZeros();
		// Skipped entirely in "Any number of Flags" mode, where expectedVal stays null.
		if(expectedVal.compareTo(BigDecimal.ZERO)<0) {expected.setError("Negative value not allowed");return;}
		
		// For "=", r must lie in 1..total, since nPr with r greater than n has no value here.
		if(magnitude.equals("=")) {
			
			if(expectedVal.compareTo(totalVal)>0) {expected.setError("Can't be more than total");return;}
			if(expectedVal.compareTo(BigDecimal.ZERO)==0) {expected.setError("Can't be zero");return;}
		}
		
		// ">" needs at least one count above the bound, so the bound must be below total; ">="
		// also allows it to equal total.
		if((magnitude.equals(">")&&expectedVal.compareTo(totalVal)>=0)||(magnitude.equals(">=")&&expectedVal.compareTo(totalVal)>0)){expected.setError("Can't be more than total");return;}
		
		// With "<", a bound of 0 or 1 leaves no positive count below it.
		if(magnitude.equals("<")) {
			
		if(expectedVal.compareTo(BigDecimal.ZERO)==0) {expected.setError("Can't be less than zero");return;}
		if(expectedVal.compareTo(BigDecimal.ONE)==0) {expected.setError("Can't be less than one");return;}
		}
		
		if(magnitude.equals("<=")) {
			// With "<=", a bound of 0 leaves no count from 1 upwards.
			if(expectedVal.compareTo(BigDecimal.ZERO)==0) {expected.setError("Enter value more than zero");return;}
		}
		
		}catch(Exception e) {
		expected.setError("Please enter valid value");
		return;
	}
	
	}
		// all validations are successful
		// now compute how many Ways
		
		
		
			//  "equal" to operator
			 if(magnitude.equals("=")) {
				 
				 StringBuffer latexOutput11=new StringBuffer();
				 latexOutput11.append("<p style=\"color: blue;\">");
				 latexOutput11.append("Here, different signals can be used using ");
				 // Parsed from the raw text, not from expectedVal, so an entry like "3.0" throws
				 // here.
				 expectedUnits=new Integer(expected.getText().toString()); 
	    	
	    	if(expectedUnits==1)
	    	{ latexOutput11.append("1 flag");
	    	latexOutput.append("Number of signals that can be made using 1 flag ");
	    	}
	    	else {latexOutput11.append(expectedUnits+" flags");
	    	latexOutput.append("Number of signals that can be made using x_ flags ".
	    	          		replace("x_",""+expectedUnits));
	    	}
	    	
	    	// Example: total 5 and expected 2 give 5!/3! = 20 signals.
	    	BigInteger n=new BigInteger(total.getText().toString());
	    	BigInteger r=new BigInteger(""+expectedUnits);  
	    	totalSignals=permutation(n, r);
	    
	    	latexOutput.append("<span style=\"color: blue;\">");
	    	// Fills n and r into the "= nPr = z_" step text and passes the value, the z_
	    	// placeholder and the closing span to AppUtils.
	    	AppUtils.appendDecimalReplaceSuffix(totalSignals,"= <sup>y1_</sup>P<sub>x1_</sub> = z_".
	          		replace("x1_",""+expectedUnits).replace("y1_", totalVal.toPlainString())
	          		,"z_",latexOutput,"</span>");
	    	
	    	latexOutput.append("</p>");
	    	
	    	output.append(latexOutput11.append("</p>").toString());
	    	output.append(latexOutput.toString());
			 
			 }
			 
			 
			 else {
				 // operator is ">" or ">=" or "<" or "<=" or "Any number of flags"
				// list of signals to be used for further processing
					List<Integer> flaglist = new ArrayList<Integer>();
					// totalUnits is parsed from raw text like expectedUnits, so both must be whole
					// numbers here.
					totalUnits=new Integer(total.getText().toString());
					String magString=flagSpinner.getSelectedItem().toString();
					// "Any number of Flags" becomes ">= 1", so every count from 1 to total is
					// summed.
					if(magString.equals("Any number of Flags")) {magString=">="; expectedUnits=1;}
					else
					expectedUnits=new Integer(expected.getText().toString()); 
					if (magString.equals(">")){
						// The loop body is empty; each step goes through AppUtils.addIntToList in
						// the update expression, which also yields the next i.
						for(int i=(expectedUnits+1);i<=totalUnits;i=AppUtils.addIntToList(i,flaglist,i,1)) {
							}
						
					}
					
					 if (magString.equals(">=")){
// A bound of 0 is raised to 1 so a zero-flag signal is not counted.
if(expectedUnits==0)expectedUnits=1;
					for(int i=expectedUnits;i<=totalUnits;i=AppUtils.addIntToList(i,flaglist,i,1)) {
						}
							
						}
					 
					  if (magString.equals("<")){
					// Collects counts below the bound, skipping any above total; total 4 with "<
					// 6" gives 4, 3, 2, 1.
					int i=expectedUnits-1;
					while (i>=1) {
						   if(i<=totalUnits)  flaglist.add(i);
						   i=i-1;
						}
							}
					 
					  if (magString.equals("<=")){
						   // Same as "<" but includes the bound; at most one of these branches
						   // runs, since magString holds a single operator.
						   for(int i=expectedUnits;i>=1;i=i-1) {
							if(i<=totalUnits)  flaglist.add(i);
								}
						}
					  
					  // the flaglist has been populated.
					  // need to sort flaglist
					  Collections.sort(flaglist);
					  // go sequentially
					  StringBuffer latexOutput5=new StringBuffer();
					  StringBuffer latexOutput11=new StringBuffer();
					  StringBuffer latexOutput12=new StringBuffer();

					  latexOutput11.append("<p style=\"color: blue;\">");
					  latexOutput12.append("<p style=\"color: red;\"> So, Total Number of Signals = ");
					
					latexOutput11.append("Here, different signals can be used using ");
				
				
					// Example: total 3 with ">= 2" gives the list [2, 3], 3P2 = 6 plus 3P3 = 6,
					// for 12 signals in all.
					for(Iterator<Integer> it = flaglist.iterator(); it.hasNext();) {
						  Integer k = (Integer) it.next();
				    	BigInteger n=new BigInteger(total.getText().toString());
				    	BigInteger r=new BigInteger(AppUtils.concatIntString(k,"")); 
				    	
				    	latexOutput5=latexOutput5.append("<p style=\"color: red;\">");
	                    BigDecimal partialSignals=permutation(n, r);
	                    totalSignals=totalSignals.add(partialSignals);
	                    
						// Each branch adds distinct counts, so indexOf gives k's position: the
						// first entry gets no separator, the last gets " and ", the rest a comma.
						if(flaglist.indexOf(k)>0)
							        {
									latexOutput11=latexOutput11.append((flaglist.indexOf(k)==flaglist.size()-1)? " and ":",");	}
				    	
						latexOutput11=latexOutput11.append(k);
					    // After sorting, a count of 1 can only come first, so every later term
					    // gets a "+" before it in the sum line.
					    if(k>1) {
					    	if(flaglist.indexOf(k)>0)
					    	latexOutput12=latexOutput12.append("+");
				
					    	AppUtils.appendReplaceIntString(k, "","Number of signals that can be made using x_ flags","x_",latexOutput5);
						
							latexOutput11.append(" flags");
							}
					    else 
					    	{
					    	latexOutput5.append("Number of signals that can be made using 1 flag");
					    	latexOutput11.append(" flag");
					    	
					    	}
					    // toPlainString keeps a stripped value such as 20, held as 2E+1, from
					    // printing in exponent form.
					    latexOutput12=latexOutput12.append(partialSignals.toPlainString());
					   
					    
					    latexOutput5 = latexOutput5.append("<span style=\"color: blue;\">");
					    AppUtils.appendDecimalReplaceSuffix(partialSignals,"= <sup>y1_</sup>P<sub>x1_</sub> = z_".
			          	replace("x1_",k+"").replace("y1_", totalVal.toPlainString())
			          		,"z_",latexOutput5,"</span>");
					    latexOutput5=latexOutput5.append("</p>");
					    
					}
					
					latexOutput11.append("</p>");
					latexOutput12=latexOutput12.append("</p>");
					latexOutput12=latexOutput12.append("<p style=\"color: blue;\"> = z_".replace("z_",totalSignals.toPlainString()));
					
				
				output.append(latexOutput11);
				output.append(latexOutput5);
				// The sum line is shown only with two or more terms, since a single term already
				// equals the answer.
				if(flaglist.size()>1)output.append(latexOutput12);
				
			 }
			
		
	// display the solution in latex format
	AppUtils.appendDecimalReplaceSuffix(totalSignals,"<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>",
			"x_",latexOutput2,"<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>");

	// The head links the jqMath stylesheet and scripts by relative mathscribe paths, and the
	// blueclass and redclass rules colour the \cl'...' parts of the math.
	String htmlString=AppUtils.joinBuffers(latexOutput2.append(output.toString()),
			new StringBuilder().append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"),
			"</div></html>");
 	
	// The asset base URL is what lets those relative mathscribe paths resolve to files in the
	// app's assets.
	webView.loadDataWithBaseURL("file:///android_asset/", 
 	                htmlString
 	               , "text/html", "utf-8", null);
 	
 	webView.setVisibility(View.VISIBLE);

}
/**
 * Recursive, so the call depth grows with the number; a negative argument throws. Example: 4 gives
 * 4 × 3 × 2 × 1 = 24.
 */
public static BigInteger factorial(BigInteger number) {
    if (number.compareTo(BigInteger.ZERO) < 0) {
        throw new IllegalArgumentException(AppUtils.newBuilderWith("Invalid Number for Factorial:").append(number.toString()).toString());
    }

    if (BigInteger.ONE.equals(number)) {
        return BigInteger.ONE;
    }
    if (BigInteger.ZERO.equals(number)) {
        return BigInteger.ONE;
    }
    return number.multiply(factorial(number.subtract(BigInteger.ONE)));
	}
	
	/**
	 * Computes n!/(n−r)!; the division is exact, so the five-place rounding never changes the
	 * value. If r exceeds n, n−r is negative and factorial throws.
	 */
	public static BigDecimal permutation(BigInteger n, BigInteger r) {
	    BigDecimal numerator = new BigDecimal(factorial(n));
	    BigDecimal denominator = new BigDecimal(factorial(n.subtract(r)));
	    return numerator.divide(denominator,5,RoundingMode.HALF_UP).stripTrailingZeros();
	   
	}

	
	
	
	}
