/*
 * Shows a single scrollable page of probability formulas under a banner ad. The formulas are
 * written as jqMath markup into one buffer, wrapped in an HTML shell that pulls the jqMath
 * stylesheet and scripts from the app's assets, and loaded into one WebView that is configured
 * first.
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
 * Fragment for Probability formulas
 */
public class ProbabilityFormulasFragment extends Fragment {
    /**
     * Assigned in onCreateView from the result of AppUtils.navigateAndFind, then given an ad
     * request.
     */
    public AdView adView;
    /**
     * The single WebView that displays the whole formula page.
     */
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View root = inflater.inflate(R.layout.fragment_formula, container, false);
        // The cast to MainActivity throws ClassCastException if this fragment is hosted by any
        // other activity.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(),"Probability Formulas",root,R.id.adView);

        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        // Looked up from the inflated root, so it exists only after the inflate call above.
        webView = root.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView, true, true);
        // An empty document is loaded here; the finished formula page replaces it at the end of
        // this method.
        webView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);
        // Collects the page body in display order. Each $$...$$ is a jqMath display block, and
        // \cl'blueclass' gives it the blue CSS class defined in the page header; empty $${}$$
        // blocks separate the groups.
        StringBuffer sb = new StringBuffer();

        sb.append("<p style=\"color: Red;\"><b>Probability of a Event A</b></p>");
        sb.append("$$ \\cl'blueclass'{P(A)= {Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
        sb.append("$${}$$");
        sb.append("$$ \\cl'blueclass'{Complement, P'(A) = 1 - P(A)}$$");
        sb.append("$${}$$");
        // Each helper call passes its strings in the order they appear on the page: a heading,
        // then the formulas for that case.
        AppUtils.appendFourToBuffer(sb,"<p style=\"color: Red;\"><b>For two Events A and B</b></p>",
                "<p style=\"color: Black;\"><b>For Independent Events A and B </b></p>", "$$ \\cl'blueclass'{P(A \\;and \\;B) = P (A \\;∩ \\;B) = P(A) × P(B)}$$",
                "$$ \\cl'blueclass'{P(A \\;or \\;B) = P (A \\;U \\;B) = P(A)+P(B)- P (A \\;∩ \\;B)}$$");
        AppUtils.appendFourToBuffer(sb,"$$ \\cl'blueclass'{P(A \\;or \\;B) = P (A \\;U \\;B) = P(A)+P(B)- P(A) × P(B)}$$", "$${}$$",
                "<p style=\"color: Black;\"><b>For Mutually Exclusive Events A and B</b></p>", "$$ \\cl'blueclass'{P(A \\;and \\;B) = P (A \\;∩ \\;B) = 0}$$");
        AppUtils.appendFourToBuffer(sb,"$$ \\cl'blueclass'{P(A \\;or \\;B) = P (A \\;U \\;B) = P(A)+P(B)}$$", "$${}$$",
                "<p style=\"color: Black;\"><b>For Conditional Events A and B</b></p>", "$$ \\cl'blueclass'{P(A \\;and \\;B) = P (A \\;∩ \\;B) = P(A) × P(B|A)}$$");
        // Belongs to the conditional-event formula above it, because P(B|A) is only defined when
        // P(A) is non-zero.
        sb.append("$$ \\cl'blueclass'{Here,\\; P(A) ≠ 0}$$");
        sb.append("$$ \\cl'blueclass'{P(A \\;or \\;B) = P (A \\;U \\;B) = P(A)+P(B)- P(A) × P(B|A)}$$");

        // The header sets the CSS classes and loads jQuery and jqMath through relative mathscribe/
        // paths. Those paths resolve only because the base URL in the load call below points at
        // the asset folder.
        String html = AppUtils.joinBuffers(sb, new StringBuilder()
                .append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"),
                "</div></html>");
        // The utf-8 encoding lets symbols such as ∩, × and ≠ in the formula strings display
        // correctly.
        webView.loadDataWithBaseURL("file:///android_asset/",  html, "text/html",
                "utf-8", null);
                
        return root;
    }
}
