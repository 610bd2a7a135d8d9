/*
 * Builds the squares and cubes screen. OK parses the typed number as a BigDecimal, computes its
 * exact square and cube, and renders both as jqMath display formulas in a WebView that loads its
 * scripts from the app assets. Invalid input shows a field error and hides the WebView. Reset
 * clears the field and hides the page, and the banner ad is loaded once when the view is created.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;

public class SquaresFragment extends Fragment {
	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_squares, container, false);
		Button ok = view.findViewById(R.id.btn),
				reset = view.findViewById(R.id.reset);
		WebView webView = view.findViewById(R.id.wv);
		final EditText inputValue = view.findViewById(R.id.inputValue);
		// JavaScript must be on for the jqMath and jQuery scripts to render the formulas. The
		// plain WebViewClient keeps page loads inside this view.
		webView.setWebViewClient(new WebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		AdRequest adRequest = new AdRequest.Builder().build();	
		// The host must be MainActivity. The result is cast to AdView and given the ad request
		// built just above.
		AdView adView = (AdView) AppUtils.navigateAndFind((MainActivity)
				requireActivity(), "Squares and Cubes", view, R.id.adView);
		adView.loadAd(adRequest);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blanks the page first, so a failed parse below leaves no old formulas behind.
				webView.loadDataWithBaseURL("file:///android_asset/", "",
					"text/html", "utf-8",null);
				String inputValueStr = inputValue.getText().toString();
				BigDecimal inputValueBigDec;
				// An empty or malformed entry sets an error, hides the WebView and returns before
				// any HTML is built.
				try {
					inputValueBigDec = new BigDecimal(inputValueStr);
				} catch (Exception e) {
					inputValue.setError("Please enter valid number");
					webView.setVisibility(View.INVISIBLE);
					return;
				}
				// BigDecimal products are exact, so 1.5 gives 2.25 and 3.375 with no rounding.
				BigDecimal square = inputValueBigDec.multiply(inputValueBigDec);
				BigDecimal cube = inputValueBigDec.multiply(inputValueBigDec).
					multiply(inputValueBigDec);
				String squaresHtmlPrefix =
					"<html>\n<body>\n<style>body {background-color: " +
					"powderblue;}</style>",
				squaresHtmlSuffix = "<link rel=\"stylesheet\" href=\"" +
					"mathscribe/jqmath-0.4.3.css\">\n" +
					"<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
					"<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" " +
					"charset=\"utf-8\"></script>\n</body>\n</html>";
				// Fills each template with String.replace. Input 3 produces "$$ {3} ^ {2} = 9$$"
				// and "$$ {3} ^ {3} = 27$$". A parsed number cannot contain the words square or
				// cube, so the second replace only hits the placeholder. The script tags come
				// after the formulas so the page content exists when the scripts run.
				String updatedHtmlPrefix = AppUtils.newBuilderWith(
					squaresHtmlPrefix).
					append("$$ {inputValueStr} ^ {2} = square$$\n".
					replace("inputValueStr", inputValueStr).
					replace("square", square.toPlainString()))
					.append("<br/>")
					.append("$$ {inputValueStr} ^ {3} = cube$$\n".
							replace("inputValueStr", inputValueStr)
							.replace("cube", cube.toPlainString()))
					.append(squaresHtmlSuffix).toString();
				// The view may have been hidden by an earlier invalid entry or a reset, so it is
				// shown again before loading.
				webView.setVisibility(View.VISIBLE);
				webView.loadDataWithBaseURL("file:///android_asset/",
					updatedHtmlPrefix, "text/html","utf-8", null);
			}
		});
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset returns the screen to its starting state: blank page, empty field, no
				// error and the WebView hidden.
				webView.loadDataWithBaseURL("file:///android_asset/", "",
					"text/html", "utf-8",null);
				inputValue.setText("");
				inputValue.setError(null);
				webView.setVisibility(View.INVISIBLE);
			}
		});
		return view;
	}
}
