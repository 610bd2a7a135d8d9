/*
 * Computes a square root or cube root of a typed number, or shows a chosen count of digits of pi,
 * the golden ratio or e, as jqMath HTML in a WebView. onCreateView fills three spinners from
 * string arrays and wires the listeners. Each input edit or spinner selection calls clearResult,
 * which hides and blanks the result view, so a visible result always matches the current inputs.
 * The run button calls clearResult and then showResult, which reads the spinners and input, builds
 * the markup and loads it; any exception from showResult shows a short error text instead.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.math.RootCalculator;
import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IrrationalFragment extends Fragment {
	
	/**
	 * Public so the static clearResult and showResult can reach the views through the fragment
	 * passed to them.
	 */
	public WebView resultWebView,infoWebView;
	public LinearLayout constantLayout;
	public LinearLayout rootsLayout;
	public EditText inputValue;
	public Spinner mainSpinner, constantSpinner,decimalSpinner;
	public Button basicInfoButton;
	public AdView  adView;
	
	// splits the text into lines of 35 characters
	public String wrapText(String text){
		int i=0;
		
		StringBuffer buffer=new StringBuffer();
		// Text of 80 characters gives chunks 0–35, 35–70 and 70–80, each followed by a break, so
		// the last line also ends in a break; empty text gives an empty string.
		while(i<text.length()){
			
			buffer.append(text.substring(i,Math.min(text.length(),i+35)));
			buffer.append("<br/>");
			i=i+35;
		}
		
		return buffer.toString();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		final View result =inflater.inflate(R.layout.fragment_irrational, container, false);
		adView = (AdView) AppUtils.navigateAndFind( (MainActivity) requireActivity(),"Irrational Numbers",result,R.id.adView);
		adView.loadAd(AppUtils.buildAdRequest());
		constantLayout =(LinearLayout)result.findViewById(R.id.constantLayout);
		rootsLayout=(LinearLayout)result.findViewById(R.id.rootsLayout);
		
		

		inputValue=(EditText)result.findViewById(R.id.inputValue);
		
		{
			Button run=(Button)result.findViewById(R.id.btn);
			resultWebView =(WebView)result.findViewById(R.id.wv);
			AppUtils.setDefaultWebClient(resultWebView);
			basicInfoButton = (Button)result.findViewById(R.id.basic_btn);	
			infoWebView=(WebView)AppUtils.configureWebAndFind(resultWebView,true,true,result,R.id.wv1);
			AppUtils.setDefaultWebClient(infoWebView);
			AppUtils.configureWebView(infoWebView,true,true);
			Button reset=(Button)result.findViewById(R.id.reset);
			
			
			
			basicInfoButton.setOnClickListener(new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(infoWebView.getVisibility()==View.VISIBLE){
						infoWebView.setVisibility(View.GONE);
						basicInfoButton.setText("Click to View Basic Info");
					}else{
						basicInfoButton.setText("Click to Hide Basic Info");
						infoWebView.setVisibility(View.VISIBLE);
					}
					
				}
			});
			String constantArr[]=getResources().getStringArray(R.array.irrational_options);
			String constants[]=getResources().getStringArray(R.array.constant_options);
			// Root options and constant options get separate lists; both are final because the
			// main spinner's listener swaps between them.
			final String decimalOptionsArr[]=getResources().getStringArray(R.array.decimal_options);
			final String decimalOptionsArr1[]=getResources().getStringArray(R.array.decimal_options1);

			mainSpinner = (Spinner)result.findViewById(R.id.optionsSpinner);
			
			List<String> list = new ArrayList<>(Arrays.asList(constantArr));
			final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireContext(),R.layout.spinner_item, list);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			mainSpinner.setAdapter(dataAdapter);
			
			constantSpinner = (Spinner)result.findViewById(R.id.constantSpinner);
			
			List<String> constantsList = new ArrayList<>(Arrays.asList(constants));
			final ArrayAdapter<String> carArrayAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, constantsList);
			carArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
			constantSpinner.setAdapter(carArrayAdapter);
			
			decimalSpinner =(Spinner)result.findViewById(R.id.decimalSpinner);
			// This list is the adapter's backing store, so the main spinner's listener clears and
			// refills it in place instead of making a new adapter.
			final List<String> decimalSpinnerList = new ArrayList<>(Arrays.asList(decimalOptionsArr));
			final ArrayAdapter<String> decimalNumbersAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, decimalSpinnerList);
			decimalNumbersAdapter.setDropDownViewResource(R.layout.spinner_item);
			decimalSpinner.setAdapter(decimalNumbersAdapter);
			
			
			mainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				
				public void onItemSelected(AdapterView<?> arg0,
						View arg1, int position, long arg3){
					
					clearResult(IrrationalFragment.this);
					// The label must match the array entry text exactly, as must the same check in
					// showResult.
					String  itemSelected = (String)mainSpinner.getItemAtPosition(position);
				    decimalSpinnerList.clear();
					
					// constants and roots offer different decimal choices
					if(itemSelected.equals("Famous Constants")){
						constantLayout.setVisibility(View.VISIBLE);
						rootsLayout.setVisibility(View.GONE);
						decimalSpinnerList.addAll(Arrays.asList( decimalOptionsArr1 ));
					}else{
						constantLayout.setVisibility(View.GONE);
						rootsLayout.setVisibility(View.VISIBLE);
						decimalSpinnerList.addAll(Arrays.asList( decimalOptionsArr ));
						}
					
					// The list was changed in place, so the adapter must be told; without this the
					// spinner keeps showing the old entries.
					decimalNumbersAdapter.notifyDataSetChanged();
					
					
				}

				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
				
			});
			
			inputValue.addTextChangedListener(new TextWatcher() {
			
				
				public void afterTextChanged(Editable s) {
					
					
				}
			
				
				public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
				
				}
			
				
				public void onTextChanged(CharSequence s, int start, int before,
				int count) {
				// Runs on every keystroke, so partial edits hide any earlier result.
				clearResult(IrrationalFragment.this);		
				}
			});
			

			constantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				
				public void onItemSelected(AdapterView<?> arg0,
						View arg1, int arg2, long arg3){
					
					clearResult(IrrationalFragment.this);
					
				}

				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
				
			});
			decimalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				
				public void onItemSelected(AdapterView<?> arg0,
						View arg1, int arg2, long arg3){
					
					clearResult(IrrationalFragment.this);
					
				}

				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
				
			});
			
			run.setOnClickListener(new View.OnClickListener() {
				
			
				@Override
				
				
				public void onClick(View v) {
						
					// The catch covers any exception from showResult, such as an unparsable
					// decimal choice or a substring past the end of a constant's string, and shows
					// plain text in place of a result.
					try {
					clearResult(IrrationalFragment.this);
					showResult(IrrationalFragment.this);    	
						
					} catch (Exception e) {
						resultWebView.setVisibility(View.VISIBLE);
						resultWebView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
					}

				}
			});		
		
			reset.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				
				
				public void onClick(View v) {
					resultWebView.setVisibility(View.GONE);
					// Loading null data blanks the page as well as hiding the view.
					resultWebView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);
					inputValue.setText("");
					inputValue.setError(null);
				}
			});
			
			// The info view is blanked first and then loaded with the built page, which stays
			// hidden until the info button is pressed.
			infoWebView.loadDataWithBaseURL("file:///android_asset/",null, "text/html", "utf-8", null);
			StringBuffer baseInfo=new StringBuffer();
			baseInfo.append("<p style=\"color: black;\">An irrational number is a number that can’t be expressed as a ratio between two numbers.</p>");
			baseInfo.append("<p style=\"color: black;\">It is number where the digits to the right of the decimal go on indefinitely without a repeating pattern.</p>");
			baseInfo.append("$$ \\cl'blueclass'{ Examples- π, e, √{2},√{5},√^3{2}}$$");			
			// Holds the page style and the jqMath stylesheet and scripts, loaded relative to the
			// asset base URL used in loadDataWithBaseURL.
			StringBuilder startText1=AppUtils.newBuilderWith("<html><body><style>.blueclass *{ color:blue ;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
			String infoHtml=AppUtils.joinBuffers(baseInfo,startText1,"</div></html>");
			infoWebView.loadDataWithBaseURL("file:///android_asset/", infoHtml, "text/html", "utf-8", null);
			
		}
		
		return result;
	}
	/**
	 * Static, taking the fragment whose result view it hides and blanks; every listener calls it
	 * before showing or after an input change.
	 */
	public static void clearResult(IrrationalFragment fragment){
		fragment.resultWebView.setVisibility(View.GONE);
		fragment.resultWebView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);
	}
	/**
	 * Builds the body between two empty formulas and wraps it in the page header. A non-numeric or
	 * zero input sets an error on the field and returns without showing anything. Negative input
	 * passes both checks.
	 */
	public static void showResult(IrrationalFragment fragment){
		StringBuffer result=new StringBuffer();
		String optionSelected=fragment.mainSpinner.getSelectedItem().toString();
		result.append("$${}$$");
		String resultMessage;
		
		if(!optionSelected.equals("Famous Constants")){
			BigDecimal inputNumber;
			try{
				inputNumber =new BigDecimal(fragment.inputValue.getText().toString());
			}catch(Exception e){
				fragment.inputValue.setError("Please Enter valid Value");
				return;
			}
			if(inputNumber.compareTo(BigDecimal.ZERO)==0){
				fragment.inputValue.setError("Please Enter Greater Than 0");
				return;
			}
			
			if(optionSelected.equals("Square Root")){
				
				String truncatedNumber ;
				// The decimal spinner holds the root options here, whose text must parse as an
				// integer.
				int roundUpto = Integer.parseInt(fragment.decimalSpinner.getSelectedItem().toString());
				// The root is taken as a double. For 16 this gives 4, with scale 0. For 100 it
				// gives 10, which strips to 1E+1 with scale -1; that is clamped to 0 below, and
				// toPlainString prints 10. A negative input makes Math.pow return NaN, which the
				// BigDecimal constructor rejects by throwing, and the run button's catch handles
				// that.
				BigDecimal sqrt=new BigDecimal(Math.pow(inputNumber.doubleValue() ,0.5)).stripTrailingZeros();
				int scale=sqrt.stripTrailingZeros().scale();
				if(scale<=0){
					scale=0;
				}
				
				
				if( scale == 0 ){
					truncatedNumber = sqrt.toPlainString();
				}else {
					// integer part, then the decimals computed digit by digit
					long number=(long) Math.pow(inputNumber.doubleValue(),0.5);
					BigDecimal a=new BigDecimal(number);
					// For input 2: the integer part is 1, q is (1+1)×10 = 20 and r is (2−1)×100 =
					// 100. RootCalculator.squareRootDigits takes these, starting at 1 and going up
					// to roundUpto, and returns the decimal part.
					BigDecimal q=a.add(a).multiply(new BigDecimal(10));
					BigDecimal r=inputNumber.subtract(a.multiply(a)).multiply(new BigDecimal(100));	
					String floatPart=RootCalculator.squareRootDigits(r,q,1,roundUpto);
					truncatedNumber = number + "." + floatPart ;
									
				}
				
				
				
				// An exact result under 100 characters goes inline in the formula with the label.
				// Any other is printed below as wrapped lines of 35 characters.
				if( scale == 0 && truncatedNumber.length() < 100 ){
					// The placeholders inputValueStr and value_ are replaced. toPlainString keeps
					// an input typed as 1E2 from showing in exponent form.
					String s="$$ \\cl'yellowclass'{√{inputValueStr} = value_ ⇒\\;It\\;is \\;not \\;Irrational }$$";
					result.append(s.replace("inputValueStr",inputNumber.toPlainString()).replace("value_",truncatedNumber));
				}else{
					// Only the label goes in the formula; the digits go into a centred paragraph
					// so that long results wrap.
					String s="$$ \\cl'yellowclass'{√{inputValueStr} = }$$";
					result.append(s.replace("inputValueStr",inputNumber.toPlainString()));
					result.append("<p style=\"color: white;text-align:center\">");
					result.append(fragment.wrapText(truncatedNumber));
					result.append("</p>");
				}
			}
			else{
				String truncatedNumber ;
				int roundUpto = Integer.parseInt(fragment.decimalSpinner.getSelectedItem().toString());
				// Math.cbrt accepts negatives, so -8 gives -2 with scale 0 and takes the exact
				// path.
				BigDecimal cbrt=new BigDecimal(Math.cbrt(inputNumber.doubleValue())).stripTrailingZeros();
				int scale=cbrt.stripTrailingZeros().scale();
				if(scale<=0){
					scale=0;
				}
				
				if( scale == 0 ){
					truncatedNumber = cbrt.toPlainString();
					
				}else {
					// integer part, then the decimals computed digit by digit
					long number = cbrt.longValue();
					BigDecimal a=new BigDecimal(number);
					// For input 10: the integer part is 2 and the remainder is 10 − 8 = 2. The
					// remainder and 2 are passed to RootCalculator.cubeRootDigits to produce the
					// decimals.
					String floatPart=RootCalculator.cubeRootDigits(inputNumber.subtract((a.multiply(a.multiply(a)))),a,1,roundUpto);
					// longValue truncates toward zero, so between -1 and 0 the sign is put back.
					truncatedNumber = (number == 0 && inputNumber.signum() < 0 ? "-" : "") + number + "." + floatPart ;
				}		
				// Uses the same length limit and layout rule as the square root branch.
				if( scale == 0 && truncatedNumber.length() < 100 ){
					String s="$$ \\cl'yellowclass'{√^3{inputValueStr} = value_ ⇒\\;It\\;is \\;not \\;Irrational }$$";
					result.append(s.replace("inputValueStr",inputNumber.toPlainString()).replace("value_",truncatedNumber));
				}else{
					String s="$$ \\cl'yellowclass'{√^3{inputValueStr} = }$$";
					result.append(s.replace("inputValueStr",inputNumber.toPlainString()));
					result.append("<p style=\"color: white;text-align:center\">");
					result.append(fragment.wrapText(truncatedNumber));
					result.append("</p>");
				}
			}
		
		}
		else{
			String optionSelectedConstant=fragment.constantSpinner.getSelectedItem().toString();
			// The text is kept as read, because here the spinner holds the constant options.
			String roundUpto=fragment.decimalSpinner.getSelectedItem().toString();
			
			// Matched by exact label text; any label other than pi or the golden ratio falls
			// through to Euler's number.
			if(optionSelectedConstant.equals("Pi(\u03c0)")){
				resultMessage=fragment.getResources().getString(R.string.pi);
			
				// Keeps the first roundUpto+1 characters of the string resource; with 10 this
				// keeps 11 characters.
				resultMessage=resultMessage.substring(0,new Integer(roundUpto).intValue()+1);
				
				result.append("$$ \\cl'yellowclass'{Pi(\u03c0) = }$$");
				
			}else if( optionSelectedConstant.equals("Golden Ratio(\u03c6)")){
				resultMessage=fragment.getResources().getString(R.string.phi);
				
				resultMessage=resultMessage.substring(0,new Integer(roundUpto).intValue()+1);
			
				result.append("$$ \\cl'yellowclass'{Golden \\;Ratio(\u03c6) = }$$");
			}else{
				resultMessage=fragment.getResources().getString(R.string.euler);
				resultMessage=resultMessage.substring(0,new Integer(roundUpto).intValue()+1);
				result.append("$$ \\cl'yellowclass'{Euler's\\; Number(e) = }$$");
			}
			
			
			result.append("<p style=\"color: white;text-align:center\">");
			
			// The digits are wrapped into 35-character lines, just as long root results are.
			result.append(fragment.wrapText(resultMessage));
			
			result.append("</p>");
			
			
		}
		
		result.append("$${}$$");
		StringBuilder startText1=new StringBuilder().append("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 2;margin: 2;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
		String html=AppUtils.joinBuffers(result,startText1,"</div></html>");
		// The view is made visible before the page loads, because clearResult hid it at the start
		// of the run.
		fragment.resultWebView.setVisibility(View.VISIBLE);
		fragment.resultWebView.loadDataWithBaseURL("file:///android_asset/",html, "text/html", "utf-8", null);
		
	}
}
