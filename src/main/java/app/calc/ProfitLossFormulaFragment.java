/*
 * Builds a fixed HTML page of profit and loss formulas and shows it in a WebView, where the
 * bundled jqmath scripts typeset the $$-delimited expressions. onCreateView inflates the layout,
 * loads an ad into the view returned by AppUtils.navigateAndFind, and configures the WebView
 * through AppUtils. It then assembles the page from a style block, the script includes and the
 * formula markup, and loads it. No input is read, so the page is the same on every call.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class ProfitLossFormulaFragment extends Fragment {
 public AdView adView;
 public WebView wv;

 @Nullable
 @Override
 public View onCreateView(@NonNull LayoutInflater inflater,
  @Nullable ViewGroup container,
  @Nullable Bundle savedInstanceState) {
  View v = inflater.inflate(R.layout.fragment_formula, container, false);
  String formulaText = "Profit-Loss Formula";
  // The returned view is cast to AdView, so a view of any other type makes this line throw
  // ClassCastException.
  adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), formulaText, v, R.id.adView);
  AdRequest adRequest = AppUtils.buildAdRequest();
  adView.loadAd(adRequest);

  wv = (WebView) v.findViewById(R.id.wv);
  AppUtils.setDefaultWebClient(wv);
  AppUtils.configureWebView(wv, true, true);

  // Starts the WebView on an empty page with the asset base URL; the finished document loaded at
  // the end of this method replaces it.
  wv.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);

  String css = ".blueclass *{ color:blue ;}";
  css += "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}";

  StringBuilder html = new StringBuilder()
   .append("<html><body><style>").append(css)
   .append("</style>")
   .append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
    "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
    "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
    "</body>")
   .append("<div>");


  StringBuffer formulaBuffer = new StringBuffer();

  formulaBuffer.append("<p style=\"color: Black;text-align:left\">Let's Say Cost Price is <b>CP</b></p>");
  formulaBuffer.append("<p style=\"color: Black;text-align:left\">Let's Say Selling Price is <b>SP</b></p>");

  formulaBuffer.append("<p style=\"color: Red;text-align:left\"><b>If SP > CP, then we have a Profit</b></p>");
  // Each $$...$$ block is one display formula; the \cl'blueclass' wrapper gives it the class that
  // the .blueclass rule in css colours blue.
  formulaBuffer.append("$${ " + "\\" + "cl'blueclass'{" + "\\" + "text'Profit'= SP -CP}}$$");
  formulaBuffer.append("$${ " + "\\" + "cl'blueclass'{" + "\\" + "text'Profit %'= (SP-CP)/{CP} ×" + " 100}}$$");


  formulaBuffer.append("<p style=\"color: Red;text-align:left\"><b>" + "If SP < CP, then we have a Loss</b></p>");
  formulaBuffer.append("$${ " + "\\" + "cl'blueclass'{" + "\\" + "text'Loss'= CP -SP}}$$");
  formulaBuffer.append("$${ " + "\\" + "cl'blueclass'{" + "\\" + "text'Loss %'= (CP-SP)/{CP} ×" + " 100}}$$");

  formulaBuffer.append("$${" + "}" + "$$");

  html.append(formulaBuffer.toString());

  html.append("</div></html>");

  wv.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "utf-8", null);

  return v;
 }
}
