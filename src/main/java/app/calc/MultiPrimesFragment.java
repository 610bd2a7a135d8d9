/*
 * Finds every prime in a user-entered integer range and shows their count and sorted list. The
 * Find handler validates both inputs into the shared start and end fields, sets showDialog from
 * the range width and starts PrimeSearchTask. The task tests each candidate with isPrime on a
 * thread pool, collects hits into the shared primes set, then posts the text to outputView on the
 * UI thread. Editing either input or pressing Reset clears the output.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiPrimesFragment extends Fragment {

	/**
	 * Set in onCreateView; the background task uses it to post the result to the UI thread.
	 */
	public MainActivity activity;

    public TextView outputView;

    /**
     * Pool threads add to this at the same time, hence the synchronized wrapper; the TreeSet keeps
     * primes ascending, so the printed list is sorted.
     */
    public final Set primes = Collections.synchronizedSet(new TreeSet());
    
    /**
     * Range bounds, inclusive at both ends; written by the click handler and read later by
     * PrimeSearchTask.
     */
    public int		start=0;
    public int		end=0;

    /**
     * True when the range width is 9999 or more, so the task shows a blocking progress dialog.
     */
    public boolean showDialog = false;
    public ProgressDialog progressDialog;

    // Trial division by every number below the candidate
    boolean isPrime(Integer number) {
        // Zero, one and negatives are not prime. Example: 9 fails at divisor 3; 7 passes divisors
        // 2 through 6.
        if (number > 1) {
            for (int divisor = 2; divisor < number; divisor++) {
                if (number % divisor == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, opening and
     * closing the optional dialog.
     */
    public class PrimeSearchTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if(showDialog) {
                progressDialog = new ProgressDialog(requireContext());
                progressDialog.setMessage("Finding prime Numbers...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public Object doInBackground(Object... arg0) {
            // One task per candidate on 20 worker threads; each task only reads its candidate and
            // adds to the synchronized set.
            final ExecutorService executor = Executors.newFixedThreadPool(20);
            // A long counter so i <= end still ends when end is Integer.MAX_VALUE, where an int
            // would wrap; the cast back to int is exact because i stays within start..end.
            for (long i = start; i <= end; i++) {
                final Integer candidate = (int) i;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isPrime(candidate))
                            primes.add(candidate);
                    }
                });
            }
            // shutdown lets queued tasks finish; the loop below spins until all have run, so
            // primes is complete before it is counted and printed.
            executor.shutdown();
            while (!executor.isTerminated()) {
            }

            final StringBuffer result = new StringBuffer();
            // Example: start 10, end 20 gives a count of 4 and the set prints as [11, 13, 17, 19].
            result.append(AppUtils.newBuilderWith("Total number of Prime Numbers Found:").append(primes.size()).append("\n").toString());
            result.append("Prime Numbers: "+primes);

            // doInBackground runs on a worker thread, so the TextView is updated through
            // runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    outputView.setText(result.toString());
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // progressDialog is created only when showDialog was true in onPreExecute.
            if(showDialog && progressDialog!=null) {
                progressDialog.hide();
                progressDialog.dismiss();
            }
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.fragment_find_prime_numbers, container, false);
		 final Button btn=(Button) view.findViewById(R.id.btn);
		 final Button reset=(Button) view.findViewById(R.id.reset);
		 final EditText input1 = (EditText) view.findViewById(R.id.inputValue1);
		 final EditText input2 = (EditText) view.findViewById(R.id.inputValue2);
		 outputView = (TextView) view.findViewById(R.id.output);

        activity = (MainActivity) requireActivity();
		((AdView) AppUtils.navigateAndFind(activity, "Find Primes Between Numbers", view, R.id.adView))
				.loadAd(new AdRequest.Builder().build());

        // Any edit to either bound clears the previous result, so it is never shown beside numbers
        // it was not computed from.
        input1.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						outputView.setText("");
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
						
					}
				});
				
				input2.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						outputView.setText("");
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
						
					}
				});
				
				btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
                        // Shared state is reset first, so a failed validation leaves no stale
                        // range or primes.
                        start = 0;
                        end=0;
                        primes.clear();
                        outputView.setText("");
						boolean exception=false;
		    			String	inputVal1=input1.getText().toString();
		    			String	inputVal2=input2.getText().toString();
		    			
		    			// new Integer throws on empty, non-numeric or out-of-int-range text; both
		    			// inputs are parsed so both errors can show at once.
		    			try{
		       				start=new Integer(inputVal1);
		    			} catch(Exception e) {
		    				exception=true;
		    				input1.setError("Please enter valid positive number");
		    			}
		    			
		    			try{
		       				end=new Integer(inputVal2);
		    			} catch(Exception e) {
		    				exception=true;
		    				input2.setError("Please enter valid positive number");
		    			}
		    			
		    			if(!exception){
			    			if (end < start) {
			    				exception=true;
			    				input2.setError("Please enter value greater than first Number");
			    			} else if ((long) end - start > 100_000) {
			    				exception=true;
			    				input2.setError("The range is too high.");
			    			}
		    			}

		    			if(exception){
		    				return;
		    			}

                        // int subtraction is fine here because the width is already capped at
                        // 100,000. Example: 1 to 10000 has width 9999 and shows the dialog.
                        if ((end - start) >= 9999) {
                            showDialog = true;
                        } else {
                            showDialog = false;
                        }

                        // A new task on each press, since an AsyncTask instance can execute only
                        // once.
                        new PrimeSearchTask().execute();
					}
				});

		        // Clears inputs, their error marks and the output; the primes set and range fields
		        // wait for the next Find.
		        reset.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						input1.setText("");
						input1.setError(null);
						input2.setText("");
						input2.setError(null);
						outputView.setText("");
					}
				});
       	return view;
	}
	
}
