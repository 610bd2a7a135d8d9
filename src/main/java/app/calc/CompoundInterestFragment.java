/*
 * Solves the compound interest formula A = P(1 + r/(100n))^(nt) for whichever of principal, total
 * amount, time or annual rate the user picks in a spinner, and hides that unknown's input row. The
 * calculate button parses the other three fields, turns a time given in months into years, and
 * calls one of four compute methods. Those methods divide exactly in BigDecimal when they can,
 * fall back to ten decimal places otherwise, and take powers and logarithms in double. The answer
 * and the worked steps become an HTML page, shown in a WebView that stays invisible until a result
 * or error is ready.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Keeps no fields of its own. The views are found in onCreateView and reach the listeners as
 * captured final locals, and the compute methods work only on their arguments.
 */
public class CompoundInterestFragment extends Fragment{

    /**
     * Inflates the layout, fills the three spinners from string-array resources, sets the action
     * bar title and loads a banner ad, then wires up the count spinner and the two buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached, and the cast needs the host to
        // be MainActivity so its support action bar can be reached.
        final MainActivity activity = (MainActivity)requireActivity();
        final ActionBar actionBar = activity.getSupportActionBar();

        View rootView = inflater.inflate(R.layout.fragment_compound, container, false);

        // The listeners below match these array items by their exact label text, ignoring case. If
        // an entry is renamed in the resources, it stops matching the string tests in
        // onItemSelected and onClick.
        String[] numberCount = getResources().getStringArray(R.array.simpleArray);
        String[] timeType = getResources().getStringArray(R.array.timeType);
        String[] compoundType = getResources().getStringArray(R.array.compoundType);
        final Spinner countSpinner = rootView.findViewById(R.id.numberCount);
        final Button calculate = rootView.findViewById(R.id.btn);
        final Button reset = rootView.findViewById(R.id.reset);
        // Field mapping used throughout: editText1 holds the amount A, editText2 the rate r,
        // editText3 the time t and editText4 the principal P.
        final EditText editText1 = rootView.findViewById(R.id.inputValue1);
        final EditText editText2 = rootView.findViewById(R.id.inputValue2);
        final EditText editText3 = rootView.findViewById(R.id.inputValue3);
        final EditText editText4 = rootView.findViewById(R.id.inputValue4);
        final Spinner timeTypeSpinner = rootView.findViewById(R.id.timeType);
        final Spinner compoundTypeSpinner = rootView.findViewById(R.id.compoundType);
        // Each row wraps one input, and onItemSelected hides the row of the chosen unknown.
        final LinearLayout pLayout = rootView.findViewById(R.id.pLayout);
        final LinearLayout aLayout = rootView.findViewById(R.id.aLayout);
        final LinearLayout rLayout = rootView.findViewById(R.id.rLayout);
        final LinearLayout tLayout = rootView.findViewById(R.id.tLayout);
        final WebView webView = rootView.findViewById(R.id.wv);
        // A plain WebViewClient keeps page loads inside this WebView. JavaScript is enabled for
        // the math scripts that the result page pulls in.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Stays hidden until calculate has a result or an error message to show.
        webView.setVisibility(View.INVISIBLE);
        actionBar.setTitle("Compound Interest Calculator");
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ArrayAdapter numberCountAdaptor = new ArrayAdapter(requireContext(), R.layout.spinner_item, numberCount);
        numberCountAdaptor.setDropDownViewResource(R.layout.spinner_item);
        countSpinner.setAdapter(numberCountAdaptor);

        ArrayAdapter timeTypeAdaptor = new ArrayAdapter(requireContext(), R.layout.spinner_item, timeType);
        timeTypeAdaptor.setDropDownViewResource(R.layout.spinner_item);
        timeTypeSpinner.setAdapter(timeTypeAdaptor);

        ArrayAdapter compoundTypeAdaptor = new ArrayAdapter(requireContext(), R.layout.spinner_item, compoundType);
        compoundTypeAdaptor.setDropDownViewResource(R.layout.spinner_item);
        compoundTypeSpinner.setAdapter(compoundTypeAdaptor);

        // Shows the three inputs the chosen unknown needs and hides the fourth. The rate row is
        // hidden only when the rate is the unknown. An item matching none of the four labels
        // leaves every row as it was.
        countSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String selectedItem = (String) countSpinner.getItemAtPosition(position);
            if(selectedItem.equalsIgnoreCase("Principal")) {
              pLayout.setVisibility(View.GONE);
              aLayout.setVisibility(View.VISIBLE);
              rLayout.setVisibility(View.VISIBLE);
              tLayout.setVisibility(View.VISIBLE);
            }
            if(selectedItem.equalsIgnoreCase("Total Amount")) {
              pLayout.setVisibility(View.VISIBLE);
              aLayout.setVisibility(View.GONE);
              rLayout.setVisibility(View.VISIBLE);
              tLayout.setVisibility(View.VISIBLE);
            }
            if(selectedItem.equalsIgnoreCase("Time")) {
              pLayout.setVisibility(View.VISIBLE);
              aLayout.setVisibility(View.VISIBLE);
              rLayout.setVisibility(View.VISIBLE);
              tLayout.setVisibility(View.GONE);
            }
            if(selectedItem.equalsIgnoreCase("Annual Rate")) {
              pLayout.setVisibility(View.VISIBLE);
              aLayout.setVisibility(View.VISIBLE);
              rLayout.setVisibility(View.GONE);
              tLayout.setVisibility(View.VISIBLE);
            }
          }
          @Override
          public void onNothingSelected(AdapterView<?> parent) {
          }
        });

        // Clears all four inputs and their error marks, including the hidden one, then swaps in an
        // empty page and hides the WebView so no old result remains.
        reset.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            editText4.setText("");
            editText4.setError(null);
            editText1.setText("");
            editText1.setError(null);
            editText2.setText("");
            editText2.setError(null);
            editText3.setText("");
            editText3.setError(null);
            webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
            webView.setVisibility(View.INVISIBLE);
          }
        });

        // Each press first blanks and hides the WebView, then runs only the branch for the
        // selected unknown. A bad input returns early with the view still hidden, a compute
        // failure shows a short message instead, and otherwise the built page is shown at the end.
        calculate.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
            webView.setVisibility(View.INVISIBLE);
            String dropDownItem = countSpinner.getSelectedItem().toString();
            // n defaults to one compounding per year. Only the three labels below raise it to 2, 4
            // or 12, so any other label counts as 1.
            BigDecimal compoundsPerYear = BigDecimal.ONE;
            String compoundsPerYearString = compoundTypeSpinner.getSelectedItem().toString();
            if(compoundsPerYearString.equalsIgnoreCase("Semi-Annual(2 per year)")) {
              compoundsPerYear = new BigDecimal("2");
            }
            if(compoundsPerYearString.equalsIgnoreCase("Quarterly(4 per year)")) {
              compoundsPerYear = new BigDecimal("4");
            }
            if(compoundsPerYearString.equalsIgnoreCase("Months(12 per year)")) {
              compoundsPerYear = new BigDecimal("12");
            }
            // error collects failures from all three parses, so every bad field gets its mark
            // before the single early return. htmlCode stays empty if the selected item matches
            // none of the four branches, and that empty page is what gets shown.
            boolean error = false;
            String htmlCode = "";
            // Solves for A from P (editText4), r (editText2) and t (editText3).
            if(dropDownItem.equalsIgnoreCase("Total Amount")) {
              String strP = editText4.getText().toString();
              String strR = editText2.getText().toString();
              String strT = editText3.getText().toString();
              BigDecimal principal = null;
              BigDecimal rate = null;
              BigDecimal time = null;
              // new BigDecimal throws NumberFormatException for blank or non-numeric text such as
              // 1.2.3, so the field gets an error mark instead of the app crashing.
              try {
                principal = new BigDecimal(strP);
              } catch (Exception e) {
                editText4.setError("Please enter valid value");
                error = true;
              }
              try {
                rate = new BigDecimal(strR);
              } catch (Exception e) {
                editText2.setError("Please enter valid value");
                error = true;
              }
              try {
                time = new BigDecimal(strT);
              } catch (Exception e) {
                editText3.setError("Please enter valid value");
                error = true;
              }
              if(error) return;
              String timeScaleType = timeTypeSpinner.getSelectedItem().toString();
              // Months become years by dividing by 12. The division is exact when the quotient
              // terminates, as 18 months gives 1.5. Seven months has no finite decimal, so the
              // exact divide throws and the retry rounds to five places, giving 0.58333.
              if(timeScaleType.equalsIgnoreCase("Months")) {
                try {
                  time = time.divide(new BigDecimal("12"));
                } catch (Exception e) {
                  time = time.divide(new BigDecimal("12"), 5, BigDecimal.ROUND_HALF_UP);
                }
              }

              StringBuffer rawSB = new StringBuffer();
              BigDecimal outputVal = null;
              try {
                // Compute errors are reported in the WebView rather than on a field. A
                // NumberFormatException whose message mentions Infinity gets the too-large text
                // and any other gets a generic failure. Other exceptions, such as an
                // ArithmeticException from a division that fails even at fixed scale, get a third
                // message.
                outputVal = computeAmount(principal, rate, time, compoundsPerYear);
              } catch (NumberFormatException ne) {
                if(ne.getMessage().contains("Infinity")) {
                  webView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                } else {
                  webView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                }
                webView.setVisibility(View.VISIBLE);
                return;
              } catch (Exception e) {
                webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                webView.setVisibility(View.VISIBLE);
                return;
              }
              // The inputs line echoes the text exactly as typed, not the parsed values. Only the
              // months case also prints the converted years.
              rawSB.append("Principal(P) = " + strP);
              rawSB.append(", Annual Rate(r) = " + strR + " %");
              if(timeScaleType.equalsIgnoreCase("Months")) {
                rawSB.append(", Time(t) = " + editText3.getText().toString() + " months");
                rawSB.append(" = "+time+" years");
              } else {
                rawSB.append(", Time(t) = " + editText3.getText().toString() + " years");
              }
              rawSB.append(", Compounded(n) = " + compoundsPerYear.toPlainString() + " per year");
              // A backslash at the end of a text-block line drops that newline. Placeholder words
              // are swapped with String.replace, which changes every occurrence, so a placeholder
              // word must appear only where its value goes.
              String htmlFrame = """
                  <html>
                  <body>
                  <style>body {background-color: powderblue;}</style>\
                  <p style='color:blue'><b>Inputs =></b> inputs</p>\
                  """.replace("inputs", rawSB.toString());
              htmlFrame += """
                  <p style='color:green'><b>Total Amount(A) = outputVal</b></p>\
                  """.replace("outputVal", outputVal.toPlainString());
              // Doubled backslashes become single ones in the page. This gives the \: spacing
              // commands inside the $$ display formulas that the math scripts render.
              htmlFrame += """
                  <u><b>Steps for Solution:</b></u>
                  
                  $$ Amount(A) = P\\:x\\:{(1 + {r}/{100 \\:x\\: n})} ^ {n \\:x\\: t} $$
                  """;
              // Fills the general formula with this calculation's numbers. Time appears in years
              // after any month conversion, while P and r are the typed strings. The replacement
              // order is harmless because parsed numbers cannot contain these placeholder words.
              htmlFrame += """
                  $$ => Amount(A) = Principal\\:x\\:{(1 + {Rate}/{100 \\:x\\: compounded})} ^ {compounded \\:x\\: Time} $$
                  """.replace("Principal", strP)
                  .replace("Rate", strR).replace("Time", time.toPlainString())
                  .replace("compounded", compoundsPerYear.toPlainString());
              htmlFrame += """
                  $$ => Amount(A) = outputVal$$
                  """.replace("outputVal", outputVal.toPlainString());
              htmlFrame += """
                  <link rel="stylesheet" href="mathscribe/jqmath-0.4.3.css">
                  <script src="mathscribe/jquery-3.4.0.min.js"></script>
                  <script src="mathscribe/jqmath-etc-0.4.6.min.js" charset="utf-8"></script>
                  </body>
                  </html>""";
              htmlCode = htmlFrame;
            }
            // Solves for P from A (editText1), r and t, with the same parsing, month conversion
            // and error handling as the amount branch.
            if(dropDownItem.equalsIgnoreCase("Principal")) {
              String strA = editText1.getText().toString();
              String strR = editText2.getText().toString();
              String strT = editText3.getText().toString();
              BigDecimal amount = null;
              BigDecimal rate = null;
              BigDecimal time = null;
              try {
                amount = new BigDecimal(strA);
              } catch (Exception e) {
                editText1.setError("Please enter valid value");
                error = true;
              }
              try {
                rate = new BigDecimal(strR);
              } catch (Exception e) {
                editText2.setError("Please enter valid value");
                error = true;
              }
              try {
                time = new BigDecimal(strT);
              } catch (Exception e) {
                editText3.setError("Please enter valid value");
                time = null;
                error = true;
              }
              if(error) return;
              webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
              String timeScaleType = timeTypeSpinner.getSelectedItem().toString();
              if(timeScaleType.equalsIgnoreCase("Months")) {
                try {
                  time = time.divide(new BigDecimal("12"));
                } catch (Exception e) {
                  time = time.divide(new BigDecimal("12"), 5, BigDecimal.ROUND_HALF_UP);
                }
              }

              StringBuffer rawSB = new StringBuffer();
              BigDecimal outputVal = null;
              rawSB.append("Amount(A) = " + strA);
              rawSB.append(", Annual Rate(r) = " + strR + " %");
              if(timeScaleType.equalsIgnoreCase("Months")) {
                rawSB.append(", Time(t) = " + editText3.getText().toString() + " months");
                rawSB.append(" = "+time+" years");
              } else {
                rawSB.append(", Time(t) = " + editText3.getText().toString() + " years");
              }
              rawSB.append(", Compounded(n) = " + compoundsPerYear.toPlainString() + " per year");
              try {
                outputVal = computePrincipal(amount, rate, time, compoundsPerYear);
              } catch (NumberFormatException ne) {
                if(ne.getMessage().contains("Infinity")) {
                  webView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                } else {
                  webView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                }
                webView.setVisibility(View.VISIBLE);
                return;
              } catch (Exception e) {
                webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                webView.setVisibility(View.VISIBLE);
                return;
              }
              String htmlFrame = """
                  <html>
                  <body>
                  <style>body {background-color: powderblue;}</style>\
                  <p style='color:blue'><b>Inputs =></b> inputs</p>\
                  """.replace("inputs", rawSB.toString());
              htmlFrame += """
                  <p style='color:green'><b>Principal(P) = outputVal</b></p>\
                  """.replace("outputVal", outputVal.toPlainString());
              // The extra step rearranges A = P(1 + r/(100n))^(nt) into P = A divided by the
              // growth factor.
              htmlFrame += """
                  <u><b>Steps for Solution:</b></u>
                  
                  $$ Amount(A) = P\\:x\\:{(1 + {r}/{100 \\:x\\: n})} ^ {n \\:x\\: t} $$
                  $$ => Principal(P) = {A}/{(1 + {r}/{100 \\:x\\: n}) ^ {n \\:x\\: t}}$$
                  """;
              htmlFrame += """
                  $$ => Principal(P) = {Amount}/{(1 + {Rate}/{100 \\:x\\: compounded}) ^ {compounded \\:x\\: Time}}$$
                  """.replace("Amount", strA).replace("Rate", strR)
                  .replace("Time", time.toPlainString()).replace("compounded", compoundsPerYear.toPlainString());
              htmlFrame += """
                  $$ => Principal(P) = outputVal$$
                  """.replace("outputVal", outputVal.toPlainString());
              htmlFrame += """
                  <link rel="stylesheet" href="mathscribe/jqmath-0.4.3.css">
                  <script src="mathscribe/jquery-3.4.0.min.js"></script>
                  <script src="mathscribe/jqmath-etc-0.4.6.min.js" charset="utf-8"></script>
                  </body>
                  </html>""";
              htmlCode = htmlFrame;
            }
            // Solves for t from A, P and r. The time spinner is not read, and the answer is always
            // in years.
            if(dropDownItem.equalsIgnoreCase("Time")) {
              String strA = editText1.getText().toString();
              String strR = editText2.getText().toString();
              String strP = editText4.getText().toString();
              BigDecimal amount = null;
              BigDecimal rate = null;
              BigDecimal principal = null;
              try {
                amount = new BigDecimal(strA);
              } catch (Exception e) {
                editText1.setError("Please enter valid value");
                error = true;
              }
              try {
                rate = new BigDecimal(strR);
              } catch (Exception e) {
                editText2.setError("Please enter valid value");
                error = true;
              }
              try {
                principal = new BigDecimal(strP);
              } catch (Exception e) {
                editText4.setError("Please enter valid value");
                principal = null;
                error = true;
              }
              if(error) return;
              // A below P is refused because A/P would be under one. Its logarithm, and with it
              // the time, would then come out negative for a positive rate.
              if(amount.compareTo(principal) < 0) {
                editText1.setError("Amount can not be less than Principal");
                return;
              }
              webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
              StringBuffer rawSB = new StringBuffer();
              BigDecimal outputVal = null;
              rawSB.append("Amount(A) = " + strA);
              rawSB.append(", Principal(P) = " + strP);
              rawSB.append(", Annual Rate(r) = " + strR + " %");
              rawSB.append(", Compounded(n) = " + compoundsPerYear.toPlainString() + " per year");
              try {
                // computeTime declares its parameters as (A, P, T, N) but receives the rate second
                // and the principal third. Inside it, P stands for the rate and T for the
                // principal.
                outputVal = computeTime(amount, rate, principal, compoundsPerYear);
              } catch (NumberFormatException ne) {
                if(ne.getMessage().contains("Infinity")) {
                  webView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                } else {
                  webView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                }
                webView.setVisibility(View.VISIBLE);
                return;
              } catch (Exception e) {
                webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                webView.setVisibility(View.VISIBLE);
                return;
              }
              String htmlFrame = """
                  <html>
                  <body>
                  <style>body {background-color: powderblue;}</style>\
                  <p style='color:blue'><b>Inputs =></b> inputs</p>\
                  """.replace("inputs", rawSB.toString());
              htmlFrame += """
                  <p style='color:green'><b>Time(t) = outputVal years</b></p>\
                  """.replace("outputVal", outputVal.toPlainString());
              // Taking logs of both sides brings n x t down as a factor, leaving t = log(A/P) / (n
              // log(1 + r/(100n))).
              htmlFrame += """
                  <u><b>Steps for Solution:</b></u>
                  
                  $$ Amount(A) = P\\:x\\:{(1 + {r}/{100 \\:x\\: n})} ^ {n \\:x\\: t} $$
                  $$ {(1 + {r}/{100 \\:x\\: n})} ^ {n \\:x\\: t} = {A}/{P}$$
                  $$ log{(1 + {r}/{100 \\:x\\: n})} ^ {n \\:x\\: t} = log({A}/{P})$$
                  $$ {n \\:x\\: t} \\:x\\: log{(1 + {r}/{100 \\:x\\: n})} = log({A}/{P})$$
                  $$ => Time(t) = {log({A}/{P})}/{n \\:x\\: log(1+{r}/{100 \\:x\\: n})}$$
                  """;
              htmlFrame += """
                  $$ => Time(t) = {log({Amount}/{Principal})}/{compounded \\:x\\: log(1+{Rate}/{100 \\:x\\: compounded})}$$
                  """.replace("Amount", strA).replace("Rate", strR)
                  .replace("Principal", strP).replace("compounded", compoundsPerYear.toPlainString());
              htmlFrame += """
                  $$ => Time(t) = outputVal \\: years$$
                  """.replace("outputVal", outputVal.toPlainString());
              htmlFrame += """
                  <link rel="stylesheet" href="mathscribe/jqmath-0.4.3.css">
                  <script src="mathscribe/jquery-3.4.0.min.js"></script>
                  <script src="mathscribe/jqmath-etc-0.4.6.min.js" charset="utf-8"></script>
                  </body>
                  </html>""";
              htmlCode = htmlFrame;
            }
            // Solves for r from A, t and P. A must again be at least P, or the rate would come out
            // negative.
            if(dropDownItem.equalsIgnoreCase("Annual Rate")) {
              String strA = editText1.getText().toString();
              String strT = editText3.getText().toString();
              String strP = editText4.getText().toString();
              BigDecimal amount = null;
              BigDecimal time = null;
              BigDecimal principal = null;
              try {
                amount = new BigDecimal(strA);
              } catch (Exception e) {
                editText1.setError("Please enter valid value");
                error = true;
              }
              try {
                time = new BigDecimal(strT);
              } catch (Exception e) {
                editText3.setError("Please enter valid value");
                error = true;
              }
              try {
                principal = new BigDecimal(strP);
              } catch (Exception e) {
                editText4.setError("Please enter valid value");
                principal = null;
                error = true;
              }
              if(error) return;
              if(amount.compareTo(principal) < 0) {
                editText1.setError("Amount can not be less than Principal");
                return;
              }
              String timeScaleType = timeTypeSpinner.getSelectedItem().toString();
              if(timeScaleType.equalsIgnoreCase("Months")) {
                try {
                  time = time.divide(new BigDecimal("12"));
                } catch (Exception e) {
                  time = time.divide(new BigDecimal("12"), 5, BigDecimal.ROUND_HALF_UP);
                }
              }

              StringBuffer rawSB = new StringBuffer();
              BigDecimal outputVal = null;
              rawSB.append("Amount(A) = " + strA);
              rawSB.append(", Principal(P) = " + strP);
              if(timeScaleType.equalsIgnoreCase("Months")) {
                rawSB.append(", Time(t) = " + editText3.getText().toString() + " months");
                rawSB.append(" = "+time+" years");
              } else {
                rawSB.append(", Time(t) = " + editText3.getText().toString() + " years");
              }
              rawSB.append(", Compounded(n) = " + compoundsPerYear.toPlainString() + " per year");
              webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
              try {
                outputVal = computeRate(amount, time, principal, compoundsPerYear);
              } catch (NumberFormatException ne) {
                if(ne.getMessage().contains("Infinity")) {
                  webView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                } else {
                  webView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                }
                webView.setVisibility(View.VISIBLE);
                return;
              } catch (Exception e) {
                webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                webView.setVisibility(View.VISIBLE);
                return;
              }
              String htmlFrame = """
                  <html>
                  <body>
                  <style>body {background-color: powderblue;}</style>\
                  <p style='color:blue'><b>Inputs =></b> inputs</p>\
                  """.replace("inputs", rawSB.toString());
              htmlFrame += """
                  <p style='color:green'><b>Rate(r) = outputVal % per annum</b></p>\
                  """.replace("outputVal", outputVal.toPlainString());
              // The steps take the (n x t)-th root of A/P to isolate the growth factor, then
              // subtract one and scale by 100n.
              htmlFrame += """
                  <u><b>Steps for Solution:</b></u>
                  
                  $$ Amount(A) = P\\:x\\:{(1 + {r}/{100 \\:x\\: n})} ^ {n \\:x\\: t} $$
                  $$ {(1 + {r}/{100 \\:x\\: n})} ^ {n \\:x\\: t} = {A}/{P}$$
                  $$ {(1 + {r}/{100 \\:x\\: n})} = {({A}/{P})}^{1/{n \\:x\\: t}}$$
                  $$ {{r}/{100 \\:x\\: n}} = {({A}/{P})}^{1/{n \\:x\\: t}}-1$$
                  $$ => Rate(r) = 100 \\:x\\: n \\:x\\: {[{({A}/{P})}^{1/{n \\:x\\: t}}-1]} $$
                  """;
              htmlFrame += """
                  $$ => Rate(r) = 100 \\:x\\: compounded \\:x\\: {[{({Amount}/{Principal})}^{1/{compounded \\:x\\: Time}}-1]} $$
                  """.replace("Amount", strA).replace("Principal", strP)
                  .replace("Time", time.toPlainString()).replace("compounded", compoundsPerYear.toPlainString());
              htmlFrame += """
                  $$ => Rate(r) = outputVal \\:%\\: per \\:annum $$
                  """.replace("outputVal", outputVal.toPlainString());
              htmlFrame += """
                  <link rel="stylesheet" href="mathscribe/jqmath-0.4.3.css">
                  <script src="mathscribe/jquery-3.4.0.min.js"></script>
                  <script src="mathscribe/jqmath-etc-0.4.6.min.js" charset="utf-8"></script>
                  </body>
                  </html>""";
              htmlCode = htmlFrame;
            }
            // Reached only when no branch returned early. It shows the built page, or an empty one
            // when no branch matched.
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("file:///android_asset/", htmlCode, "text/html", "utf-8", null);
          }
        });
        return rootView;
    }

    /**
     * Builds the factor 1 + r/(100n), raises it to n x t in double, and multiplies by P in
     * BigDecimal. The exact division in the try throws when the quotient has no finite decimal, as
     * with r = 10, n = 12 giving 10/1200. The catch then keeps ten places, 0.0083333333, so the
     * factor is already rounded before the power is taken.
     */
    public BigDecimal computeAmount(BigDecimal P, BigDecimal R, BigDecimal T, BigDecimal N) {
        BigDecimal onePlusRbyN;
        try {
            onePlusRbyN = BigDecimal.ONE.add(R.divide(new BigDecimal("100").multiply(N)));
        } catch (Exception e) {
            onePlusRbyN = BigDecimal.ONE.add(R.divide(new BigDecimal("100").multiply(N), 10, BigDecimal.ROUND_HALF_UP));
        }
        // The power is taken in double, and "%.15g" keeps fifteen significant digits, all that a
        // double holds reliably, before it goes back into BigDecimal. Example: P = 1000, r = 10,
        // n = 1, t = 2 gives 1.1^2 = 1.2100000000000002, formatted "1.21000000000000", so A = 1210.
        // An infinite power formats as "Infinity", which BigDecimal cannot parse, so the
        // NumberFormatException reaches the caller.
        BigDecimal myAns = P.multiply(new BigDecimal(String.format(Locale.ROOT, "%.15g", Math.pow(onePlusRbyN.doubleValue(), N.multiply(T).doubleValue()))).stripTrailingZeros());
        // Multiplying by P adds P's decimals to those of the power. For example, P = 0.125 times a
        // power with fourteen decimals has seventeen, so anything past fifteen places is rounded
        // half-up to fifteen.
        if(decimalPlaces(myAns) > 15) {
            myAns = myAns.setScale(15, BigDecimal.ROUND_HALF_UP);
        }
        return myAns.stripTrailingZeros();
    }

    /**
     * Takes a logarithm in any base as the ratio of base-10 logarithms; with base 10, as
     * computeTime passes, it equals log10(num). A zero num gives negative infinity and a negative
     * num gives NaN, and base 1 divides by zero, all without throwing.
     */
    public Double logBase(Double num, Double base) {
        return Math.log10(num) / Math.log10(base);
    }

    /**
     * Counts the digits after the point once trailing zeros are removed, never going below zero.
     * For example, 1.500 gives 1, and 1200, whose stripped form 1.2E+3 has scale -2, gives 0.
     */
    public int decimalPlaces(BigDecimal bd) {
        int noOfDecimalPlaces = bd.stripTrailingZeros().scale();
        if(noOfDecimalPlaces <= 0) noOfDecimalPlaces = 0;
        return noOfDecimalPlaces;
    }

    /**
     * Divides A by the growth factor (1 + r/(100n))^(nt). With A = 1210, r = 10, n = 1, t = 2 the
     * factor is 1.21 and A / 1.21 is exactly 1000. A quotient with no finite decimal falls back to
     * ten places, and an exact quotient longer than fifteen places is rounded to fifteen.
     */
    public BigDecimal computePrincipal(BigDecimal A, BigDecimal R, BigDecimal T, BigDecimal N) {
        BigDecimal onePlusRbyN;
        try {
            onePlusRbyN = BigDecimal.ONE.add(R.divide(new BigDecimal("100").multiply(N)));
        } catch (Exception e) {
            onePlusRbyN = BigDecimal.ONE.add(R.divide(new BigDecimal("100").multiply(N), 10, BigDecimal.ROUND_HALF_UP));
        }
        // Like computeAmount, this power keeps fifteen significant digits from "%.15g". A power of
        // zero can only come from an underflowed double, and dividing by it throws.
        BigDecimal powered = new BigDecimal(String.format(Locale.ROOT, "%.15g", Math.pow(onePlusRbyN.doubleValue(), N.multiply(T).doubleValue())));
        powered = powered.stripTrailingZeros();
        BigDecimal myAns;
        try {
            myAns = A.divide(powered).stripTrailingZeros();
        } catch (Exception e) {
            myAns = A.divide(powered, 10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        }
        if(decimalPlaces(myAns) > 15) {
            myAns = myAns.setScale(15, BigDecimal.ROUND_HALF_UP);
        }
        return myAns.stripTrailingZeros();
    }

    /**
     * Inverts the formula as r = 100n((A/P)^(1/(nt)) - 1). Both quotients are first tried exactly;
     * if either has no finite decimal, as 1/(nt) with n = 12, t = 1, the catch redoes both at ten
     * places. When n x t is zero both attempts throw ArithmeticException, which reaches the
     * caller.
     */
    public BigDecimal computeRate(BigDecimal A, BigDecimal T, BigDecimal P, BigDecimal N) {
        BigDecimal myAns;
        try {
            BigDecimal baseV = BigDecimal.ONE.divide(N.multiply(T));
            BigDecimal resultV = A.divide(P);
            myAns = new BigDecimal(Math.pow(resultV.doubleValue(), baseV.doubleValue())).subtract(BigDecimal.ONE);
        } catch (Exception e) {
            BigDecimal baseV = BigDecimal.ONE.divide(N.multiply(T), 10, BigDecimal.ROUND_HALF_UP);
            BigDecimal resultV = A.divide(P, 10, BigDecimal.ROUND_HALF_UP);
            myAns = new BigDecimal(Math.pow(resultV.doubleValue(), baseV.doubleValue())).subtract(BigDecimal.ONE);
        }
        myAns = (new BigDecimal("100").multiply(N)).multiply(myAns);
        // The power becomes a BigDecimal straight from the double, keeping its full binary
        // expansion. With A = 1210, P = 1000, n = 1, t = 2 the power is close to 1.1 but not
        // exact, so 100 x (power - 1) lands a tiny way from 10 and rounds to 10.000. The result is
        // not stripped afterwards, so the three-place scale stays.
        if(decimalPlaces(myAns) > 3) {
            myAns = myAns.setScale(3, BigDecimal.ROUND_HALF_UP);
        }
        return myAns;
    }

    /**
     * Computes log(A/T) / (N x log(1 + P/(100N))), where P holds the rate and T the principal, as
     * the caller passes them. Both logarithms are taken in double and wrapped in BigDecimal with
     * their full binary expansion, so the quotient usually comes from the ten-place fallback
     * before being rounded to three places.
     */
    public BigDecimal computeTime(BigDecimal A, BigDecimal P, BigDecimal T, BigDecimal N) {
        BigDecimal onePlusRbyN;
        try {
            onePlusRbyN = BigDecimal.ONE.add(P.divide(new BigDecimal("100").multiply(N)));
        } catch (Exception e) {
            onePlusRbyN = BigDecimal.ONE.add(P.divide(new BigDecimal("100").multiply(N), 10, BigDecimal.ROUND_HALF_UP));
        }
        Double logOfOnePlusRbyN = logBase(onePlusRbyN.doubleValue(), 10.0);
        BigDecimal toDivide = N.multiply(new BigDecimal(logOfOnePlusRbyN));
        // A divided by the principal is done in double, so a zero principal with a positive amount
        // gives infinity. Its logarithm is also infinity, which new BigDecimal rejects with
        // NumberFormatException.
        Double logOfAPdivT = logBase(A.doubleValue()/T.doubleValue(), 10.0);
        BigDecimal s = new BigDecimal(logOfAPdivT);
        BigDecimal ansV;
        try {
            // A zero rate makes the factor 1 and its logarithm 0, so both divisions throw
            // ArithmeticException and the caller shows its generic message. For example, A = 1210,
            // principal 1000, rate 10, n = 1 gives log10(1.21) / log10(1.1), which is about 2 and
            // is kept to at most three places.
            ansV = s.divide(toDivide).stripTrailingZeros();
        } catch (Exception e) {
            ansV = s.divide(toDivide, 10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        }
        if(decimalPlaces(ansV) > 3) {
            ansV = ansV.setScale(3, BigDecimal.ROUND_HALF_UP);
        }
        return ansV;
    }
}
