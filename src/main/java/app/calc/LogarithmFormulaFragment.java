/*
 * Shows a fixed list of eleven logarithm identities in a WebView. Each identity is written in
 * jqmath markup and appended to a buffer. The HTML head with the stylesheet and scripts is then
 * put in front of the buffer, and the page loads from the asset base URL so the relative
 * mathscribe/ paths resolve. Nothing depends on user input, so the page is built once per
 * onCreateView.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LogarithmFormulaFragment extends Fragment {

    public WebView webView;
    public AdView adView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_formula,container,false);
        MainActivity activity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(activity,"Logarithm Formulas",view,R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        webView = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView, true, true);

        // The view is first given empty content with null data; the finished formula page loaded
        // at the end of this method replaces it.
        webView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);

        StringBuffer buffer = new StringBuffer();
        // The \cl'…' markers tag parts of a formula with the blueclass and redclass names, which
        // the style block below colours blue and red.
        buffer.append("$$ 1.\\;\\cl'redclass'{If\\; a^y = x,} \\;then\\; \\cl'blueclass' { log_ax=y}, \\text'where  a > 0 and a ≠ 1' $$");
        // Each empty display block between formulas adds vertical space so the numbered identities
        // do not run together.
        buffer.append("$${}$$");
        buffer.append("$$2.\\; \\cl'blueclass'{ log_a1 = 0}$$");
        buffer.append("$${}$$");
        buffer.append("$$3.\\; \\cl'blueclass'{ log_aa = 1}$$");
        buffer.append("$${}$$");
        buffer.append("$$4.\\; \\cl'blueclass'{ log_a(xy) = log_ax+log_ay}$$");
        buffer.append("$${}$$");
        buffer.append("$$ 5.\\;\\cl'blueclass'{ log_a(x/y) = log_ax-log_ay}$$");
        buffer.append("$${}$$");
        buffer.append("$$ 6.\\;\\cl'blueclass'{ log_a(x^n) = nlog_ax}$$");
        buffer.append("$${}$$");
        buffer.append("$$7.\\; \\cl'blueclass'{ log_x(x^a) = a}$$");
        buffer.append("$${}$$");
        buffer.append("$$ 8.\\;\\cl'blueclass'{ log_xy = {log\\;y}/{log\\;x}}$$");
        buffer.append("$${}$$");
        buffer.append("$$9.\\; \\cl'blueclass'{ log_xy = 1/{log_yx}}$$");
        buffer.append("$${}$$");
        buffer.append("$$ 10.\\;\\cl'blueclass'{ log_xy = log_xa × log_ay}$$");
        buffer.append("$${}$$");
        buffer.append("$$11.\\; \\cl'blueclass'{ e^{log\\;x} = x}$$");
        String html1 = "<html><body>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>" +
                ".blueclass *{ color:blue ;}" +
                ".redclass *{ color:red ;}" +
                "fmath.ma-block\t{text-align: left;}" +
                "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}" +
                "</style>" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>";

        // The header goes in at index 0 after all formulas are appended, so the page order is
        // head, formulas, then the closing tags added next.
        buffer.insert(0,html1);
        buffer.append("</div></html>");
        String html = buffer.toString();
        webView.loadDataWithBaseURL("file:///android_asset/",html, "text/html", "utf-8", null);
        return view;
    }
}
