/*
 * Shows a fixed reference page with the simple and compound interest formulas, drawn as jqMath
 * markup in a WebView. onCreateView looks up and loads the ad view through AppUtils, sets up the
 * WebView, then builds a styled HTML page from the formula fragments and loads it. Nothing is
 * computed and there is no user input.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class InterestFormulaFragment extends Fragment {
    public AdView adView;
    public WebView webView;

    public InterestFormulaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_formula, container, false);

        MainActivity ac = (MainActivity) requireActivity();
        adView =  (AdView) AppUtils.navigateAndFind(ac,"Interest Formulas",view,R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();

        adView.loadAd(adRequest);
        webView =  view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView,true, true);
        // This first load has null data; the formula page built below is loaded over it at the end
        // of the method.
        webView.loadDataWithBaseURL("file:///android_asset/",null, "text/html", "utf-8",null);

        // Each formula block is a red heading, a $$...$$ jqMath expression wrapped in
        // \cl'blueclass' so it uses the blue colour from strCss, and a black line naming the
        // variables.
        StringBuffer mathHolder  = new StringBuffer();

        //P = Principal

        mathHolder.append("<p style=\"color: Red;text-align:left\"><b>1. Simple Interest Formula</p>")
                .append("$$\\cl'blueclass'{Simple\\; Interest(I) = {P \\:×\\: r \\:×\\: t}/{100}}$$")
                .append("<p style=\"color: Black;text-align:left\">Where , P = Principal, r = Annual Rate, t = time in years</p>");

        //n = number of times interest is compounded per time period
        //t = number of time periods
        mathHolder.append("<p style=\"color: Red;text-align:left\"><b>2. Compound Interest Formula</p>")
                .append("$$\\cl'blueclass'{Amount(A) = P\\:×\\:{(1 + {r}/{100 \\:×\\: n})} ^ {n \\:×\\: t}}$$")
                .append("<p style=\"color: Black;text-align:left\">Where , P = Principal, r = Annual Rate, n = " +
                        "number of times interest is compounded per time period, t = number of time periods</p>")

                .append("$${}$$");

        // The div rule gives the formula block a white background, a red border and scrollbars
        // both ways, so long expressions scroll rather than get cut off.
        String strCss = "<style>" +
                ".blueclass *{ color:blue ;}" +
                "div {" +
                        "background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}" +
                "</style>";

        StringBuilder strBuilder = new StringBuilder().append("<html><body>" + strCss + "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>");

        strBuilder.append(mathHolder).append("</div></html>");
        // The asset base URL makes the relative mathscribe/ paths load the jqMath stylesheet and
        // scripts from the app's bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/",strBuilder.toString(),"text/html","utf-8",null);

        return view;
    }


}
