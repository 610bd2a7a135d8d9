/*
 * Shows a fixed reference page of algebraic identities and polynomial theorems in a WebView,
 * typeset by the jqMath scripts bundled with the app. onCreateView loads an ad and sets up the web
 * view. It then appends numbered items 1 to 17 to one buffer, as jqMath $$…$$ blocks and HTML
 * paragraphs, wraps them in a page head that links the stylesheet and scripts, and loads the
 * result. Nothing on the page depends on user input.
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

public class PolynomialFormulaFragment extends Fragment {

    public WebView webView;

    public AdView adView;

    @SuppressWarnings("NullableProblems")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_formula, container, false);

        // navigateAndFind is given the host activity, which must be a MainActivity or the cast
        // throws, along with this screen's title and the inflated view. Its result is cast to
        // AdView.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(),"Polynomial Formulas",view,R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        webView = view.findViewById(R.id.wv);

        AppUtils.setDefaultWebClient(webView);

        // The page depends on script files, so the web view is configured before either load call
        // below.
        AppUtils.configureWebView(webView,true,true);

        webView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);


        // Each formula sits in a $$ … $$ block, and \cl'blueclass'{…} places it in an element of
        // that class, which the page's .blueclass * rule colors blue. The empty $${}$$ blocks act
        // as blank spacers between numbered items.
        StringBuffer formulaAppender = new StringBuffer();
        formulaAppender.append("$$ 1.\\;\\cl'blueclass'{"+" (a+b) ^ 2 = a^2 + 2ab + b^2"+"}$$");
        formulaAppender.append("$${}$$");
        formulaAppender.append("$$ 2.\\;\\cl'blueclass'{"+" (a-b) ^ 2 = a^2 - 2ab + b^2"+"}$$");
        formulaAppender.append("$${}$$");
        formulaAppender.append("$$ 3.\\;\\cl'blueclass'{"+" a ^ 2-b ^ 2  = (a+b)(a-b)" +"}$$");
        // The pieces are passed in display order, continuing the numbering from the appends above,
        // so spacers and formulas appear top to bottom exactly as listed.
        AppUtils.appendFourToBuffer(formulaAppender, "$${}$$",
                "$$ 4.\\;\\cl'blueclass'{"+" (a+b) ^ 3   = a^3 + b^3+ 3ab(a+b)" +"}$$",
                "$${}$$",
                "$$ 5.\\;\\cl'blueclass'{"+" (a-b) ^ 3   = a^3 - b^3- 3ab(a-b)" +"}$$");

        // Formula 6 spans two blocks: the second, unnumbered one starts with = and continues the
        // right-hand side. Formula 7 below does the same.
        AppUtils.appendFourToBuffer(formulaAppender, "$${}$$",
                "$$ 6.\\;\\cl'blueclass'{"+" a^3+b^3  = (a+b)^3-3ab(a+b)" +"}$$",
                "$$ \\cl'blueclass'{"+" = (a+b)(a^2-ab+b^2)" +"}$$",
                "$${}$$");
        AppUtils.appendFourToBuffer(formulaAppender, "$$ 7.\\;\\cl'blueclass'{"+" a^3-b^3  = (a-b)^3+3ab(a-b)" +"}$$",
                "$$ \\cl'blueclass'{" + "= (a-b)(a^2+ab+b^2)" + "}$$",
                "$${}$$",
                "$$ 8.\\;\\cl'blueclass'{"+" (a+b+c) ^ 2 = a^2 +b^2+c^2+ 2ab + 2bc+2ca" +"}$$");
        AppUtils.appendFourToBuffer(formulaAppender, "$${}$$",
                "$$ 9.\\;\\cl'blueclass'{"+" (a-b-c) ^ 2 = a^2 +b^2+c^2- 2ab + 2bc-2ca" +"}$$",
                "$${}$$",
                "$$ 10.\\;\\cl'blueclass'{"+" (a+b-c) ^ 2 = a^2 +b^2+c^2+ 2ab - 2bc-2ca" +"}$$");
        AppUtils.appendFourToBuffer(formulaAppender, "$${}$$",
                "$$ 11.\\;\\cl'blueclass'{"+" (a+b+c) ^ 3 = a^3 +b^3+c^3+ 3(a+b)(b+c)(c+a)" +"}$$",
                "$${}$$",
                "$$ 12.\\;\\cl'blueclass'{"+" a^3 +b^3+c^3 - 3abc = (a+b+c)(a^2 +b^2+c^2-ab-bc-ca)" +"}$$");
        // Formula 13 mixes classes so the condition is red and the conclusion blue; \; inserts the
        // spaces between words inside the jqMath text.
        AppUtils.appendFourToBuffer(formulaAppender, "$${}$$",
                "$$ 13.\\;\\cl'redclass'{" + "If\\; (a+b+c)=0," + "} \\;then\\; \\cl'blueclass' {"
                        + " a^3 +b^3+c^3 = 3abc" + "}$$",
                "$${}$$",
                "$$ 14.\\;\\cl'redclass'{" + "Binomial\\; Theorem" + "}$$");
        // Plain HTML paragraphs share the buffer with the formula blocks and color themselves with
        // inline styles rather than the class rules.
        String binomialString = "<p style=\"color: blue;\">A polynomial of two terms is called a binomial.</p>";
        AppUtils.appendFourToBuffer(formulaAppender, binomialString,
                "$$ \\cl'blueclass'{" + " (a+b)^n = \u2211\u2199{k=0}\u2196n(\\table n;k)a^{n-k}b^k = \u2211\u2199{k=0}\u2196n(\\table n;k)a^kb^{n-k}" + "}$$",
                "$$ \\cl'redclass'{" + "where (\\table n;k) = n!/{k!\\; \u00d7\\; (n-k)!}" + "}$$",

                " <p>" + "15. <span style=\"color: red;\">Remainder Theorem : </span>" +
                        "<span style=\"color: blue;\">If p(x) is any polynomial" +
                        " of degree greater than " +
                        "or equal to 1 and p(x) is divided by the linear polynomial (x \u2013 a), " +
                        "then the remainder is p(a).</span></p>");

        formulaAppender.append(" <p>"+ "16. <span style=\"color: red;\">Factor Theorem : </span>" +
                "<span style=\"color: blue;\">(x \u2013 a) is a factor of the polynomial p(x)," +
                " if p(a) = 0. Also, if (x \u2013 a) is a factor of p(x), then p(a) = 0.</span></p>" );
        formulaAppender.append(" <p>"+ "17. <span style=\"color: blue;\">A real number \u2018a\u2019 is a zero of a polynomial p(x)" +
                " if p(a) = 0." +
                " In this case, a is also called a root of the equation p(x) = 0.</span></p>" );
        String context = AppUtils.newBuilderWith("<html>" +
                "<body>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>" +
                ".blueclass *{ color:blue ;}" +
                ".redclass *{ color:red ;}" +
                "fmath.ma-block" + "\t" + "{text-align: left;}" +
                "div {background-color: white;" +
                "overflow-x:scroll;" +
                "overflow-y:scroll;" +
                "border: solid red;" +
                "padding: 10;" +
                "margin: 10;" +
                "}" +
                "</style>" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>" +
                "<div>" ).toString();
        // The formulas land inside the div opened by the head string, and the closing tags are
        // added here.
        context = context + formulaAppender + "</div></html>";
        // The page is loaded as utf-8 so symbols such as ×, ∑ and the curly quotes display
        // correctly.
        webView.loadDataWithBaseURL("file:///android_asset/", context, "text/html", "utf-8", null);

        return view;
    }

}
