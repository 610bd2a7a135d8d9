/*
 * Factors a positive whole number of up to ten digits into primes and shows the result in a
 * WebView. The Find handler validates the input into the shared number field, answers 1 at once,
 * sets showDialog for values above 9999 and starts FactorTask. The task settles primality with a
 * 6k ± 1 test and isPrime; otherwise it runs decompose to replace the Factorization that onClick
 * reset. It then loads either an HTML page of factors or a prime message on the UI thread.
 */
package app.calc;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.util.List;

public class PrimeFactorsFragment extends Fragment{

	public MainActivity activity;
	public WebView webView;
    /**
     * Replaced with a fresh instance on each click and, for non-primes, with decompose's result;
     * the task reads factors from whichever is current.
     */
    public Factorization factorization;
    /**
     * Parsed input, set by the click handler and read by FactorTask after execute.
     */
    public Long number;
    public boolean showDialog=false;
    public ProgressDialog progressDialog;

	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_factors, container, false);
        final Button btn=(Button) view.findViewById(R.id.btn);
        final Button reset=(Button) view.findViewById(R.id.reset);
        webView = (WebView) view.findViewById(R.id.wv);
        final EditText input = (EditText) view.findViewById(R.id.inputValue);
		AppUtils.setDefaultWebClient(webView);
		AppUtils.configureWebView(webView,true,true);

		activity = (MainActivity) requireActivity();
        ((AdView) AppUtils.navigateAndFind(activity, "Find Prime Factors", view, R.id.adView))
                .loadAd(new AdRequest.Builder().build());

        btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Blanks the previous page before validation, so a rejected input leaves no old
				// result shown.
				webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
				factorization = new Factorization();

			try{
				String inputVal=input.getText().toString();
                // new Long throws NumberFormatException on empty or non-numeric text; the catch
                // below marks the field and hides the WebView.
                number = new Long(inputVal);

                // The cap of 9,999,999,999 keeps isPrime's square-root loop near 100,000 steps.
                if (number > 9999999999L) {
					input.setError("Input is too high");
					return;
				}
                // Zero and negative values are rejected here; a negative one would otherwise end
                // with no factors and be called prime.
                if (number == 0) {
					input.setError("Please enter non zero value");
					return;
				}
                if (number < 0) {
					input.setError("Please enter valid positive number");
					return;
				}

				// 1 has no prime factors, so it is answered here without starting the task.
				if (number == 1) {
					String strNA = "<b>" + inputVal + " is neither Prime nor Composite";
					webView.setVisibility(WebView.VISIBLE);
					webView.loadDataWithBaseURL("file:///android_asset/", strNA, "text/html", "utf-8", null);
					return;
				}

                // Values above 9999 show a blocking progress dialog while FactorTask runs.
                if (number > 9999) {
                    showDialog = true;
                } else {
                    showDialog = false;
                }

				new FactorTask().execute();
			}
			catch(Exception e){
				input.setError("Please enter valid positive number");
				webView.setVisibility(WebView.GONE);
			}
			}
		});
        
        reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
				input.setText("");
				input.setError(null);
				webView.setVisibility(WebView.INVISIBLE);
			}
		});
        
       	return view;
	}

    // Trial division up to the square root
    private boolean isPrime(long value) {
        // Example: 25 gives limit 5 and fails at divisor 5; 29 gives limit 5 and passes. Only 6k ±
        // 1 values reach this after validation, so value is at least 5.
        long limit = (long) Math.sqrt(value);
        for (long divisor = 2L; divisor <= limit; divisor++) {
            if (value % divisor == 0L) {
                return false;
            }
        }
        return true;
    }

    // Splits the value into prime factors and builds the "a x b x c" label
    private Factorization decompose(Long value) {
        // Each divisor is divided out as often as it goes in, so only primes are recorded, and
        // each FactorNode pairs the divisor with the value before that division. The value / 2
        // bound shrinks with value, and a remainder above 2 after the loop is a last prime factor.
        Factorization result = new Factorization();
        StringBuffer buffer = new StringBuffer();
        int count = 0;
        // Example: 12 gives nodes (2, 12) and (2, 6); value 3 stops the loop because 3 > 3 / 2;
        // the remainder then adds node (3, 3), and the label is "2  x 2  x 3".
        for (long divisor = 2L; divisor <= value / 2L; divisor++) {
            while (value % divisor == 0L) {
                result.factors.add(new FactorNode(divisor, value));
                result.addFactor(divisor);
                if (count > 0) {
                    // toLowerCase makes the separator " x ".
                    buffer.append(" X ".toLowerCase());
                }
                buffer.append(divisor + " ");
                value = value / divisor;
                count++;
            }
        }
        if (value > 2L) {
            result.addFactor(value);
            // With count 0 the remainder is the whole input, such as 3, whose loop bound 3 / 2 = 1
            // tests no divisor: it goes to addFactor and the label but not to factors.
            if (count > 0) {
                buffer.append(" X ".toLowerCase());
                result.factors.add(new FactorNode(value, value));
            }
            buffer.append(value);
        }
        result.label = buffer.toString();
        return result;
    }

    public class FactorTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if(showDialog) {
                progressDialog = new ProgressDialog(requireContext());
                progressDialog.setMessage("Finding Factors ...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public Object doInBackground(Object... arg0) {

            final String body;
            boolean prime;
            // numbers not of the form 6k ± 1 are factorized without a primality test
            if ((number + 1L) % 6 != 0 && (number - 1L) % 6 != 0) {
                // Example: 2 and 3 are not 6k ± 1, and decompose adds no FactorNode for either of
                // them.
                prime = false;
            } else {
                prime = isPrime(number);
            }

            // For a prime, factorization stays the instance created in onClick.
            if (!prime) {
                factorization = decompose(number);
            }

            List<FactorNode> factors = factorization.factors;
            if (factors != null && !factors.isEmpty()) {
                String	outputVal = factorization.label;
                String mapStr=factorization.toHtml();
                body = AppUtils.newBuilderWith("<html>\n" +
                        "<body>\n" +
                        "<style>" +
                        "body {background-color: powderblue;}" +
                        "</style>" +
                        "<p style='color:green'><b>Factors of ").append(number).append(" <br/>outputVal mapStr</b></p>"
                        .replace("mapStr", mapStr)
                        .replace("outputVal", outputVal))
                        .append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                                "</body>\n" +
                                "</html>").toString();
                // WebView calls must run on the UI thread, while doInBackground runs on a worker
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(WebView.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", body, "text/html", "utf-8", null);
                    }
                });
            } else {
                body = AppUtils.newBuilderWith("<b>").append(number).append(" is a Prime Number").toString();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(WebView.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", body, "text/html", "utf-8", null);
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // The dialog exists only if showDialog was true in onPreExecute.
            if (showDialog && progressDialog != null) {
                progressDialog.hide();
                progressDialog.dismiss();
            }
        }
    }

}
