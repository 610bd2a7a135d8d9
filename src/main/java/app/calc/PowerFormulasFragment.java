/*
 * Shows a fixed page of nine exponent rules, written as jqMath markup, in a WebView under an ad
 * banner; nothing on the page reacts to input.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;

public class PowerFormulasFragment extends Fragment {

	public AdView adView;
	public WebView webView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View view = inflater.inflate(R.layout.fragment_formula, container, false);
		adView=(AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(), "Power Formulas",view,R.id.adView);
	    AdRequest adRequest=AppUtils.buildAdRequest();
	    adView.loadAd(adRequest);
		 webView = (WebView) view.findViewById(R.id.wv);
		 AppUtils.setDefaultWebClient(webView);
		 AppUtils.configureWebView(webView, true, true);
	      webView.loadDataWithBaseURL("file:///android_asset/", null, 
	               "text/html", "utf-8", null);
	      
	      // \; is a math space, and each empty $${}$$ block works as a spacer line between
	      // formulas.
	      StringBuffer latexOutput=new StringBuffer();
	      // \cl'blueclass' and \cl'redclass' tag parts of the math for the colour rules defined in
	      // the page's style block.
	      latexOutput.append("$$ 1.\\;  \\cl'blueclass'{ x^a x^b = x^(a+b)}$$");
	      latexOutput.append("$${}$$");
	      latexOutput.append("$$ 2.\\;  \\cl'blueclass'{ x^a y^a = (xy)^a}$$");
	      latexOutput.append("$${}$$");
	      latexOutput.append(" $$3.\\;  \\cl'blueclass'{ {x^a} / {y ^a} =(x/y)^a}$$");
	      AppUtils.appendFourToBuffer(latexOutput, "$${}$$"," $$4.\\;  \\cl'blueclass'{ (x^a)^b = x^(ab)}$$", "$${}$$"," $$ 5.\\; \\cl'blueclass'{ x^(-a) = 1/{x^a}}$$");
	      AppUtils.appendFourToBuffer(latexOutput, "$${}$$"," $$6.\\;  \\cl'blueclass'{ x^(a-b) = {x^a}/{x^b}}$$", "$${}$$"," $$7.\\;  \\cl'blueclass'{ x^0 = 1} \\cl'redclass' {\\;,x\\;\u2260\\;0}$$");
	     
	      
	      // The mathscribe stylesheet and scripts are linked by relative paths, which resolve
	      // through the asset base URL used when loading.
	      String htmlString="<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>";
	      htmlString=htmlString+latexOutput;
	   	  // Rules 8 and 9 are added straight onto the HTML string after the buffered rules 1 to 7,
	   	  // so they appear last.
	   	  htmlString=htmlString+"$${}$$"+" $$8.\\;  \\cl'redclass'{If \\;x^a = x^b}\\; then \\cl'blueclass' {\\;a\\;=\\;b}$$";
	   	  htmlString=htmlString+"$${}$$"+" $$ 9.\\; \\cl'redclass'{If \\; x^a = y^a}\\; then \\cl'blueclass' {\\;x\\;=\\;y}$$"; 	  

		 // Closes the div opened at the end of the head string, which wraps all the formulas.
		 htmlString=htmlString+"</div></html>";    
	      webView.loadDataWithBaseURL("file:///android_asset/", 
	                htmlString, "text/html", "utf-8", null);
	      
		 
		 return view;
	}

}
