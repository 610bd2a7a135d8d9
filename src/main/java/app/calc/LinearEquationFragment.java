/*
 * Solves equations of the form ax + c = 0 from a coefficient field and a constant field, and shows
 * the answer together with step-by-step working. onCreateView inflates the layout, looks up every
 * view, attaches the watchers and click listeners that receive this fragment, and loads a banner
 * ad. solve() reads and validates both inputs, picks a branch by the sign of c, fills the
 * answerText and stepsText fields, and writes the result into solutionView. solve, clearInputs and
 * clearSolution use the views found in onCreateView, so they must only run after it.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;
import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LinearEquationFragment extends Fragment{

    public View root;
    public AdView adView;

    public EditText xInput;
    public EditText conInput;
    public Button solveButton, resetButton;
    public TextView solutionView;
    public String answerText;
    public String stepsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedState){
        // attachToRoot is false because the fragment host attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_linear,group,false);

        xInput = (EditText)root.findViewById(R.id.xValue);
        conInput = (EditText)root.findViewById(R.id.conValue);

        this.xInput.addTextChangedListener(new XValueWatcher(this));
        this.conInput.addTextChangedListener(new ConValueWatcher(this));

        solutionView = (TextView)root.findViewById(R.id.solution);
        solveButton = (Button)root.findViewById(R.id.solve);
        solveButton.setOnClickListener(new DelegatingClickListener(this));

        resetButton = (Button)root.findViewById(R.id.reset);
        resetButton.setOnClickListener(new NavigationClickListener(this));

        adView = (AdView)root.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // requireActivity throws if the fragment is detached, and the cast assumes the host is
        // MainActivity.
        MainActivity activity = (MainActivity) requireActivity();
        activity.getSupportActionBar().setTitle("Linear Equations");
        return root;
    }
    public void clearSolution() {
        this.solutionView.setText("");
    }

    /**
     * Each field's error marker is cleared along with its text, so no stale validation message
     * survives a reset.
     */
    public void clearInputs() {
        this.xInput.setText("");
        this.xInput.setError(null);
        this.conInput.setText("");
        this.conInput.setError(null);
        clearSolution();
    }


    public void solve() {
        try{

            // Earlier output is cleared before validation, so an invalid entry never leaves an old
            // answer showing.
            clearSolution();
            boolean validInput = true;
            StringBuilder sb = new StringBuilder();
            BigDecimal xValue = BigDecimal.ZERO;
            BigDecimal conValue = BigDecimal.ZERO;


            try{
                // Trailing zeros are stripped because BigDecimal.equals also compares scale; this
                // also makes "2.50" display as 2.5.
                xValue = new BigDecimal(xInput.getText().toString()).stripTrailingZeros();
                // A zero coefficient is rejected: there is no single x to solve for, and the
                // division below would throw.
                if(xValue.equals(BigDecimal.ZERO)){
                    xInput.setError("Please enter non zero value");
                    validInput = false;
                }
            }
            catch(Exception ex){
                xInput.setError("Please Enter valid value");
                validInput = false;
            }

            try{
                conValue = new BigDecimal(conInput.getText().toString()).stripTrailingZeros();
            }catch(Exception ex){
                conInput.setError("Please Enter valid value");
                validInput = false;
            }

            // The displayed coefficient drops 1 and shows -1 as "-", so the text reads "x" or
            // "-x". xCoefficient keeps the full number for the division steps.
            String xValueString = xValue.toPlainString();
            String xCoefficient = xValue.toPlainString();
            String conString = conValue.toPlainString();

            if(xValueString.equals("1")) xValueString = "";
            if(xValueString.equals("-1")) xValueString = "-";
            // The return comes after the string formatting, which only used the zero defaults, and
            // before any output is written.
            if(!validInput) return;

            // A positive c is written as "+ c" and subtracted from both sides. A negative c
            // already carries its minus sign in conString, so that branch writes "ax -c" and adds
            // |c|.
            if(conValue.compareTo(BigDecimal.ZERO) > 0){
                sb.append(xValueString + "x  + " + conString + " = 0");
                sb.append("\n");
                sb.append("\n");
                sb.append("Step 1: Subtract " + conString + " from both sides");
                sb.append("\n");
                sb.append("\n");
                sb.append(xValueString + "x  + " +conString + " - " + conString + " = 0 - " + conString);
                sb.append("\n");
                sb.append("\n");

                // A coefficient of exactly 1 needs no division, so its step is skipped and only
                // the final x line follows.
                if(xValue.compareTo(BigDecimal.ONE) != 0){
                    sb.append(xValueString + "x  = " + conValue.negate().toPlainString());
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("Step 2: Divide " + xCoefficient + " from both sides");
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(xValueString + "x/"+xCoefficient + " = "+conValue.negate().toPlainString()+"/"+xCoefficient);
                    sb.append("\n");
                    sb.append("\n");
                }
                try{
                    // The exact quotient is used when it terminates: 2x + 5 = 0 gives -5/2 = -2.5.
                    // With 3x + 1 = 0 the exact division throws and the catch yields -0.333.
                    answerText = conValue.negate().divide(xValue).toPlainString() + "";
                }
                catch(Exception ex){
                    // non-terminating quotient: round to 3 decimal places
                    answerText = conValue.negate().divide(xValue,3, RoundingMode.HALF_UP).toPlainString() + "";
                }
            } 

            // When c is 0 the answer is 0 for every nonzero a, and only the division step is
            // shown.
            if(conValue.compareTo(BigDecimal.ZERO) == 0){
                if(xValue.compareTo(BigDecimal.ONE) != 0){
                    sb.append(xValueString + "x = 0");
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("Step 1: Divide " + xCoefficient + " from both sides");
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(xValueString + "x/"+xCoefficient + " = 0/"+xCoefficient);
                    sb.append("\n");
                    sb.append("\n");
                }
                answerText = "0";
            }

            if(conValue.compareTo(BigDecimal.ZERO) < 0){
                // Worked case: a = 2 and c = -4 show "2x -4 = 0", add 4, reach "2x  = 4", divide
                // by 2, and answer x = 2.
                sb.append(xValueString + "x " + conString + " = 0");
                sb.append("\n");
                sb.append("\n");
                sb.append("Step 1: Add " + conValue.negate().toPlainString() + " from both sides");
                sb.append("\n");
                sb.append("\n");
                sb.append(xValueString + "x " + conString+"+"+conValue.negate().toPlainString() + " = " + 0 + " + "+conValue.negate().toPlainString());
                sb.append("\n");
                sb.append("\n");
                if(xValue.compareTo(BigDecimal.ONE) != 0){
                    sb.append(xValueString + "x  = " + conValue.negate().toPlainString());
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("Step 2: Divide " + xCoefficient + " from both sides");
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(xValueString + "x/"+xCoefficient + " = "+conValue.negate().toPlainString()+"/"+xCoefficient);
                    sb.append("\n");
                    sb.append("\n");
                }

                try{
                    // The same fallback applies here: a quotient without a terminating decimal
                    // expansion is rounded half-up to 3 places.
                    answerText = "" + conValue.negate().divide(xValue).toPlainString();
                }catch(Exception ex){
                    answerText = "" + conValue.negate().divide(xValue,3, RoundingMode.HALF_UP).toPlainString();
                }   
            }
            // stepsText always ends with the final "x = …" line, so the detailed solution closes
            // on the answer.
            sb.append("x = " + answerText);        
            stepsText = sb.toString();
            StringBuffer sb2 = new StringBuffer();
            sb2.append("Answer:");
            sb2.append("\n");
            sb2.append("x = " + answerText);
            sb2.append("\n");
            sb2.append("\n");

            // For a = 1 and c = 0 the steps would contain only "x = 0", which repeats the answer,
            // so the detailed section is left out.
            if(xValue.compareTo(BigDecimal.ONE) == 0 && conValue.compareTo(BigDecimal.ZERO) == 0)
            this.solutionView.setText(sb2.toString());
            else
            {
                sb2.append("Detailed Solution:");
                sb2.append("\n");
                sb2.append("\n");
                sb2.append(stepsText);
                this.solutionView.setText(sb2.toString());
            }
        }
        catch(Exception ex){
            // Any unexpected exception in solving is shown as a message in the result view instead
            // of propagating out of solve.
            this.solutionView.setText("An error occurred while solving the equation. Please try again.");
        }
    }
}
