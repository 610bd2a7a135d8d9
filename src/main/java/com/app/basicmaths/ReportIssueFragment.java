/*
 * Lets the user pick an issue category from a spinner, type a description and send it as a
 * Firebase Analytics event. A string-array resource fills the spinner. Changing the selection or
 * the text hides the status line, and reset clears the text and its error. Submit checks the
 * description and shows red messages for empty or over-long text. On success it logs an
 * "app_issue_reported" event carrying the type and detail and shows a blue confirmation.
 */
package com.app.basicmaths;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportIssueFragment extends Fragment {

    public EditText issueText;
    public Button submitButton;
    public Button resetButton;
    public TextView outputText;
    public Spinner issueSpinner;

    @Override
    public View onCreateView(LayoutInflater inflate,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.fragment_report_issues, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("Report Issue in App");

        String issueTypeList[] = getResources().getStringArray(R.array.issue_options);
        issueText = (EditText) view.findViewById(R.id.issueText);
        issueSpinner = (Spinner) view.findViewById(R.id.issueSpinner);
        outputText = (TextView) view.findViewById(R.id.outputText);
        submitButton = (Button) view.findViewById(R.id.btn);
        resetButton = (Button) view.findViewById(R.id.reset);

        // The array is copied into an ArrayList so the adapter gets a resizable list, not the
        // fixed-size view that Arrays.asList returns.
        List<String> issueList = new ArrayList<>(
                Arrays.asList(issueTypeList));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                requireContext(), R.layout.spinner_item, issueList);

        // The same row layout serves both the closed spinner and its drop-down list.
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        issueSpinner.setAdapter(dataAdapter);

        AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports the initial selection here, so the status line starts
                // hidden and any old result disappears when the category changes.
                outputText.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        issueSpinner.setOnItemSelectedListener(onItemSelectedListener);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence,
                                      int i, int i1, int i2) {
                outputText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        issueText.addTextChangedListener(textWatcher);

        View.OnClickListener reset = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also fires the text watcher, which hides the status line as well.
                issueText.setError(null);
                issueText.setText("");
                outputText.setVisibility(View.GONE);
            }
        };
        resetButton.setOnClickListener(reset);

        View.OnClickListener onSubmitListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getSelectedItem returns null for an empty spinner; the resulting
                    // NullPointerException lands in the catch below.
                    String issueType = issueSpinner.getSelectedItem().toString();
                    Bundle bundle = new Bundle();
                    outputText.setVisibility(View.VISIBLE);
                    outputText.setText("");
                    // Red is set first, so each validation message below shows in red; only the
                    // success path switches to blue.
                    outputText.setTextColor(getResources().getColor(R.color.Red));

                    String issueDetail = issueText.getText().toString()
                            .trim();
                    // The check runs on trimmed text, so input of only spaces counts as empty.
                    if(issueDetail.isEmpty())
                    {
                        outputText.setText("Please enter Issue Details");
                        return ;
                    }

                    // The limit applies to the trimmed text: 101 characters are rejected, while
                    // exactly 100 are sent.
                    if(issueDetail.length() > 100)
                    {
                        outputText.setText("Maximum 100 characters allowed in Issue Details");
                        return ;
                    }
                    FirebaseAnalytics mFirebaseAnalytics =
                            FirebaseAnalytics.getInstance(requireContext());
                    // The event carries the issue type, the trimmed detail, and fixed screen name
                    // and class strings.
                    bundle.putString("app_issue_type", issueType);
                    bundle.putString("app_issue_detail", issueDetail);
                    bundle.putString("screen_name", "ReportIssueFragment");
                    bundle.putString("screen_class", "ReportIssueFragment");
                    mFirebaseAnalytics.logEvent("app_issue_reported", bundle);
                    outputText.setTextColor(getResources().getColor(R.color.Blue));
                    outputText.setText("App issue reported successfully. We will fix the issue in future releases very soon. " +
                            "Thanks a lot for reporting the issue. Please install the latest update.");
                }
                catch (Exception exception)
                {
                    // Any exception from the steps above ends here, and the message keeps
                    // whichever colour was last set.
                    outputText.setText("Something went wrong while reporting the app issue");
                }
            }
        };
        submitButton.setOnClickListener(onSubmitListener);
        return view;
    }
}
