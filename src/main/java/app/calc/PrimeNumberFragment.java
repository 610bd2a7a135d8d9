/*
 * Checks whether a whole number typed by the user is prime and, if it is not, shows its prime
 * factorization as HTML in a WebView. The click handler validates the input, stores it in the
 * shared number and result fields, then starts PrimeCheckTask. The task's background step reads
 * those fields, factors the number and posts the page back to the UI thread. Edits to the input
 * and the reset button hide the WebView, so stale output is not left beside new input.
 */
package app.calc;

import android.app.ProgressDialog;
import android.os.AsyncTask;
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

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import app.ui.AppUtils;

import java.util.List;

public class PrimeNumberFragment extends Fragment {

    /**
     * Shared between the click handler and PrimeCheckTask; each click overwrites number and result
     * before the task is started.
     */
    public Long number;
    public Factorization result;
    public MainActivity activity;
    public WebView webView;
    /**
     * Set on each click: true only for inputs above 9999. Read by onPreExecute and onPostExecute.
     */
    public boolean showProgress = false;
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_isprime, container, false);
        Button button = rootView.findViewById(R.id.btn);
        Button reset = rootView.findViewById(R.id.reset);


        webView = rootView.findViewById(R.id.wv);

        final EditText inputValue = rootView.findViewById(R.id.inputValue);

        AppUtils.setDefaultWebClient(webView);

        AppUtils.configureWebView(webView, true, true);

        activity = (MainActivity) requireActivity();

        AdView adView = (AdView) AppUtils.navigateAndFind(activity, "Is Prime Number?", rootView, R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                webView.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blanks the page first, so output from an earlier run does not stay visible while
                // the new check runs or if validation fails.
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                // A fresh Factorization is stored before the task runs. For prime inputs the task
                // leaves it in place, so its factors list decides which page is shown.
                result = new Factorization();
                String inputStr = inputValue.getText().toString();

                try {
                    // Non-numeric or empty text throws NumberFormatException here, which the outer
                    // catch turns into an input error.
                    number = new Long(inputStr);

                    // Caps input at ten digits, which bounds the trial-division and factoring
                    // loops.
                    if(number > 9999999999L) {
                        inputValue.setError("Input is too high");

                        return;
                    }

                    // A negative value would end with no factors and be called prime.
                    if(number < 0) {
                        inputValue.setError("Please enter valid positive number");
                        return;
                    }

                    // 0 and 1 are answered here without starting the task. For 1 the task's test
                    // would report prime, because (1-1) % 6 is 0 and the divisor loop takes no
                    // steps.
                    if(number == 0) {
                        String outputVal = "<b>"+inputStr+" is not a Prime Number";
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", outputVal, "text/html", "utf-8", null);
                        return;
                    }

                    if(number == 1) {
                        String outputVal = "<b>"+inputStr+" is neither Prime nor Composite";
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", outputVal, "text/html", "utf-8", null);
                        return;
                    }

                    if(number > 9999) {
                        showProgress = true;
                    } else {
                        showProgress = false;
                    }

                    // AsyncTask runs onPreExecute on the UI thread, doInBackground on a worker
                    // thread, then onPostExecute back on the UI thread.
                    new PrimeCheckTask().execute();

                } catch (Exception e) {
                    inputValue.setError("Please enter valid positive number");
                    webView.setVisibility(View.GONE);
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);

                inputValue.setText("");
                inputValue.setError(null);
                webView.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    /**
     * Raw AsyncTask with no result type. doInBackground delivers the page itself through
     * runOnUiThread, while the pre and post hooks only manage the progress dialog.
     */
    public class PrimeCheckTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            boolean prime = false;
            long number2 = number;
            // only numbers of the form 6k +/- 1 are checked by trial division
            if((number+1)%6==0 || (number-1)%6==0){
                prime = true;
                // Trial division up to floor(sqrt(n)). For example, 25 passes the 6k±1 test
                // because 24 % 6 is 0, then 25 % 5 == 0 clears prime.
                for(long j = 2;j<=(long)Math.sqrt(number2);j++) {
                    if(number2%j==0) {
                        prime = false;
                        break;
                    }

                }
            }

            // Every non-prime is factored by repeated division from 2 upward, including 2 and 3,
            // which fail the 6k±1 test. For 2 the loop bound 2/2 is 1, so no step runs and no
            // factor is recorded.
            if(!prime) {
                Long remaining = number;
                Factorization factorization = new Factorization();
                StringBuffer buffer = new StringBuffer();
                int count = 0;
                // The bound remaining/2 is recomputed as remaining shrinks. For 12: j=2 divides
                // twice (12→6→3, label "2  x 2 "), then j=3 exceeds 3/2 and the loop stops,
                // leaving 3 for the tail below.
                for (long j = 2; j <= remaining / 2; j++) {
                    while (remaining % j == 0) {
                        factorization.factors.add(new FactorNode(j, remaining));
                        factorization.addFactor(j);
                        if (count > 0) {
                            // toLowerCase makes the separator " x ", so labels read like "2  x 2
                            // x 3".
                            buffer.append(" X ".toLowerCase());
                        }
                        buffer.append(j + " ");
                        remaining = remaining / j;
                        count++;
                    }
                }
                // the remaining value is a prime factor larger than 2
                if (remaining > 2) {
                    factorization.addFactor(remaining);
                    // A leftover with no earlier factor gets no separator and no FactorNode; only
                    // addFactor records it.
                    if (count > 0) {
                        buffer.append(" X ".toLowerCase());
                        factorization.factors.add(new FactorNode(remaining, remaining));
                    }
                    buffer.append(remaining);
                }
                factorization.label = buffer.toString();
                result = factorization;
            }

            List<FactorNode> steps = result.factors;
            // A non-empty factor list means composite. Otherwise the prime page is shown,
            // including when the click's fresh Factorization was left untouched.
            if(steps != null && !steps.isEmpty()){
                final Factorization res = result;
                String outputVal= res.label;

                String map = res.toHtml();
                // Fills the placeholder words outputVal and mapStr with the factor label and the
                // Factorization's HTML. The jqMath stylesheet and scripts are linked relative to
                // the asset base URL.
                String outputStr = AppUtils.newBuilderWith("<html>\n<body>\n<style>body {background-color: powderblue;}</style><p><b>")
                        .append(number).append(" is not a Prime Number<p style='color:green'><b>Factors of ")
                        .append(number).append(" <br/>outputVal mapStr</b></p>".replace("mapStr", map).replace("outputVal", outputVal))
                        .append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                                "</body>\n" +
                                "</html>")
                        .toString();

                // The WebView may only be touched on the UI thread, so loading is posted there
                // from the worker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", outputStr, "text/html", "utf-8", null);
                    }
                });


            } else {
                String outputStr = AppUtils.newBuilderWith("<b>").append(number).append(" is a Prime Number").toString();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", outputStr, "text/html", "utf-8", null);
                    }
                });
            }


            return null;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown only for large inputs and not cancelable, so it stays up while the worker
            // runs.
            if (showProgress){
                progressDialog = new ProgressDialog(requireContext());
                progressDialog.setMessage("Checking if it is Prime ...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

            }


        }

        @Override
        public void onPostExecute(Object result) {
            // Mirrors onPreExecute: the dialog is closed only when the flag asked for it.
            if (showProgress){
                if (progressDialog != null) {
                    progressDialog.hide();
                    progressDialog.dismiss();
                }
            }
        }
    }
}
