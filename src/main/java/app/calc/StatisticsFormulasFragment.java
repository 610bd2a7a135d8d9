/*
 * Shows reference formulas for population and sample statistics (mean, standard deviation,
 * variance and z score) as two jqMath pages in two WebViews, one visible at a time. onCreateView
 * loads an ad, configures both WebViews through AppUtils and wires two buttons that switch between
 * the views. It then builds each page's markup in a StringBuffer and loads it with the
 * android_asset base URL so the relative mathscribe paths resolve. Nothing is computed; the
 * content is fixed text.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;
import com.google.android.gms.ads.AdRequest;

public class StatisticsFormulasFragment extends Fragment {
    public AdView adView;
    public Button populationButton, sampleButton;
    public WebView populationView, sampleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statsformula, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(activity, "Statistics Formulas", view, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        populationButton = view.findViewById(R.id.basic_btn1);
        sampleButton = view.findViewById(R.id.basic_btn2);
        populationView = (WebView) view.findViewById(R.id.wv1);
        AppUtils.setDefaultWebClient(populationView);
        sampleView = (WebView) AppUtils.configureWebAndFind(populationView, true, true, view, R.id.wv2);
        AppUtils.setDefaultWebClient(sampleView);
        AppUtils.configureWebView(sampleView, true, true);
        populationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hidden view is set GONE rather than INVISIBLE so it takes no layout space
                // and the shown one can fill the area.
                populationView.setVisibility(View.VISIBLE);
                sampleView.setVisibility(View.GONE);
            }
        });
        sampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populationView.setVisibility(View.GONE);
                sampleView.setVisibility(View.VISIBLE);
            }
        });
        populationView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);
        sampleView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8", null);
        // In jqMath input the down-left arrow places its operand below and the up-left arrow
        // places it above, so the sum runs from i=1 to N; \text'...' renders the quoted words as
        // plain text.
        String popMean = "Population Mean = '\u03BC = {\u2211\u2199{i=1}\u2196N X_i } / N";
        StringBuffer population = new StringBuffer();
        StringBuffer sample = new StringBuffer();
        // \cl'blueclass' tags the expression with a CSS class that the page style colours blue;
        // redclass works the same way for the explanatory notes.
        population.append("$$ " +
                "\\cl'blueclass'{ \\text'" +
                popMean +
                "}" +
                "$$");
        population.append("<p style=\"color: red;\">where $ " +
                "\\cl'redclass'{ \u2211\u2199{i=1}\u2196N X_i}" +
                "$ is sum of all the population, N is population size");
        // An empty display block adds vertical space between consecutive formulas.
        population.append("$$ {}$$");
        population.append("$$ \\cl'blueclass'{ \\text'Population Standard deviation = '\u03C3 }$$");
        population.append("$$ \\cl'blueclass'{= \u221A{{\u2211\u2199{i=1}\u2196N (X_i-\u03BC)^2}/N }}$$");
        population.append("<p style=\"color: red;\">where \u03BC is the population mean");
        population.append("$$ {}$$");
        population.append("$$ \\cl'blueclass'{ \\text'Population Variance = '\u03C3^2 = {\u2211\u2199{i=1}\u2196N (X_i-\u03BC)^2}/N }$$");
        population.append("$$ {}$$");
        population.append("$$ \\cl'blueclass'{ \\text'Population z score = 'z =  (X-\u03BC)/\u03C3}$$");
        population.append("<p style=\"color: red;\">where X is the value of the element,\u03BC is the population mean and \u03C3 is the population standard deviation");

        // The sample formulas use n and x-bar in place of N and mu. The sample standard deviation
        // and variance divide by n-1 where the population ones divide by N.
        sample.append("$$ \\cl'blueclass'{ \\text'Sample Mean = 'x\u2196{-} = {\u2211\u2199{i=1}\u2196n x_i } / n" +
                "}$$");
        sample.append("<p style=\"color: red;\">where $ " +
                "\\cl'redclass'{ \u2211\u2199{i=1}\u2196n x_i}" +
                "$ is sum of all sample observations, n is number of sample observations");
        sample.append("$$ {}$$");
        sample.append("$$ \\cl'blueclass'{ \\text'Sample Standard deviation = '" + "s}$$");
        sample.append("$$ \\cl'blueclass'{= \u221A{{\u2211\u2199{i=1}\u2196n (x_i-x\u2196{-})^2}/{n-1} }}$$");
        sample.append("<p style=\"color: red;\">where $ \\cl'redclass'{ x\u2196{-}}$ is the sample mean");
        sample.append("$$ {}$$");
        sample.append("$$ \\cl'blueclass'{ \\text'Sample Variance = 's^2 = {\u2211\u2199{i=1}\u2196n (x_i-x\u2196{-})^2}/{n-1}" +
                "}$$");
        sample.append("$$ {}$$");
        sample.append("$$ \\cl'blueclass'{ \\text'Sample z score = 'z =  (x-x\u2196{-})/s}$$");
        sample.append("<p style=\"color: red;\">where x is the value of the element,$ \\cl'redclass'{ x\u2196{-}}$ is the sample mean and s is the sample standard deviation");


        // The style block colours the two tagged classes and gives the wrapping div scrollbars in
        // both directions, so wide formulas can still be reached inside the WebView.
        String popEqn = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>.blueclass *{ color:blue ;}" +
                ".redclass *{ color:red ;}" +
                "fmath.ma-block\t{text-align: left;}" +//left align mathscribe output in webview
                "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style>" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>" +
                population.toString() +
                "</div></html>";

        // Built the same way as the population page; only the formula content inside the div
        // differs.
        String sampleEqn = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>.blueclass *{ color:blue ;}" +
                ".redclass *{ color:red ;}" +
                "fmath.ma-block\t{text-align: left;}" +//left align mathscribe output in webview
                "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style>" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>" +
                sample.toString() +
                "</div></html>";



        // Both pages are loaded here once; the buttons only switch visibility, so toggling never
        // reloads content.
        populationView.loadDataWithBaseURL("file:///android_asset/", popEqn, "text/html", "utf-8", null);
        sampleView.loadDataWithBaseURL("file:///android_asset/", sampleEqn, "text/html", "utf-8", null);
        return view;
    }
}
