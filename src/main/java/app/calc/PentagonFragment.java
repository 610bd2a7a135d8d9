/*
 * Computes the area and perimeter of a regular pentagon from a side length and shows the worked
 * formulas as jqMath in a WebView. Edits to the input clear the result. The run button parses the
 * side and rejects non-numbers and values not above zero with a field error. Otherwise it gets the
 * area from pentagonArea and the perimeter as five times the side, with at most five decimals, and
 * passes both to showResult; an exception there shows a short error text. Reset hides the result
 * and empties the field.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PentagonFragment extends Fragment {
	
	public AdView adView;
	public EditText inputValue;
	public WebView resultWebView;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				final View result =inflater.inflate(R.layout.fragment_pentagon, container, false);
		
		adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(),"Pentagon",result,R.id.adView);
		adView.loadAd(AppUtils.buildAdRequest());
		resultWebView =(WebView)result.findViewById(R.id.wv);
		AppUtils.setDefaultWebClient(resultWebView);
		Button run=(Button)AppUtils.configureWebAndFind(resultWebView,true,true,result,R.id.btn);
		Button reset=(Button)result.findViewById(R.id.reset);
		
		
		
		
		inputValue =(EditText)result.findViewById(R.id.inputValue);
		inputValue.addTextChangedListener(new TextWatcher()  {
			
			
			public void afterTextChanged(Editable s) {
			
			
			}
			
			
			public void beforeTextChanged(CharSequence s, int start,
				int count,  int after) {
			
			}
			
			
			@Override
			public void onTextChanged(CharSequence s,  int start,
				int before,  int count) {
			clearResult(PentagonFragment.this);
			
			}
			});
		
		run.setOnClickListener(new View.OnClickListener() {
		
		
		
		
			public void onClick( View v) {
			
			
			clearResult(PentagonFragment.this);
			
			BigDecimal sideBigDecimal,areaBigDecimal,perimeterBigDecimal;
			try {
				String side = inputValue.getText().toString();
				sideBigDecimal=new BigDecimal(side);
				
			} catch (Exception e) {
				inputValue.setError("Please enter valid value");
				return;
			}
			
			
			// Zero and negative sides go to the error branch.
			if(sideBigDecimal.compareTo(BigDecimal.ZERO)>0){
				try {
					String sideText=sideBigDecimal.toPlainString();
					areaBigDecimal=pentagonArea(sideBigDecimal,new BigDecimal(5));
					perimeterBigDecimal=sideBigDecimal.multiply(new BigDecimal(5)).stripTrailingZeros();
					// keep at most five decimal places
					if(perimeterBigDecimal.stripTrailingZeros().scale()>5){
						// With side 1.234567 the perimeter is 6.172835, which has scale 6, and
						// HALF_UP gives 6.17284.
						perimeterBigDecimal=perimeterBigDecimal.setScale(5,RoundingMode.HALF_UP);
					}
					// Stripping again drops zeros left by setScale: side 1.2000002 gives 6.000001,
					// which rounds to 6.00000 and is shown as 6.
					showResult(PentagonFragment.this,sideText,areaBigDecimal,perimeterBigDecimal.stripTrailingZeros());
				} catch (Exception e) {
					resultWebView.setVisibility(View.VISIBLE);
					resultWebView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
				}
				
				
				
			}else{
			inputValue.setError("Enter value greater than Zero");
			}
			
			}
		});
		
		reset.setOnClickListener(new View.OnClickListener() {
		
		
		
		
			public void onClick( View v) {
			resultWebView.setVisibility(View.GONE);
			resultWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
			inputValue.setError(null);
			inputValue.setText("");
			}
		});
		
		
		
		
		return result;
	}
	public static BigDecimal pentagonArea(BigDecimal a,BigDecimal NumberOfSides ){
		// 180/n is integer division, giving 36 for 5 sides.
		BigDecimal t=new BigDecimal(180/NumberOfSides.intValue());
		
		// The apothem is a/(2·tan 36°), rounded to five places before it is used. For a = 1 this
		// is 1/1.453085…, which gives 0.68819.
		BigDecimal apothem=a.divide((new BigDecimal(2).multiply(new BigDecimal(Math.tan(Math.toRadians(t.doubleValue())))))
				, 5,RoundingMode.HALF_UP).stripTrailingZeros();
		
		BigDecimal b=a.multiply(NumberOfSides).multiply(apothem);		
		
		// For a = 1: 1 × 5 × 0.68819 = 3.44095, halved to 1.720475, and HALF_UP at five places
		// gives 1.72048.
		BigDecimal  area=b.divide(new BigDecimal(2), 5,RoundingMode.HALF_UP).stripTrailingZeros();
		
		
		
		return area;
	}
		public static void clearResult(PentagonFragment fragment){
		
			fragment.resultWebView.setVisibility(View.GONE);
			// Loads an empty string rather than null to blank the page.
			fragment.resultWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
		
	}
		/**
		 * a is the side text as typed (plain form), put verbatim into every formula. The body
		 * order is: side, general area formula, substituted formula, area result, perimeter line.
		 */
		public static void showResult(PentagonFragment fragment,String a,BigDecimal area,BigDecimal perimeter ){

			StringBuilder result=AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
			
			StringBuffer startText=new StringBuffer();
			String t="$$ \\cl'yellowclass'{Here,\\;Side(a) = a_}$$";
			AppUtils.appendReplaceAndSuffix(t, "a_", a,startText,"$$ \\cl'myclass'{Area = {5a^2}/{4 × tan({180}/5)}}$$");
			
			String finText="$$ \\cl'yellowclass'{Area = b_}$$";
			String finMathml="$$ \\cl'myclass'{Area = {5 × a_^2}/{4 × tan({180}/5)}}$$";
			// The string returned here, which is built with the computed area, fills the b_ slot
			// of the area result line.
			String c=AppUtils.appendReplaceReturnPlain(finMathml, "a_", a, startText, area);
			finText=finText.replace("b_", c);
			startText.append(finText);
			String startFinText="$$ \\cl'yellowclass'{Perimeter = 5a = 5 × a_ = c_}$$";
			startFinText=startFinText.replace("a_",a);
			startFinText=startFinText.replace("c_",perimeter.toPlainString());
			startText.append(startFinText);
			result.append(startText.toString());
			result.append("</div></html>");
			fragment.resultWebView.setVisibility(View.VISIBLE);
			fragment.resultWebView.loadDataWithBaseURL("file:///android_asset/", result.toString(), "text/html", "utf-8", null);
			
		
	}
}
