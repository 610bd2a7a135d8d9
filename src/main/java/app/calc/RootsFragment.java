/*
 * Computes the square root and the cube root of one typed number and shows both as jqmath formulas
 * in a WebView. The calculate handler parses the input and takes the square root through
 * squareRoot, using the magnitude plus an i suffix for negative input. It takes the cube root
 * through Math.cbrt, limits both roots to fifteen decimal places, and writes an HTML page. Reset
 * clears the field, its error and the page.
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

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RootsFragment extends Fragment {

    public RootsFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roots, container, false);
        //Button(Calculate)
        Button btn = (Button)view.findViewById(R.id.btn);
        //Button(Reset)
        Button resetBtn = (Button)view.findViewById(R.id.reset);
        //Web view result
        final WebView resultView = (WebView)view.findViewById(R.id.wv);
        //Input value
        final EditText inputValueEditText = (EditText)view.findViewById(R.id.inputValue);
        // JavaScript is enabled because the page relies on the jQuery and jqmath scripts to render
        // the $$ formulas. The plain WebViewClient keeps page loads inside this view.
        resultView.setWebViewClient(new WebViewClient());
        WebSettings wvSettings = resultView.getSettings();
        wvSettings.setJavaScriptEnabled(true);
        wvSettings.setDomStorageEnabled(true);
        //Admobs
        MainActivity ctx = (MainActivity) requireActivity();
        // AppUtils.navigateAndFind receives the activity, the screen title, the view and the ad
        // view's id, and its result is cast to AdView.
        AdView adView = (AdView) AppUtils.navigateAndFind(ctx, "Square Roots and Cube Roots", view, R.id.adView);
        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);
        //click listener for button calculate
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is emptied first, so a failed parse does not leave the previous answer
                // showing.
                resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                String inputValueStr = inputValueEditText.getText().toString();
                String sqRoot;
                BigDecimal inputValue = null;
                try {
                    inputValue = new BigDecimal(inputValueStr);
                    // A value such as 1E400 is a valid BigDecimal but becomes infinity as a
                    // double, which is what Math.sqrt and Math.cbrt receive. Throwing here sends
                    // it down the invalid-input path.
                    if (Double.isInfinite(inputValue.doubleValue())) {
                        throw new NumberFormatException();
                    }
                } catch (Exception e) {
                    inputValueEditText.setError("Please enter valid number");
                    resultView.setVisibility(View.INVISIBLE);
                    return;
                }
                    //square root calculation
                if(inputValue.compareTo(BigDecimal.ZERO)<0){
                    sqRoot = squareRoot(inputValue.negate()).toPlainString()+"i";
                } else {
                    sqRoot = squareRoot(inputValue).toPlainString();
                }
                //cube root calculation
                BigDecimal cuRoot = null;
                // Math.cbrt accepts negative values, so -27 gives -3 with no i. new
                // BigDecimal(double) keeps the double's exact binary expansion, which can run to
                // dozens of digits. For example, cbrt(2) is rounded half-up to 15 places and gives
                // 1.259921049894873.
                cuRoot = new BigDecimal(Math.cbrt(inputValue.doubleValue()));
                // Stripping before reading the scale, with a floor of zero, leaves whole results
                // such as 3 untouched.
                int decPlaces = cuRoot.stripTrailingZeros().scale();
                decPlaces = Math.max(decPlaces,0);
                if( decPlaces> 15) {
                    cuRoot=cuRoot.setScale(15, RoundingMode.HALF_UP);
                }
                //displays result
                StringBuilder sb1 = AppUtils.newBuilderWith("<html>\n" +
                        "<body>\n" +
                        "<style>body {background-color: powderblue;}</style>");
                // The typed text is placed under the radicals, not the parsed value, so an input
                // of 016 shows as √{016} = 4.
                sb1.append("$$ √{inputValueStr} = sqRoot$$\n".replace("inputValueStr",inputValueStr).replace("sqRoot",sqRoot)).append("<br/>").append("$$ √^3{inputValueStr} = cuRoot$$\n".replace("inputValueStr",inputValueStr).replace("cuRoot",cuRoot.toPlainString())).append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body>\n" +
                        "</html>");
                String pushMessage = sb1.toString();
                resultView.setVisibility(View.VISIBLE);
                resultView.loadDataWithBaseURL("file:///android_asset/", pushMessage, "text/html", "utf-8", null);
            }
        });
        //Resets Input fields and clears result views
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                inputValueEditText.setText("");
                inputValueEditText.setError(null);
                // INVISIBLE keeps the WebView's space in the layout, unlike GONE; the calculate
                // handler makes it visible again.
                resultView.setVisibility(View.INVISIBLE);
            }
        });
        return view;
    }

    /**
     * Takes the root in double precision, so any digits of n beyond double precision are lost. A
     * negative n would give NaN, which new BigDecimal rejects with NumberFormatException; for that
     * reason the caller negates negative values first. For example, sqrt(2) comes back as its full
     * double expansion and is rounded half-up to 1.414213562373095, while sqrt(16) stays 4.
     */
    public BigDecimal squareRoot (BigDecimal n) {
        BigDecimal sqRoot = new BigDecimal(Math.sqrt(n.doubleValue()));
        int decPlaces = sqRoot.stripTrailingZeros().scale();
        decPlaces = Math.max(decPlaces,0);
        if( decPlaces> 15) {
            sqRoot=sqRoot.setScale(15, RoundingMode.HALF_UP);
        }
        return sqRoot;
    }
}
