/*
 * Computes a semicircle's area πr²/2 and perimeter πr + 2r from a typed radius using BigDecimal,
 * with π fixed at ten decimals. It shows the formulas with the numbers filled in, in a WebView
 * typeset by the jqMath assets. The calculate button parses and checks the radius, computes both
 * values and passes them to showResult, which builds and loads the HTML page. clearResult hides
 * and empties the web view; it runs before each calculation and on every text edit. The static
 * helpers use the webView field, which onCreateView sets before wiring any listener.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shows the area and perimeter of a semicircle for a given radius.
 */
public class SemiCircleFragment extends Fragment {

    public WebView webView;
    public EditText inputValue;

    public AdView adView;

    /**
     * Hides the view and also loads an empty page, so the old formulas are gone, not just hidden.
     */
    public static void clearResult(SemiCircleFragment fragment) {
        fragment.webView.setVisibility(View.GONE);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    /**
     * The radius is inserted as text and appears exactly as given. Area and perimeter are printed
     * with toPlainString, so no exponent notation reaches the formulas.
     */
    public static void showResult(SemiCircleFragment fragment, String radius, BigDecimal semiCircleArea, BigDecimal semiCirclePerimeter) {
        String context = AppUtils.newBuilderWith("<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}" +
                ".myclass *{ color:white ;}" +
                ".yellowclass *{ color:yellow ;}" +
                "</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>" +
                "<div>").toString();
        StringBuffer formulaAppender = new StringBuffer();

        // Each line is a template whose placeholder, r_, a_ or p_, is swapped by String.replace,
        // which changes every occurrence. The perimeter template has two r_ placeholders, so r = 2
        // reads "π × 2+ 2 × 2". The r in r^2 is left alone because only r_ matches.
        formulaAppender.append(("$$ \\cl'" + "yellowclass" + "'{"
                + "Here,\\;Radius(r) = r_"
                + "}$$").replace("r_",radius));

        formulaAppender.append(("$$ \\cl'" + "myclass" + "'{"
                + "Area = {\u03c0r^2}/2 = {\u03c0 \u00d7 r_^2}/2"
                + "}$$").replace("r_",radius));
        formulaAppender.append(("$$ \\cl'" + "yellowclass" + "'{"
                + "Area = a_"
                + "}$$").replace("a_",semiCircleArea.toPlainString()));

        formulaAppender.append(("$$ \\cl'" + "myclass" + "'{"
                + "Perimeter = \u03c0r + 2r= \u03c0 \u00d7 r_+ 2 \u00d7 r_"
                + "}$$").replace("r_",radius));
        formulaAppender.append(("$$ \\cl'" + "yellowclass" + "'{"
                + "Perimeter = p_"
                + "}$$").replace("p_",semiCirclePerimeter.toPlainString()));

        context = context + formulaAppender + "</div></html>";
        // The view is made visible only once the complete page is ready to load.
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", context, "text/html", "utf-8", null);

    }

    @SuppressWarnings("NullableProblems")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_semicircle, container, false);

        adView = (AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(),"Semi Circle",view,R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView = view.findViewById(R.id.wv);

        AppUtils.setDefaultWebClient(webView);

        Button button = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);

        inputValue = (EditText) view.findViewById(R.id.inputValue);
        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                clearResult(SemiCircleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means a failed parse or a rejected radius leaves no old result on
                // screen.
                clearResult(SemiCircleFragment.this);
                BigDecimal inputLength;
                try {
                    // Empty or non-numeric text makes the BigDecimal constructor throw. Any
                    // exception here ends the click with an error mark and no result.
                    inputLength = new BigDecimal(inputValue.getText().toString());
                } catch (Exception e){
                    inputValue.setError("Please enter valid value");
                    return;
                }
                // Only radii strictly above zero are computed; zero and negative values get the
                // error instead.
                if (inputLength.compareTo(BigDecimal.ZERO) > 0) {

                    try {
                        // A typed "1e2" is shown as 100, while "2.50" keeps its trailing zero,
                        // because the value is not stripped before display.
                        String formatedValue = inputLength.toPlainString();
                        // Area is π × r² divided by 2 to exactly 5 decimals with HALF_UP rounding,
                        // then trailing zeros are dropped. For r = 2: 3.1415926535 × 4 =
                        // 12.566370614, halved to 6.283185307, rounded to 6.28319. A radius of
                        // 0.001 rounds all the way to 0.
                        BigDecimal result = new BigDecimal("3.1415926535").multiply(inputLength.pow(2))
                                .divide(new BigDecimal(2), 5, RoundingMode.HALF_UP)
                                .stripTrailingZeros();
                        // Perimeter πr + 2r is left unrounded here. For r = 2: 6.2831853070 + 4 =
                        // 10.2831853070, stripped to 10.283185307.
                        BigDecimal secondResult = new BigDecimal("3.1415926535").multiply(inputLength)
                                .add(inputLength.multiply(new BigDecimal(2)))
                                .stripTrailingZeros();
                        // The perimeter passed on is rounded to at most 5 decimals with HALF_UP
                        // and trailing zeros dropped, so r = 2 shows 10.28319. When the stripped
                        // sum has no fraction digits, for example r = 10000000000 giving
                        // 51415926535, it is passed as a whole number.
                        showResult(SemiCircleFragment.this, formatedValue,
                                result,
                                secondResult.stripTrailingZeros().scale() <= 0 ?
                                        secondResult.setScale(0, RoundingMode.HALF_UP).stripTrailingZeros() :
                                        (secondResult.stripTrailingZeros().scale() > 5) ?
                                                (secondResult.setScale(5, RoundingMode.HALF_UP).stripTrailingZeros()) :
                                                secondResult.setScale(5, RoundingMode.HALF_UP).stripTrailingZeros());
                    } catch (Exception ignore) {
                        // On a failure the web view shows a plain message in place of the formula
                        // page.
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong" , "text/html", "utf-8", null);
                    }
                }else{
                    inputValue.setError("Enter value greater than Zero");
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset empties the web view directly; the setText call below also fires the text
                // watcher, which clears it again.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                inputValue.setError(null);
                inputValue.setText("");
            }
        });



        return view;
    }


}
