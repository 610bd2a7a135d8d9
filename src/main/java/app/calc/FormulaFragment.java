/*
 * Shows a fixed reference page with Cramer's rule for two linear equations and the quadratic root
 * formula, rendered as jqmath inside a WebView. It sets the screen title and loads a banner ad,
 * then builds the math markup in a buffer. That buffer is wrapped in an HTML head carrying the
 * jqmath assets and blue and red text classes, and the result is loaded against the asset base URL
 * so the relative script and style paths resolve. There are no inputs or listeners, and the page
 * is built again each time the view is created.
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
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;
import com.google.android.gms.ads.AdRequest;

public class FormulaFragment extends Fragment
{
	public WebView webView;
	public AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_formula, container, false);
		adView = (AdView) AppUtils.navigateAndFind(((MainActivity) requireActivity()), "Equation Formulas", view, R.id.adView); 
		AdRequest adRequest = AppUtils.buildAdRequest();
		adView.loadAd(adRequest);
		webView = view.findViewById(R.id.wv);
		AppUtils.setDefaultWebClient(webView); 
		AppUtils.configureWebView(webView, true, true);
		// This first load is replaced by the full page loaded at the end of this method.
		webView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);
		StringBuffer html = new StringBuffer();
		html.append("<p style=\"color: Red;text-align:left\"><b>1. Cramer’s Rule to Solve Two Equations with Two Unknowns</p>");
		html.append("<p>For the below two linear equations:</p>");
		html.append("$${a_1x+b_1y=c_1}$$");
		html.append("$${a_2x+b_2y=c_2}$$");
		html.append("<p>Using Cramer’s Rule:</p>");
		// The second Cramer line uses the same denominator D as the first, and both carry the D≠0
		// condition because each fraction divides by that determinant.
		AppUtils.appendFourToBuffer(html,
			"$$\\cl'blueclass'{x = D_x/D = {[\\table c_1, b_1; c_2, b_2]}/{[\\table a_1,  b_1; a_2, b_2]} = {c_1b_2-b_1c_2}/{a_1b_2-b_1a_2}, D≠0}$$",
			"$$\\cl'blueclass'{y = D_y/D = {[\\table a_1, c_1; a_2, c_2]}/{[\\table a_1,  b_1; a_2, b_2]} = {a_1c_2-c_1a_2}/{a_1b_2-b_1a_2}, D≠0}$$",
			"<p style=\"color: Red;text-align:left\"><b>2. For a quadratic equation $ax^2+bx+c=0$ with $a≠0$,the roots are derived from the below formula:</b></p>",
			"$${}$$");
		html
			.append("$$ \\cl'blueclass'{ x={-b±√{b^2-4ac}}/{2a}}$$")
			.append("$${}$$");
		// The body buffer goes between the header builder and the closing tags, producing a single
		// HTML string.
		String toHtml =
		AppUtils.joinBuffers(
				html,
			new StringBuilder()
			.append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"),
				"</div></html>");
		webView.loadDataWithBaseURL("file:///android_asset/", toHtml, "text/html", "utf-8", null);
		return view;
	}
}
