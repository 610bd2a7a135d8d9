/*
 * Solves a pair of two-variable linear equations of the form a·x + b·y = c entered in six fields.
 * It shows the answer as plain text and the worked steps as jqMath-marked HTML in a WebView.
 * onCreateView binds the views and wires the buttons. solve parses and screens the input, runs
 * solveByElimination first, then hands off to solveBySubstitution, which uses appendXSolutionSteps
 * and appendYSolutionSteps for the back-substitution. Output reaches the screen only through
 * showAnswer, loadHtmlContent or direct text messages, and clearOutput and resetInputs undo it.
 * Every instance method relies on the view fields that onCreateView assigns.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EquationsFragment extends Fragment {
	
	 
	 /**
	  * These view references are null until onCreateView runs, and solve, clearOutput, resetInputs
	  * and showAnswer use them without null checks.
	  */
	 public  View rootView;
	 /**
	  * xInput, yInput and constantInput hold a, b and c of Equation1; the fields ending in 2 hold
	  * the same for Equation2.
	  */
	 public  EditText xInput;
	 public  EditText yInput;
	 public  EditText xInput2;
	 public  EditText yInput2;	 
	 public  EditText constantInput;
	 public  EditText constantInput2;
	 /**
	  * Receives either the answer from showAnswer or a single validation, verdict or error
	  * message.
	  */
	 public  TextView solutionView;	 
	 public  Button solveButton;
	 public  Button resetButton;
	 /**
	  * Holds the step-by-step page; clearOutput sets it GONE and loadHtmlContent makes it VISIBLE
	  * again.
	  */
	 public  WebView webView;
	 public  AdView adView;
	 
 	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	      
		 
		 // attachToRoot is false because the view is returned to the fragment framework, which
		 // adds it to container itself.
		 rootView = inflater.inflate(R.layout.fragment_equations, container, false);
		 
		 xInput = (EditText) rootView.findViewById(R.id.xValue);
		 yInput = (EditText) rootView.findViewById(R.id.yValue);
		 constantInput = (EditText) rootView.findViewById(R.id.conValue);
		 xInput2 = (EditText) rootView.findViewById(R.id.xValue1);
		 yInput2 = (EditText) rootView.findViewById(R.id.yValue1);
		 constantInput2 = (EditText) rootView.findViewById(R.id.cValue1);
		 		 
		 solutionView = (TextView) rootView.findViewById(R.id.solution);
		 solveButton =  (Button) rootView.findViewById(R.id.solve1);
		 // Click listeners run on the main thread, so all of solve's parsing, arithmetic and HTML
		 // building happens there.
		 solveButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					solve();				
					
				}
			});
		
		 resetButton = (Button) rootView.findViewById(R.id.reset);
		 resetButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					resetInputs();					
					
				}
			});
		 
		 // Each of the six fields gets its own watcher, each constructed with this fragment.
		 xInput.addTextChangedListener(new FirstXWatcher(this));
		 xInput2.addTextChangedListener(new SecondXWatcher(this));
		 yInput.addTextChangedListener(new FirstYWatcher(this));
		 yInput2.addTextChangedListener(new SecondYWatcher(this));
		 constantInput.addTextChangedListener(new FirstConstantWatcher(this));		 
		 constantInput2.addTextChangedListener(new SecondConstantWatcher(this));	
		 
		adView = (AdView) rootView.findViewById(R.id.adView);
		// The banner ad loads with a request built by AppUtils.buildAdRequest, independently of
		// the solving flow.
		AdRequest adRequest = AppUtils.buildAdRequest();
		adView.loadAd(adRequest);
		 
		 ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Simultaneous Equations");
		 
		 webView = (WebView) rootView.findViewById(R.id.wv);	
		 // The step WebView is set up once here through AppUtils, before loadHtmlContent ever
		 // fills it.
		 AppUtils.setDefaultWebClient(webView);
		 AppUtils.configureWebView(webView, true, true);
		 
		 return rootView;
	 
	 }
 	 
 	
	 /**
	  * Builds the elimination-method steps as HTML and returns them with x and y as plain strings.
	  * When the system has no single solution, it instead returns a plain-text message with null
	  * values. It reads only its arguments, so solve can call it first and branch on the result.
	  * The y step divides by the chosen equation's y coefficient, so at least one equation must
	  * have a nonzero y coefficient, which solve checks beforehand.
	  */
	 public static SolutionResult solveByElimination(LinearEquation eq1, LinearEquation eq2){
         StringBuilder sb = new StringBuilder();

         BigDecimal zero = BigDecimal.ZERO;

         sb.append("<h3>Solving using Elimination Method</h3>")
         				.append("<div style=\"border: thin solid black;\">");

         sb.append("<p style=\"color: blue;\" >Equation1: "+ eq1+"</p>");
         sb.append( "<p style=\"color: blue;\">Equation2: "+ eq2+"</p>");

         // Scaling each equation by the other's y coefficient makes both y terms equal: for 2x +
         // 3y = 8 and x − y = −1, Equation1 × −1 is −2x − 3y = −8 and Equation2 × 3 is 3x − 3y =
         // −3.
         LinearEquation multEq1 = new LinearEquation(eq2.coefficientY.multiply(eq1.coefficientX) , eq2.coefficientY.multiply(eq1.coefficientY) , eq2.coefficientY.multiply(eq1.constant) );
         LinearEquation multEq2 = new LinearEquation(eq1.coefficientY.multiply(eq2.coefficientX) , eq1.coefficientY.multiply(eq2.coefficientY) , eq1.coefficientY.multiply(eq2.constant) );

         sb.append("<p >Multiply Equation1 with "+eq2.coefficientY+"</p>");
         sb.append(AppUtils.newBuilderWith("<p>Equation1 becomes : "+ eq2.coefficientY+" * ("+ eq1+")</p>").append("<p>=> "+multEq1+"  ----> Step 1</p>").toString());

         sb.append("<p>Multiply Equation2 with "+eq1.coefficientY+"</p>");
         sb.append("<p>Equation2 becomes : "+ eq1.coefficientY+" * ("+ eq2+")</p>");
         sb.append("<p>=> "+multEq2+"  ----> Step 2</p>");

         // Subtracting cancels y by construction (b2·b1 − b1·b2), leaving (a1·b2 − a2·b1)x = c1·b2
         // − c2·b1; in the example, −2x − 3x = −5x and −8 − (−3) = −5, so −5x = −5.
         LinearEquation subEquations =  new LinearEquation(multEq1.coefficientX.subtract(multEq2.coefficientX), multEq1.coefficientY.subtract(multEq2.coefficientY), multEq1.constant.subtract(multEq2.constant) );

         sb.append("<p>"+"After doing Step1 - Step2:"+"</p>");         
         sb.append("<p>=> "+subEquations+"</p>");
         
         // This line is written before the zero checks below; in those cases the whole builder is
         // discarded, so it never appears there.
         sb.append("<p>x = ${"+ subEquations.constant + "}/{" + subEquations.coefficientX+"}$</p>");         
         
         // Everything cancelling means one equation is a multiple of the other. For example, x +
         // 2y = 3 and 2x + 4y = 6 give (4 − 4)x = 12 − 12. The plain-text message is returned with
         // null x and y, and solve shows it as text. BigDecimal.equals compares scale too, so only
         // a zero of scale 0 matches here.
         if(subEquations.coefficientX.equals(zero) && subEquations.coefficientY.equals(zero) && subEquations.constant.equals(zero)){
              StringBuffer sb1 = new StringBuffer();
         	sb1.append("Equation1: "+ eq1).append("\n").append("\n");
             sb1.append("Equation2: "+ eq2).append("\n").append("\n");
          
         	   
             sb1.append("Both the equations are same. Please enter different equations.");
          
        	 return new SolutionResult(sb1.toString(), null, null);    	 
         }     

         // Only x cancels while the constant stays, e.g. x + 2y = 3 and 2x + 4y = 7 give 0x = −2:
         // parallel lines, reported as plain text with null x and y.
         if(subEquations.coefficientX.equals(zero))
         {
        	    StringBuffer sb1 = new StringBuffer();
             	sb1.append("Equation1: "+ eq1).append("\n").append("\n");
                sb1.append("Equation2: "+ eq2).append("\n").append("\n");
             
           	   sb1.append("No solution exists. The equations seems to be not proper.");
        	 
        	 return new SolutionResult(sb1.toString(), null, null);        	
         }

         BigDecimal valueOfX;
         // Exact division is tried first, so 5 / 4 gives 1.25. A non-terminating quotient such as
         // 1 / 3 makes divide throw ArithmeticException, and the catch retries at scale 3 with
         // HALF_UP, giving 0.333.
         try{
             valueOfX = subEquations.constant.divide(subEquations.coefficientX);
         }catch(Exception e){
             valueOfX = subEquations.constant.divide(subEquations.coefficientX, 3, java.math.RoundingMode.HALF_UP);
           }

         sb.append(AppUtils.newBuilderWith("<p style=\"color: blue;\">x = ").append(valueOfX.toPlainString()).append("</p>").toString());
         sb.append("\n").append("\n");
         
         LinearEquation eqToSubInsert = null; 
         // y comes from Equation1 unless its y coefficient is zero; then Equation2 is used, whose
         // y coefficient solve has already required to be nonzero in that case.
         if(eq1.coefficientY.compareTo(zero)== 0){
       	 		eqToSubInsert = eq2;
       	 		sb.append("<p>"+"substitute value of x in Equation2" +" \n " + "</p>");         	 
         }
         else{
       	  eqToSubInsert = eq1;
         		sb.append("<p>"+"substitute value of x in Equation1" +" \n " + "</p>");         	     
         }
        
         // These lines only render the substitution; the replace calls turn "+ -" into "-" so a
         // negative term reads as a subtraction instead of adding a negative.
         sb.append("<p>" + eqToSubInsert+ 
       					 "\n=> " + 
       					 ( eqToSubInsert.coefficientX+" * "+valueOfX +
       					 " + " + eqToSubInsert.coefficientY + "y" +  " = "+
       					 eqToSubInsert.constant + "</p>").replace("+ -", "-"));
          
         sb.append("<p>=>"+ ( eqToSubInsert.coefficientX.multiply(valueOfX)+ 
				 			 " + " + eqToSubInsert.coefficientY + "y" +  " = "+ eqToSubInsert.constant + "</p>").replace("+ -", "-"));  
         sb.append("<p>=>"+ ( eqToSubInsert.coefficientY + "y"  + " = "+
       					 eqToSubInsert.constant +" - "+ eqToSubInsert.coefficientX.multiply(valueOfX) + "</p>").replace("- -", " + "));
         sb.append("<p>=>"+ eqToSubInsert.coefficientY + "y" + " = "+ eqToSubInsert.constant.subtract(eqToSubInsert.coefficientX.multiply(valueOfX)) + "</p>");
         
         sb.append("<p>=>y = "+ eqToSubInsert.constant.subtract(eqToSubInsert.coefficientX.multiply(valueOfX)) + "/" + eqToSubInsert.coefficientY+"</p>");
         
         
         BigDecimal yval = BigDecimal.ZERO;
         try{
        	 // y = (c − a·x) / b; for 2x + 3y = 8 and x = 1 this is (8 − 2) / 3 = 2, with the same
        	 // exact-then-rounded fallback as x.
        	 yval = eqToSubInsert.constant.subtract(eqToSubInsert.coefficientX.multiply(valueOfX)).divide(eqToSubInsert.coefficientY);
         }catch(Exception e){
        	 yval = eqToSubInsert.constant.subtract(eqToSubInsert.coefficientX.multiply(valueOfX)).divide(eqToSubInsert.coefficientY,3, java.math.RoundingMode.HALF_UP);  
         }
         
         String valueOfY = yval.toPlainString();
         
         sb.append("<p style=\"color: blue;\">"+"=>y = " + valueOfY+"</p>");
         
         sb.append( "</div>");

         // x and y fill the second and third slots of SolutionResult; solve treats any non-null
         // value there as a successful elimination.
         return new SolutionResult(sb.toString(), valueOfX.toPlainString(), valueOfY);
	 }
			 
	 
	/**
	 * Reads the six fields and rejects unusable input with field errors or a text message;
	 * otherwise it picks the display path. The checks run in order: identical equations, equal x
	 * and y coefficients, both y missing, both x missing, then an equation with no variables.
	 * Later steps rely on the nonzero divisors these checks guarantee. Any exception from parsing,
	 * arithmetic or rendering ends in the generic error text.
	 */
	public void solve() {
		 		 
		 try{
			 // Clearing first means every early return below leaves only the new message, never
			 // the previous answer or step page.
			 clearOutput();
			 //check prerequisites
			BigDecimal coef1;
			BigDecimal coef2;
			BigDecimal coef3 ;
			BigDecimal coef4 ;
			BigDecimal coef5;
			BigDecimal coef6;
			
			// The zero defaults survive only for fields that fail to parse, and those cases return
			// before the values are used.
			coef1 = coef2 = coef3 = coef4 = coef5 = coef6 = BigDecimal.ZERO;
			
			String eq1xText = xInput.getText().toString();
			String eq1yText = yInput.getText().toString();
			String eq1constantText = constantInput.getText().toString();
			String eq2xText = xInput2.getText().toString();
			String eq2yText = yInput2.getText().toString();
			String eq2constantText = constantInput2.getText().toString();
					 
			boolean valid = true;
 
			// Each field is parsed in its own try, so every bad field gets an error marker in one
			// pass; new BigDecimal also throws on empty text, so blank fields count as invalid.
			try{
				coef1 = new BigDecimal(eq1xText);
			}catch(Exception e){
				valid = false;
				xInput.setError("Please enter valid value");	      
			}
			try{
				coef2 = new BigDecimal(eq1yText);
			}catch(Exception e){
				valid = false;
				yInput.setError("Please enter valid value");	    
			}
			try{
				coef3 = new BigDecimal(eq1constantText);
			}catch(Exception e){
				valid = false;
				constantInput.setError("Please enter valid value");
			}
			try{
				coef4 = new BigDecimal(eq2xText);
			}catch(Exception e){
				valid = false;
				xInput2.setError("Please enter valid value");	
			}
			try{
				coef5 = new BigDecimal(eq2yText);
			}catch(Exception e){
				valid = false;
				yInput2.setError("Please enter valid value");
			}
			try{
				coef6 = new BigDecimal(eq2constantText);
			}catch(Exception e){
				valid = false;
				constantInput2.setError("Please enter valid value");	    
			}
 
			if(!valid){
				return;
			}
		
			LinearEquation eq1 = new LinearEquation(coef1, coef2, coef3);
			LinearEquation eq2 = new LinearEquation(coef4, coef5, coef6); 
			
		 	// Matches when a, b and c are all equal by BigDecimal.equals, which also compares
		 	// scale, so 2 and 2.0 count as different here.
		 	boolean finalCheck = (eq1 == eq2 ||       
	                  (LinearEquation.class == eq2.getClass() &&
	                   eq1.coefficientX.equals (eq2.coefficientX) &&
	                   eq1.coefficientY.equals(eq2.coefficientY) &&
	                   eq1.constant.equals(eq2.constant)));      
		 	
		 	if(finalCheck){
		 		solutionView.setText("Both the equations are same. Please enter different equations.");		 
		 		return;
		 	}
		 	
		 	// Equal x and y coefficients with a different constant, since equal constants were
		 	// taken by the previous check, e.g. x + y = 1 and x + y = 2.
		 	finalCheck = (eq1 == eq2 ||
	 				(LinearEquation.class == eq2.getClass() &&
	                eq1.coefficientX.equals (eq2.coefficientX) &&
	                eq1.coefficientY.equals(eq2.coefficientY)) 
	                 );
		 	
		 	if(finalCheck){
		 		solutionView.setText("No solution exists. The equations seems to be not proper.");		 
		 		return;
		 	}
		 	
		 	// With both y coefficients zero, y is undetermined, and the y step of
		 	// solveByElimination would have a zero divisor.
		 	if(eq1.coefficientY.compareTo(BigDecimal.ZERO)== 0 && eq2.coefficientY.compareTo(BigDecimal.ZERO)== 0){
		 		solutionView.setText("Please enter atleast one Y value");		 
		 		return;
		 	}
		 	
		 	// With both x coefficients zero, x is undetermined, and appendXSolutionSteps would
		 	// divide by a zero x coefficient.
		 	if(eq1.coefficientX.compareTo(BigDecimal.ZERO)== 0 && eq2.coefficientX.compareTo(BigDecimal.ZERO)== 0){
		 		solutionView.setText("Please enter atleast one X value");		 
		 		return;
		 	}
		 	
		 	// An equation such as 0x + 0y = 5 has no variable to solve for; the same rule applies
		 	// to Equation2 below.
		 	if(eq1.coefficientX.compareTo(BigDecimal.ZERO)== 0 && eq1.coefficientY.compareTo(BigDecimal.ZERO)== 0){
		 		solutionView.setText("Equation 1 is not proper");		 
		 		return;
		 	}
		 	
		 	if(eq2.coefficientX.compareTo(BigDecimal.ZERO)== 0 && eq2.coefficientY.compareTo(BigDecimal.ZERO)== 0){
		 		solutionView.setText("Equation 2 is not proper");		 
		 		return;
		 	}
		 	
		 	// Elimination runs before the zero-coefficient test below; on that path its result is
		 	// not shown, and only the substitution steps appear.
		 	SolutionResult result = solveByElimination(eq1, eq2); 
		 	
		 	//either X or Y co-efficient will be zero for one 
		 	//equation so no point of doing elimination
		 	//so just solve by substitution method
		 	if(eq1.coefficientX.compareTo(BigDecimal.ZERO)== 0 || eq1.coefficientY.compareTo(BigDecimal.ZERO)== 0 ||
		 			eq2.coefficientX.compareTo(BigDecimal.ZERO)== 0 || eq2.coefficientY.compareTo(BigDecimal.ZERO)== 0){
		 		// With one zero coefficient, one equation gives a variable directly, e.g. 0x + 2y
		 		// = 4 gives y = 2, so only the substitution steps are shown.
		 		solveBySubstitution(eq1, eq2, null);
		 	return;
		 	}
		 	
		 	// When elimination found values, the substitution steps are followed by the
		 	// elimination steps on the same page; the displayed x and y come from the substitution
		 	// arithmetic.
		 	if(result.second != null || result.third != null ){
		 		solveBySubstitution(eq1, eq2, result.text);
		 		return;
		 	}

		 	// Both values null means elimination returned a plain-text verdict (same or parallel
		 	// equations, e.g. x + 2y = 3 and 2x + 4y = 6). It goes to the text view, and the step
		 	// page is emptied and hidden.
		 	solutionView.setText(result.text);
		 	webView.loadDataWithBaseURL( "file:///android_asset/",  "",  "text/html", "utf-8", null);
			webView.setVisibility(View.GONE);
		 	
		 }catch(Exception e){
			 // This catches any failure in the flow, including an ArithmeticException from a zero
			 // divisor or a rendering helper, and replaces the output with a generic message.
			 e.printStackTrace();
			 solutionView.setText("An error occurred while solving the equation. Please try again.");
		 }
	 }
	 
	 /**
	  * Appends the steps that put a known y back into eq, labelled with equationString. It returns
	  * x = (c − b·y) / a at scale 3, HALF_UP, with trailing zeros stripped. eq must have a nonzero
	  * x coefficient; each call in solveBySubstitution passes an equation that solve's checks and
	  * the earlier branches leave nonzero.
	  */
	 public static BigDecimal appendXSolutionSteps (LinearEquation eq, StringBuilder sb, BigDecimal valueOfY, String equationString) {             
            
		 
		 		// xCoeff is the display form, where 1 and −1 get shortened; eqXCoeff keeps the
		 		// full number for the fraction denominators, where an empty string would lose the
		 		// 1.
		 		String xCoeff = eq.coefficientX.toPlainString(); 
		 		String eqXCoeff = eq.coefficientX.toPlainString();	 
		 		String eqYCoeff = eq.coefficientY.toPlainString();
		 		String eqCons = eq.constant.toPlainString();
		 		
		 		// Only the exact strings "1" and "-1" are shortened, so 1x shows as x and −1x as
		 		// −x, while 1.0 keeps its digits.
		 		if(xCoeff.equals("1")){
		 			xCoeff = "";
		 		}
		 		
		 		if(xCoeff.equals("-1")){
		 			xCoeff = "-";
		 		}
		 		
		 		if(eqYCoeff.equals("1")){
		 			eqYCoeff = "";
		 		}
		 		
		 		if(eqYCoeff.equals("-1")){
		 			eqYCoeff = "-";
		 		}
		 		
		 		// The $…$ pairs are jqMath inline formulas; the \cl'blueclass' markup names the
		 		// blueclass rule that loadHtmlContent's style block colors blue.
		 		String html = "<p style=\"color: blue;\">eq_: $\\cl'blueclass'{a_x + b_y = c_}$</p>";
	 
		 		// Placeholders are filled by plain string replacement, then the sign fix-ups
		 		// rewrite "+ -" as "-" and "- -" as "+". For example, b = −3 and c = 8 give "2x +
		 		// -3y = 8", shown as "2x -3y = 8".
		 		html = html.replace("a_", xCoeff).replace("eq_", equationString).replace("b_", eqYCoeff).replace("c_", eqCons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
		 		
		 		sb.append(html);
		 		sb.append("<p>Substituting the value of y from previous Step</p>");
			 
		         html = "<p>=> ${a_x + b_ × y_ = c_}$</p>";	         
		         
		         html = html.replace("a_", xCoeff).replace("y_" , valueOfY.toPlainString()).replace("b_", eqYCoeff).replace("c_", eqCons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
		         
		         sb.append(html);
		         
		 		 html = "<p>=> ${a_x= c_ - b_ × y_ }$</p>";
		         
		         html = html.replace("a_", xCoeff).replace("y_" , valueOfY.toPlainString()).replace("b_", eqYCoeff).replace("c_", eqCons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
		         
		         sb.append(html);	 
		         
		         
		 		 html = "<p>=> ${x= {c_ - b_ × y_}/{a_ } = {c_ - b1_}/{a_ }}$</p>";
		         
		 		 // b1_ carries the product b·y with trailing zeros stripped; for 2x + 3y = 8 and y
		 		 // = 2 the line reads x = {8 - 3 × 2}/{2} = {8 - 6}/{2}.
		 		 html = html.replace("a_", eqXCoeff).replace("y_" , valueOfY.toPlainString()).replace("b1_" ,  eq.coefficientY.multiply(valueOfY).stripTrailingZeros().toPlainString()).replace("b_", eqYCoeff).replace("c_", eqCons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
		         
		         sb.append(html);
		         
		         // The numerator comes first, e.g. 8 − 3·2 = 2. Dividing by a = 2 at scale 3 gives
		         // 1.000, stripped to 1, and a quotient such as 5/3 becomes 1.667.
		         BigDecimal numerator = eq.constant.subtract(eq.coefficientY.multiply(valueOfY)).stripTrailingZeros();
		         BigDecimal valueOfX = numerator.divide(eq.coefficientX, 3, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
		  		
		         // The final blue line hands x, the template with the numerator and a already
		         // filled in, and the r1_ placeholder to AppUtils.replaceDecimalPlain, then
		         // applies the remaining sign fix-ups.
		         sb.append(AppUtils.replaceDecimalPlain(valueOfX, "<p style=\"color: blue;\">=> "+"$\\cl'blueclass'{x= {r_}/{a_ } = r1_}$</p>".replace("a_", eqXCoeff).replace("r_", numerator.toPlainString()), "r1_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));
		    
		  		
		  		return valueOfX;	         
	 }
	 
	 /**
	  * Mirrors appendXSolutionSteps with x and y swapped: it substitutes a known x and returns y =
	  * (c − a·x) / b at scale 3, HALF_UP, stripped. eq must have a nonzero y coefficient. Both
	  * call sites pass the equation other than the one with the zero y coefficient, and solve
	  * rejects input where both are zero.
	  */
	 public static BigDecimal appendYSolutionSteps (LinearEquation eq, StringBuilder sb, BigDecimal valueOfX, String equationString) {             

		    	 String xCoeff = eq.coefficientX.toPlainString();
		    	 String yCoeff = eq.coefficientY.toPlainString();
		    	 // yCoeff is shortened for display, while eqYCoeff keeps the full value for the
		    	 // fraction denominators.
		    	 String eqYCoeff = eq.coefficientY.toPlainString();
		    	 String eqCons = eq.constant.toPlainString();
		    	 
		    	 if(xCoeff.equals("1")){
		    		 xCoeff = "";
		    	 }
	    	 
		    	 if(xCoeff.equals("-1")){
		    		 xCoeff = "-";
		    	 }
		    	 
		    	 if(yCoeff.equals("1")){
		    		 yCoeff = "";
		    	 }
	    	 
		    	 if(yCoeff.equals("-1")){
		    		 yCoeff = "-";
		    	 }
		    	 String html = "<p style=\"color: blue;\">eq_: $\\cl'blueclass'{a_x + b_y = c_}$</p>";
		    		 
		    	 html = html.replace("a_", xCoeff).replace("eq_", equationString).replace("b_", yCoeff).replace("c_", eqCons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
	    	 
		    	 sb.append(html);
		    	 sb.append("<p>Substituting the value of x from previous Step</p>");
			         
			         html = "<p>=> ${a_ × x_ + b_y = c_}$</p>";
			         
			         html = html.replace("a_", xCoeff).replace("x_", valueOfX.toPlainString()).replace("b_", yCoeff).replace("c_", eqCons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
			         
			         sb.append(html);         
			         
			         html = "<p>=> ${b_y= c_ - a_ × x_ }$</p>";	         
			         
			         html = html.replace("a_", xCoeff).replace("x_" , valueOfX.toPlainString()).replace("b_", yCoeff).replace("c_", eqCons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");	 
		         
			         sb.append(html);
		 		
			         html = "<p>=> ${y= {c_ - a_ × x_}/{b_ } = {c_ - a1_}/{b_ }}$</p>";
			         
			         // a1_ is a·x; for 2x + 3y = 8 and x = 1 the line reads y = {8 - 2 × 1}/{3} =
			         // {8 - 2}/{3}.
			         html = html.replace("a_", xCoeff).replace("x_", valueOfX.toPlainString()).replace("a1_", eq.coefficientX.multiply(valueOfX).stripTrailingZeros().toPlainString()).replace("b_", eqYCoeff).replace("c_", eqCons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");	         
			         
			         sb.append(html);
		    		         
		        BigDecimal numerator = eq.constant.subtract(eq.coefficientX.multiply(valueOfX)).stripTrailingZeros();
			    
		 		// In the example, (8 − 2) / 3 at scale 3 is 2.000, stripped to 2.
		 		BigDecimal valueOfY = numerator.divide(eq.coefficientY, 3, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
		 		
		 		sb.append(AppUtils.replaceDecimalPlain(valueOfY, "<p style=\"color: blue;\">=> "+"$\\cl'blueclass'{y= {r_}/{b_ } = r1_}$</p>".replace("b_", eqYCoeff).replace("r_", numerator.toPlainString()), "r1_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));
		 		
		 		return valueOfY;         
	 }
	 
	 /**
	  * Loading an empty document drops the previous steps, and GONE keeps the WebView hidden until
	  * loadHtmlContent shows it again.
	  */
	 public void clearOutput() {
			
		solutionView.setText("");
		
		webView.loadDataWithBaseURL( "file:///android_asset/",  "",  "text/html", "utf-8", null);
		webView.setVisibility(View.GONE);
			
		}
	 
	 /**
	  * Clears each input together with any error marker from validation, then both outputs;
	  * setText also fires the text watchers attached in onCreateView.
	  */
	 public void resetInputs(){
			
		    xInput.setText("");
		    xInput.setError(null);
			yInput.setText("");
			yInput.setError(null);
			constantInput.setText("");
			constantInput.setError(null);
			xInput2.setText("");
			xInput2.setError(null);
			yInput2.setText("");
			yInput2.setError(null);
			constantInput2.setText("");
			constantInput2.setError(null);
			
			clearOutput();
		}
	 
	 /**
	  * Builds the substitution-method page and shows the result, taking the first branch that
	  * applies. The order is: zero x coefficient in Equation1, then in Equation2, zero y
	  * coefficient in Equation1, then in Equation2, else the general case. Each branch ends with
	  * loadHtmlContent and showAnswer. Only the general case appends eliminationSolutionText.
	  * Divisors are nonzero only because solve screened the input first.
	  */
	 public void solveBySubstitution(LinearEquation eq1, LinearEquation eq2, String eliminationSolutionText) {
	 
		 	StringBuilder sb = new StringBuilder();
		 	
		    // Each coefficient has a display copy, shortened below for 1 and −1, and a copy ending
		    // in 2 with the full number for use as a denominator.
		    String eq1xCoeff =  eq1.coefficientX.toPlainString();	 
	        String eq1xCoeff2 = eq1.coefficientX.toPlainString();	 
	        String eq1yCoeff =  eq1.coefficientY.toPlainString();
	        String eq1yCoeff2 = eq1.coefficientY.toPlainString();
	        String eq1cons =    eq1.constant.toPlainString();
	        
	        String eq2xCoeff = eq2.coefficientX.toPlainString();	 
	        String eq2xCoeff2 = eq2.coefficientX.toPlainString();	 
	        String eq2yCoeff = eq2.coefficientY.toPlainString();
	        String eq2yCoeff2 =eq2.coefficientY.toPlainString();
	        String eq2cons =    eq2.constant.toPlainString();  
	        
	        
	 		if(eq1xCoeff.equals("1")){
	 			eq1xCoeff = "";
	 		}
	 		if(eq1xCoeff.equals("-1")){
	 			eq1xCoeff = "-";
	 		}
	 		if(eq1yCoeff.equals("1")){
	 			eq1yCoeff = "";
	 		}
	 		if(eq1yCoeff.equals("-1")){
	 			eq1yCoeff = "-";
	 		}
	 	 
	 		if(eq2xCoeff.equals("1")){
	 			eq2xCoeff = "";
	 		}
	 		if(eq2xCoeff.equals("-1")){
	 			eq2xCoeff = "-";
	 		}
	 		if(eq2yCoeff.equals("1")){
	 			eq2yCoeff = "";
	 		}
	 		if(eq2yCoeff.equals("-1")){
	 			eq2yCoeff = "-";
	 		} 
	 	
	 sb.append("<h3>Solving using Substitution Method</h3>");      
	         
	 sb.append("<div style=\"border: thin solid black;\">");    
	         
	 String  html = null;
	 
	         // x is absent from Equation1, so y = c1 / b1 directly. For example, 0x + 2y = 4 with
	         // 3x + y = 7 gives y = 2, then Equation2 yields x = (7 − 2) / 3 = 1.667.
	         if(eq1.coefficientX.compareTo(BigDecimal.ZERO)== 0){
	        	 
	        	 html =("<p style=\"color: blue;\">Given, Equation1: eq1</p>".replace("eq1", eq1.toString()));
		            sb.append(html);	           		            
		            
		            // b1 is nonzero here, because solve rejects an equation whose coefficients are
		            // both zero.
		            BigDecimal valueOfY_1 = eq1.constant.divide(eq1.coefficientY, 3, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
		            html = ("<p> => ${b1_y = c1_}$".replace("b1_", eq1yCoeff).replace("c1_", eq1cons)+"</p>");
		            	sb.append(html);
	            
		            html = ("<p style=\"color: blue;\"> => $\\cl'blueclass'{" + "y = {c1_}/{b1_} = y_}$".replace("b1_", eq1yCoeff2).replace("c1_", eq1cons).replace("y_" , valueOfY_1.toPlainString())+" ----> Step 1</p>");
		            
		            	sb.append(html);
	            
		       LinearEquation eqToSubInsert2 = eq2;
	           String equationString = "Equation2";
	           
	           BigDecimal valueOfX_2 = appendXSolutionSteps(eqToSubInsert2, sb, valueOfY_1, equationString );   
	           
		       sb.append("</div>");
		           
		           loadHtmlContent(webView, sb.toString());
		           showAnswer(valueOfX_2.stripTrailingZeros().toPlainString(), valueOfY_1.stripTrailingZeros().toPlainString());
		           return;
	         }
	         
	         // Same as the previous branch with the equations swapped: y from Equation2 alone, x
	         // from Equation1.
	         if(eq2.coefficientX.compareTo(BigDecimal.ZERO)== 0){
	        	 html = ("<p style=\"color: blue;\">Given, Equation2: eq2</p>".replace("eq2", eq2.toString()));
		            	sb.append(html);
		     
		         BigDecimal valueOfY_2 = eq2.constant.divide(eq2.coefficientY, 3, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
		         html = ("<p> => ${b2_y = c2_}$".replace("b2_", eq2yCoeff).replace("c2_", eq2cons)+"</p>");
		          	 sb.append(html);
		            
		         html = ("<p style=\"color: blue;\"> => $\\cl'blueclass'{" + "y = {c2_}/{b2_} = y_}$".replace("b2_", eq2yCoeff2).replace("c2_", eq2cons).replace("y_" , valueOfY_2.toPlainString())+" ----> Step 1</p>");
		          	 sb.append(html);
		            
		          	
		         LinearEquation eqToSubInsert = eq1;
		         String equationString = "Equation1";
		         
		         BigDecimal valueOfX_1 = appendXSolutionSteps(eqToSubInsert, sb, valueOfY_2, equationString );   		           
		           
		         sb.append("</div>");
		           
		         loadHtmlContent(webView, sb.toString());
		           showAnswer(valueOfX_1.stripTrailingZeros().toPlainString(), valueOfY_2.stripTrailingZeros().toPlainString());
		           return;
	         }
	         
	         
	         // Both x coefficients are nonzero here. y is absent from Equation1, so x = c1 / a1,
	         // and y comes from Equation2. For example, 2x + 0y = 6 and x + 4y = 11 give x = 3 and
	         // y = (11 − 3) / 4 = 2.
	         if(eq1.coefficientY.compareTo(BigDecimal.ZERO)== 0){
	         html =("<p style=\"color: blue;\">Given, Equation1: eq1</p>".replace("eq1", eq1.toString()));
	            sb.append(html);         
	        	   
	           BigDecimal valueOfX_1 = eq1.constant.divide(eq1.coefficientX, 3, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
	           html = ("<p> => ${a1_x = c1_}$".replace("a1_", eq1xCoeff).replace("c1_", eq1cons)+"</p>");
	           sb.append(html);
	            
	           html = ("<p style=\"color: blue;\"> => $\\cl'blueclass'{" + "x = {c1_}/{a1_} = x_}$".replace("a1_", eq1xCoeff2).replace("c1_", eq1cons).replace("x_" , valueOfX_1.toPlainString())+" ----> Step 1</p>");
	          sb.append(html);
	           
	          LinearEquation eqToSubInsert2  = eq2;
	          String equationString = "Equation2";
	          
	          BigDecimal valueOfY_2 = appendYSolutionSteps(eqToSubInsert2, sb, valueOfX_1, equationString);
	           
	           sb.append("</div>");
	           
	           loadHtmlContent(webView, sb.toString());
	           showAnswer(valueOfX_1.stripTrailingZeros().toPlainString(), valueOfY_2.stripTrailingZeros().toPlainString());
	           return;
	         }
	         
	         
	         // Mirror of the previous branch: x from Equation2 alone, y from Equation1.
	         if(eq2.coefficientY.compareTo(BigDecimal.ZERO)== 0){
	         
	         html = ("<p style=\"color: blue;\">Given, Equation2: eq2</p>".replace("eq2", eq2.toString()));
	            	sb.append(html);
	            
	            BigDecimal valueOfX_2 = eq2.constant.divide(eq2.coefficientX, 3, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
	            html = ("<p> => ${a2_x = c2_}$".replace("a2_", eq2xCoeff).replace("c2_", eq2cons)+"</p>");
	            	sb.append(html);
	            
	            html = ("<p style=\"color: blue;\"> => $\\cl'blueclass'{" + "x = {c2_}/{a2_} = x_}$".replace("a2_", eq2xCoeff2).replace("c2_", eq2cons).replace("x_" , valueOfX_2.toPlainString())+" ----> Step 1</p>");
	          	sb.append(html);
	             	          
	            LinearEquation eqToSubInsert = eq1;
	            String equationString = "Equation1";  
	            
	            BigDecimal valueOfY_1 = appendYSolutionSteps(eqToSubInsert, sb, valueOfX_2, equationString);
	           	           
	             	sb.append("</div>");
	             	 loadHtmlContent(webView, sb.toString());
	             showAnswer(valueOfX_2.stripTrailingZeros().toPlainString(), valueOfY_1.stripTrailingZeros().toPlainString());
	             return;
	         }
	         
	         
	         // General case with all four coefficients nonzero: solve Equation1 for x, substitute
	         // into Equation2, solve for y, then get x back from Equation1.
	         html =("<p style=\"color: blue;\">Given, Equation1: eq1</p>".replace("eq1", eq1.toString()));
	            sb.append(html); 
	     
	         // The $$…$$ marks a display-style jqMath block, unlike the inline $…$ lines.
	         html = ("$${a1_x = c1_-b1_y}$$".replace("a1_", eq1xCoeff).replace("b1_", eq1yCoeff).replace("c1_", eq1cons).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));
		     
	         sb.append(html);
		           	
	         
	         // t1 is the symbolic x = (c1 − b1·y) / a1, kept as text and reused as the substituted
	         // value; 2x + 3y = 8 gives {8 - 3y}/{2}.
	         String t1 = "{" + eq1cons + " - " + eq1yCoeff+"y}/{"+eq1xCoeff2+"}";
	         
	         t1 = t1.replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
	         
	         html = ("<p> => ${x = "+ t1 +"}$    -------> Step 1</p>");
	           
	           sb.append(html);
	          
	          html = ("<p style=\"color: blue;\">Given, Equation2: eq2</p>".replace("eq2", eq2.toString()));
	           
	          sb.append(html);
	                  
	          
	          sb.append("<p>"+"Substituting the value of x from Step 1"+"</p>");         	     
	          
	          html = ("$${a2_× (xval) + b2_y = c2_}$$".replace("a2_", eq2xCoeff).replace("b2_", eq2yCoeff).replace("c2_", eq2cons).replace("xval", t1 ).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));
           	
	          sb.append(html);
	          	          
	          // Multiplying the substituted equation through by a1 gives (a2·b1 − a1·b2)·y = a2·c1
	          // − a1·c2. For 2x + 3y = 8 and x − y = −1: eq1Yy = 3·1 = 3, eq2Yy = −1·2 = −2, and
	          // constant1 = 5.
	          BigDecimal eq1Yy = eq1.coefficientY.multiply(eq2.coefficientX);
		       BigDecimal eq2Yy = eq2.coefficientY.multiply(eq1.coefficientX);
		       BigDecimal constant1 = eq1Yy.subtract(eq2Yy);
		       
		       // cons1 = c2·a1 = −2 and cons2 = c1·a2 = 8 in the example, so the right side is 8 −
		       // (−2) = 10.
		       BigDecimal  cons1 = eq2.constant.multiply(eq1.coefficientX);
		       BigDecimal cons2 = eq1.constant.multiply(eq2.coefficientX);
		       BigDecimal rightSideConstant = cons2.subtract(cons1);
		         
		       // In the example, y = 10 / 5 = 2. constant1 is the negative of elimination's x
		       // coefficient, so when solve passes elimination values it is nonzero.
		       BigDecimal valueOfY_2 = rightSideConstant.divide(constant1, 3, java.math.RoundingMode.HALF_UP).stripTrailingZeros();          
	
		       // This is a2 times t1 with a2 moved into the numerator, {a2·c1 - a2·b1·y}/{a1}; in
		       // the example {8 - 3y}/{2}.
		       t1 = AppUtils.appendTwoToBuilder(AppUtils.newBuilderWith("{").append(cons2.toPlainString()).append(" - ").append(eq1Yy.toPlainString()).append("y}/{"), eq1xCoeff2,"}");
	        
	       
	       html = ( "<p> => ${xval1 + b2_y = c2_}$</p>".replace("a2_", eq2xCoeff).replace("b2_", eq2yCoeff).replace("c2_", eq2cons).replace("xval1", t1));
	       
	       html = html.replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
           sb.append(html); 	   
	       	       
	       // Brings b2·y into the numerator by multiplying it by a1, e.g. {8 - 3y + -2y}/{2},
	       // which the fix-ups render as {8 - 3y -2y}/{2}.
	       String t2 = ("{" + cons2.toPlainString() + " - " + eq1Yy.toPlainString() + "y + "+eq2Yy.toPlainString() +"y}/{"+eq1xCoeff2+"}");
	       
	       html = (" <p>=> ${xval2 = c2_}$</p>".replace("a2_", eq2xCoeff).replace("b2_", eq2yCoeff).replace("c2_", eq2cons).replace("xval2", t2));
	       
	       html = html.replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");	       
           sb.append(html);
	       
	       // The next line drops the denominator by multiplying the right side by a1, so c2 is
	       // replaced by cons1 through AppUtils.replaceDecimalPlain.
	       String combinedYComponents = ("{" + cons2.toPlainString() + " - " + eq1Yy.toPlainString() + "y + "+eq2Yy.toPlainString() +"y}"); 
           html = AppUtils.replaceDecimalPlain(cons1, " <p>=> ${xval3 = c2_}$</p>".replace("a2_", eq2xCoeff).replace("b2_", eq2yCoeff), "c2_", "xval3", combinedYComponents);                      
                         
           html = html.replace("- -", "+").replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
           sb.append(html);
           
          // Combines the y terms into constant1·y, then moves cons2 across to isolate constant1·y
          // against cons2 minus cons1.
          html = AppUtils.replaceDecimalPlain(cons2, AppUtils.replaceDecimalPlain(cons1, " <p>=> ${xval4 = c2_}$ => ${y_y = b_ - c_}$</p>","c2_", "xval4", "{" +cons2.toPlainString() +" - " + constant1.toPlainString() +"y}" ).replace( "y_",  constant1.toPlainString()).replace( "c_",  cons1.toPlainString()), "b_", "+-", "-");
          
          html = html.replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
          sb.append(html);
                   
          // compareTo treats 1 and 1.0 alike. When constant1 is one, y is shown without a
          // fraction. Otherwise the fraction form is used, e.g. {8 - -2}/{5}, shown as {8 +2}/{5}
          // after the fix-ups, then {10}/{5} = 2.
          if(constant1.compareTo(BigDecimal.ONE)== 0){	
          html = " <p>=> "+"${y = yval}$".replace("yval", valueOfY_2.toPlainString())+"    -------> Step 2</p>";         
          
          sb.append(html);
          }
          else{
        	  
       	   	   BigDecimal replaceVal = cons2.subtract(cons1);
        	  
       	       String valueOfYString = constant1.toPlainString();
        	  
		       html=" <p style=\"color: blue;\">=> " +"$\\cl'blueclass'{y = {b_ - c_}/{y_} "+"={r_}/{y_}= yval}$"; 
		       
		       html = html.replace("y_", valueOfYString).replace("r_", replaceVal.toPlainString()).replace("c_", cons1.toPlainString()).replace("b_", cons2.toPlainString());
		       
		       html = AppUtils.replaceDecimalPlain(valueOfY_2, html, "yval", "+-", "-");
		       
		       html = html.replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-");
		       
	         sb.append(html);
	         
	         sb.append("    -------> Step 2</p>");
           }
	         
	         // Equation1's x coefficient is nonzero on this path, so appendXSolutionSteps divides
	         // safely, e.g. x = (8 − 3·2) / 2 = 1.
	         String equationString = "Equation1";
	         LinearEquation eqToSubInsert = eq1;
	         
	         if(eq1.coefficientX.compareTo(BigDecimal.ZERO)== 0){	 
	        	 eqToSubInsert = eq2;   	 
				 equationString = "Equation2";          
               }			    
						   
	         BigDecimal valueOfX_1 = appendXSolutionSteps(eqToSubInsert, sb, valueOfY_2, equationString);
		           
		           sb.append("</div>"); 
		           
		           // Elimination steps, when given, follow the closed substitution block, so both
		           // methods appear on one page.
		           if(eliminationSolutionText != null){
		        	   sb.append(eliminationSolutionText);
		           }
		           
		           
		          loadHtmlContent(webView, sb.toString());
		           showAnswer(valueOfX_1.stripTrailingZeros().toPlainString(), valueOfY_2.stripTrailingZeros().toPlainString());
	    
	 }
	
	
	/**
	 * Writes the answer as three text lines, e.g. "Answer:", "x = 1", "y = 2".
	 */
	public final void showAnswer(String x, String y){
		
		 
	     StringBuffer sb = new StringBuffer();
			
				sb.append("Answer:").append("\n");
				       
				sb.append("x = " +  x ).append("\n");
				sb.append("y = " + y);
				
				solutionView.setText(sb.toString());
	}
	 
	/**
	 * Wraps a step fragment in a page that loads the jqMath stylesheet and scripts from the
	 * mathscribe folder and defines the blueclass and redclass colors. The fragment lands inside a
	 * div styled by the div rule. The WebView is then made visible.
	 */
	public final void loadHtmlContent(WebView webView2, String htmlContent) {
		
		String html = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n"
				+"<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}" 
				+ "fmath.ma-block\t{text-align: left;}"
				+ "div {background-color: white;"
		        + "overflow-x:scroll;"
		        + "overflow-y:scroll;"
		        + "border: solid red;"
		        + "padding: 10;"
		        + "margin: 10;}" 
		        +"</style>"
				   + "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n"
		    		+"<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n"
				         + "</body><div>" ;
		
				html += htmlContent;
		           
				 html +="</div></html>";
		           
				 webView2.loadDataWithBaseURL( "file:///android_asset/",  html,  "text/html", "utf-8", null);
				 webView2.setVisibility(View.VISIBLE);		
		
	}
	 
}
