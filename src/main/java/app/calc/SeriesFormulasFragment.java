/*
 * Shows a fixed reference page of series formulas in a WebView, typeset by jqMath, with an ad
 * banner above or beside it. The formulas cover arithmetic, geometric and harmonic progressions
 * and the sums of the first n natural numbers, their squares and their cubes. onCreateView loads
 * the ad and configures the WebView, then builds the formula markup in a buffer. It wraps that
 * markup in a page that pulls the jqMath stylesheet and scripts from the app's assets, and loads
 * it. The content does not change after creation.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Sum Of Series Formulas Fragment class
 */

public class SeriesFormulasFragment extends Fragment {


    /**
     * Both are assigned in onCreateView; nothing else in this class reads them afterwards.
     */
    public AdView adView;
    public WebView webView;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        final View fragmentView = inflater.inflate(R.layout.fragment_formula, container, false);

        // The fragment's activity is expected to be a MainActivity; any other activity type throws
        // ClassCastException here.
        final MainActivity mainActivity = (MainActivity)requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(mainActivity,
                "Series Formulas", fragmentView, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();

        adView.loadAd(adRequest);

        // initialise jqmath
        webView = fragmentView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView, true, true);

        // Loads a blank page first; it is replaced by the formula page loaded at the end of this
        // method.
        webView.loadDataWithBaseURL("file:///android_asset/", null,
                "text/html", "utf-8", null);

        StringBuffer stringBuffer = new StringBuffer();

        // Each $$...$$ block is display math for jqMath. \cl'blueclass' tags the expression with a
        // CSS class that the page style colours blue. Backslashes are doubled only because of Java
        // string escaping.
        stringBuffer.append("<p style=\"color: Red;\"><b>1. Arithmetic Progression(AP)</b></p>");
        stringBuffer.append("$$ \\cl'blueclass'{ Nth\\;Term(a_n)=a+(n-1)d}$$");
        // \text'...' shows its contents as literal words, and \; inserts a space.
        stringBuffer.append("$${ \\cl'blueclass'{\\text'a, a+d, a+2d,...,a+(n-1)d are in AP'\\; }}$$");
        // In jqMath, ↙ and ↖ put the lower and upper limits on the summation sign.
        stringBuffer.append("$$ \\cl'blueclass'{Sum(s_n) = ∑↙{i=1}↖n a_i = a_1+a_2+...+a_n}$$");
        stringBuffer.append("$$ \\cl'blueclass'{s_n=n{({a_1+a_n}/2)= n/2[2a+(n-1)d]}}$$");


        stringBuffer.append("<p style=\"color: Red;\"><b>2. Geometric Progression(GP)</b></p>");
        stringBuffer.append("$$ \\cl'blueclass'{ Nth\\;Term(a_n)=ar^{(n-1)}}$$");
        stringBuffer.append("$${ \\cl'blueclass'{\\text'a, ar, ar^2,...,ar^(n-1) are in GP'\\; }}$$");
        stringBuffer.append("$$ \\cl'blueclass'{Sum(s_n) = ∑↙{i=1}↖n a_i = a_1+a_2+...+a_n}$$");
        stringBuffer.append("$$ \\cl'blueclass'{for \\;r\\;=\\;1, s_n= \\;a × n}$$");
        stringBuffer.append("$$ \\cl'blueclass'{for \\;r\\;≠\\;1, s_n=a{(1-r^n)/(1-r)}}$$");

        stringBuffer.append("<p style=\"color: Red;\"><b>3. Harmonic Progression(HP)</b></p>");
        stringBuffer.append("$${ \\cl'blueclass'{\\text'Reciprocals of the terms of AP are in HP'\\; }}$$");
        stringBuffer.append("$$ \\cl'blueclass'{1/a, 1/{a+d}, 1/{a+2d},...,1/{a+(n-1)d}\\; are\\; in\\; HP}$$");
        stringBuffer.append("$${ \\cl'blueclass'{\\text'If a, b and c are in HP, then '\\; b = {2ac}/{a+c}}}$$");

        stringBuffer.append("<p style=\"color: Red;\"><b>4. Sum of first n natural numbers</b></p>");
        stringBuffer.append("$$ \\cl'blueclass'{1+2+3+...+n = {n(n + 1)}/2}$$");

        stringBuffer.append("<p style=\"color: Red;\"><b>5. Sum of square of first n natural numbers</b></p>");
        stringBuffer.append("$$ \\cl'blueclass'{1^2+2^2+3^2+...+n^2 = {1}/6n(n + 1)(2n+1)}$$");

        stringBuffer.append("<p style=\"color: Red;\"><b>6. Sum of cube of first n natural numbers</b></p>");
        stringBuffer.append("$$ \\cl'blueclass'{1^3+2^3+3^3+...+n^3 = {1}/4(n ^2){(n + 1)}^2}$$");


        // The div style gives the formulas a white box with a red border and scrollbars, so wide
        // formulas can scroll instead of being cut off.
        String mathHTML =
                "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n"
                        + "<style>"
                        + ".blueclass *{ color:blue ;}"
                        + ".redclass *{ color:red ;}"
                        + "div {background-color: white;"
                        + "overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}"
                        + "</style>"
                        + "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n"
                        + "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n"
                        + "</body><div>" + stringBuffer.toString() + "</div></html>";

        // The asset base URL lets the relative mathscribe/ paths in the page resolve to files in
        // the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", mathHTML, "text/html", "utf-8", null);




        return fragmentView;




    }
}
