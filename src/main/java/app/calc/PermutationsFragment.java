/*
 * Shows a fixed page of permutation and combination formulas. The HTML is built in Java and
 * rendered in a WebView by the jqMath scripts and stylesheet from the app assets. The same call
 * also finds the banner ad, which is then loaded. No user input is read, so the page is the same
 * on every visit.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PermutationsFragment extends Fragment {
	/**
	 * Both views are kept in fields after onCreateView, and stay null until it runs.
	 */
	public WebView webView;
	public AdView adView;

	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_formula, container,
				false);
		
		// The host must be MainActivity. The call gets the title text and the inflated view, and
		// its result is cast to AdView before the ad request is loaded.
		adView = (AdView) AppUtils.navigateAndFind(
				(MainActivity) requireActivity(),
				"Permutations-Combinations Formulas", view, R.id.adView);
		AdRequest adRequest = AppUtils.buildAdRequest();
		adView.loadAd(adRequest);
		webView = (WebView)view.findViewById(R.id.wv);
		AppUtils.setDefaultWebClient(webView);
		AppUtils.configureWebView(webView, true, true);
		// Loads an empty page first, so the view is blank until the formula page below replaces
		// it.
		webView.loadDataWithBaseURL("file:///android_asset/",null, "text/html",
				"utf-8",null);
		// Text between $ signs is jqMath markup. \cl'blueclass' tags a fraction with the blueclass
		// CSS class so it renders blue. With n=5 and r=2 the shown formulas give 5!/3! = 20
		// permutations and 5!/(2!3!) = 10 combinations.
		String equationStr =
				new StringBuffer()
						.append("<p style=\"color: Red;\">" +
												"<b>1. Permutations</b>" +
												"</p>")
						.append("<p style=\"color: blue;text-align:center;\">" +
												"<b><sup>n</sup>P<sub>r</sub> = $" +
												"\\cl'blueclass'{{n!}/{(n-r)!}}" +
												"$</b></p>")
						.append("<p style=\"color: Red;\"><b>2. Combinations</b>" +
												"</p>")
						.append("<p style=\"color: blue;text-align:center;\">" +
												"<b><sup>n</sup>C<sub>r</sub> = $" +
												"\\cl'blueclass'{{n!}/{r!(n-r)!}}" +
												"$</b></p>")
						.append("<p style=\"color: blue;text-align:center;\">" +
												"<b><sup>n</sup>C<sub>r</sub> = " +
												"<sup>n</sup>C<sub>n-r</sub></b>" +
												"</p>")
						.append("<p style=\"color: blue;text-align:center;\">" +
												"<b><sup>n</sup>C<sub>r</sub> + " +
												"<sup>n</sup>C<sub>r-1</sub> = " +
												"<sup>n+1</sup>C<sub>r</sub></b>" +
												"</p>")
						.append("<p style=\"color: blue;text-align:center;\">" +
												"<b><sup>m+n</sup>C<sub>m</sub> = $" +
												"\\cl'blueclass'{{(m+n)!}/{m!n!}}" +
												"$</b></p>").toString();
		String toFormat =
				new StringBuilder()
						.append("<html><body><link rel=\"stylesheet\" " +
										"href=\"mathscribe/jqmath-0.4.3.css\">\n" +
										"<style>.blueclass *{ color:blue ;}" +
										".redclass *{ color:red ;}div {" +
										"background-color: " +
										"white;overflow-x:scroll;" +
										"overflow-y:scroll;border: solid red;" +
										"padding: 10;margin: 10;}" +
										"</style><script src=\"mathscribe/" +
										"jquery-3.4.0.min.js\"></script>\n" +
										"<script src=\"mathscribe/" +
										"jqmath-etc-0.4.6.min.js\" charset=\"" +
										"utf-8\"></script>\n" +
										"</body><div>").append(equationStr)
						.append("</div></html>").toString();
		// This second load replaces the blank page with the finished formula page.
		webView.loadDataWithBaseURL("file:///android_asset/",toFormat,
				"text/html","utf-8",null);
		return view;
	}
}
