/*
 * Solves a quadratic equation ax^2+bx+c=0 entered in three text boxes and shows the working as
 * jqMath HTML in a WebView, with a plain-text list of roots below it. onCreateView wires up the
 * views. solveFromInputs parses and checks the input, then hands the coefficients to
 * solveEquation. solveEquation builds the page in three stages: an optional step that divides out
 * a common factor, an optional factorisation found by integer search, and the quadratic-formula
 * working. Editing any input or pressing reset calls clearSolution, so a shown answer never
 * outlives the input that produced it.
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
import android.widget.TextView;

import app.ui.AppUtils;
import app.math.MatrixOperations;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QuadraticFragment extends androidx.fragment.app.Fragment {

    public EditText aInput;
    public TextView solutionText;
    public View rootView;
    /**
     * Shows the worked solution; it is cleared and reloaded on each solve, unlike formulaWebView,
     * which holds only the fixed standard-form heading.
     */
    public WebView webView;
    public WebView formulaWebView;
    public Button button;
    public Button buttonReset;
    public EditText bInput;
    public EditText cInput;
    public AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field so the view lookups below all come from the same
        // hierarchy.
        rootView = inflater.inflate(R.layout.fragment_quadratic,
                container, false);
        this.webView = (WebView)rootView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView, true, true);
        // Loads an empty page up front so the result area starts blank; the asset base URL lets
        // later pages load the relative mathscribe script and stylesheet paths.
        webView.loadDataWithBaseURL("file:///android_asset/","","text/html", "utf-8", null);
        this.formulaWebView = (WebView)rootView.findViewById(R.id.wv1);
        AppUtils.setDefaultWebClient(formulaWebView);
        AppUtils.configureWebView(formulaWebView, true, true);
        this.aInput = (EditText)rootView.findViewById(R.id.aValue);
        // Each of the three inputs gets the same watcher, so typing in any box wipes the previous
        // answer.
        attachClearOnEdit(aInput);
        this.bInput = (EditText)rootView.findViewById(R.id.bValue);
        attachClearOnEdit(bInput);
        cInput = (EditText)rootView.findViewById(R.id.cValue);
        attachClearOnEdit(cInput);
        solutionText = (TextView)rootView.findViewById(R.id.solution);
        button = (Button)rootView.findViewById(R.id.solve);

        // The listener receives this fragment so it can act on the fragment's inputs and views.
        button.setOnClickListener( new ActionClickListener(this));

        buttonReset = (Button)rootView.findViewById(R.id.reset);

        buttonReset.setOnClickListener( new ResetClickListener(this));

        String f = "<html>\n" +
                "<body>\n" +
                "<p>" +
                "<b>" +
                "Standard form of quadratic equation: $ax^2+bx+c=0$" +
                "</b>" +
                "</p>";
        // The jqMath stylesheet and scripts come after the markup, and they turn the $...$ text
        // into rendered math once the page loads.
        f += "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n";
        f += "</body>\n" + "</html>";


        formulaWebView.loadDataWithBaseURL("file:///android_asset/", f, "text/html","utf-8", null);


        mAdView = rootView.findViewById(R.id.adView);

        AdRequest adRequest = AppUtils.buildAdRequest();
        mAdView.loadAd(adRequest);

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        MainActivity app = (MainActivity) getActivity();
        app.getSupportActionBar().setTitle("Quadratic Equations");

        return rootView;
    }

    /**
     * Tests whether a value has no fractional part.
     */
    public boolean isIntegral(BigDecimal bd) {

        try {
            bd = bd.stripTrailingZeros();
            int scale = bd.stripTrailingZeros().scale();
            // Returns true exactly when the stripped scale is zero or negative: 6.00 strips to 6
            // with scale 0 (true), 100 strips to 1E+2 with scale -2 (true), and 2.5 has scale 1
            // (false). A null argument throws inside the try and yields false.
            return scale > 0  ? scale == 0 : true;
        }catch(Exception ex){
            return false;
        }

    }

    /**
     * Builds the full working for ax^2+bx+c=0 into two buffers, ineq for the reduction steps and
     * solStr for the factorisation. It then writes the roots to solutionText and loads the
     * assembled page into webView. Callers must pass a nonzero a.
     */
    public final void solveEquation(BigDecimal a, BigDecimal b, BigDecimal c) {
        StringBuffer ineq = new StringBuffer();
        StringBuffer solStr = new StringBuffer();
        List<Long> factors = null;
        //reduce given equation
        BigDecimal aa = a, bb = b, cc= c;
        //if a,b,c are integers then determine gcd
        //and convert into equivalent equation
        if(isIntegral(a) && isIntegral(b) && isIntegral(c)){
            // These are absolute values, so the common factor found below is non-negative whatever
            // the input signs.
            long A = a.longValue();
            long B = b.longValue();
            long C = c.longValue();
            if(a.longValue() < 0)
                A*=-1l;
            if(b.longValue() < 0)
                B*=-1l;
            if(c.longValue() < 0)
                C*=-1l;

            // The common factor of all three coefficients comes from two pairwise
            // MatrixOperations.gcd calls.
            long x = MatrixOperations.gcd(MatrixOperations.gcd(A, B), C);
            // Reduction is shown only for a common factor above 1; otherwise aa, bb and cc stay
            // equal to a, b and c.
            if( x > 1 ){
                // The chained replaces fold the sign pairs produced by substitution, so b=-4 turns
                // "+-4x" into "-4x" and "--" becomes "+".
                ineq.append(
                        AppUtils.replaceDecimalPlain(c,"<p style=\"color: blue;\">Given, $a_x^2+b_x+c_=0$</p>".replace("a_", a.toPlainString()).replace("b_", b.toPlainString()), "c_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-")
                );
                if(a.compareTo( BigDecimal.ZERO) < 0){
                    // Dividing by a negated factor makes the leading coefficient positive. For
                    // example, a=-2, b=4, c=6 with a common factor of 2 gives x=-2, and then aa=1,
                    // bb=-2, cc=-3.
                    x = x*-1;
                }
                // The division is exact because x divides each integer coefficient.
                aa = a.divide(new BigDecimal( x));
                bb = b.divide(new BigDecimal( x));
                cc = c.divide(new BigDecimal( x));
                String strAplain = aa.toPlainString();
                String strBplain = bb.toPlainString();
                // Unit coefficients are blanked, so the output reads x^2 rather than 1x^2, and a
                // coefficient of -1 becomes "-".
                if(strAplain.equals("1"))
                    strAplain  = "";
                if(strAplain.equals("-1"))
                    strAplain  = "-";
                if(strBplain.equals("1"))
                    strBplain  = "";
                if(strBplain.equals("-1"))
                    strBplain  = "-";
                // Shows the factor x in front of the bracketed reduced equation before the final
                // reduced form on the next line.
                ineq.append(AppUtils.replaceWithLongPrefix(x, "",
                        "<p style=\"color: blue;\"> => $h_(a_x^2+b_x+c_)=0$</p>".replace("a_", strAplain).replace("b_", strBplain).replace("c_", cc.toPlainString()), "h_").replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));
                ineq.append(AppUtils.replaceDecimalPlain(cc,"<p style=\"color: blue;\"> => $a_x^2+b_x+c_=0$</p>".replace("a_", strAplain).replace("b_", strBplain), "c_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));



            }
        }

        //get values in factor form
        BigDecimal ac = aa.multiply(cc);
        // Factorisation is attempted only when a, c, ac and b are whole numbers. The search looks
        // for two integers whose sum is B and whose product is AC.
        if( isIntegral(ac) && isIntegral(bb) && isIntegral(aa) && isIntegral(cc)){
            //determine factors of ac such that x+y=b
            factors = new ArrayList<Long>(2);//capacity
            // With p+q=B and pq=AC, the middle term bx can be split as px+qx for factoring by
            // grouping.
            Long AC = ac.longValue();
            Long B = bb.longValue();
            // An AC of zero counts as non-positive, so c=0 takes the differing-sign branch.
            boolean isAcPositive = AC.longValue() > 0;
            // Each search stops after about a thousand candidates; a pair beyond that is not
            // found, and factorisation is then skipped.
            long maxRange = 1000;
            if(!isAcPositive){//differing sign of factors to be found
                if(B < 0){ //factor greater is negative
                    // The loop condition stays true for any non-positive AC, so the search ends
                    // only at a match or at maxRange. For x^2-2x-3 (AC=-3, B=-2), factor=1 gives
                    // (-3)*1=-3, which stores [-3, 1].
                    for(long factor=1; AC < 1; factor++) {
                        if( (B-factor) * factor == AC ){
                            factors.add(B-factor);
                            factors.add(factor);
                            break;
                        }
                        if(factor > maxRange)//limit search
                            break;
                    }
                }else{//if bb is positive, factor with - sign is smaller in abs value
                    long f1 = 1;
                    // With B non-negative, f1 decreases as factor grows, so the loop stops once f1
                    // falls below AC. For x^2+2x-3, factor=1 gives f1=-1*3=-3, which stores [3,
                    // -1].
                    for(long factor=1; f1 > AC; factor++){
                        f1 = -factor * (B+factor);
                        if( f1== AC){
                            factors.add(B+factor);
                            factors.add(-factor);
                            break;
                        }
                        if(factor > maxRange)//limit search
                            break;

                    }
                }

            }else{//factors of same sign, which is also of sign as ab
                    if( B > 0 ) {//factors are also positive
                        // Only factors up to B/2 are tried because the pair is symmetric. For
                        // x^2+5x+6, factor=2 gives 2*3=6, which stores [2, 3].
                        for(long factor=1; factor<=B/2; factor++) {
                            if( factor * (B-factor) == AC ){
                                factors.add(factor);
                                factors.add(B-factor);
                                break;
                            }
                            if(factor > maxRange)
                                break;
                        }
                    }else{
                        // Java integer division truncates toward zero, so for B=-5 the bound is
                        // -2. For x^2-5x+6, factor=-2 gives (-2)*(-3)=6, which stores [-2, -3].
                        for(long factor=-1; factor>=B/2; factor--) {
                            if( factor * (B-factor) == AC ){
                                factors.add(factor);
                                factors.add(B-factor);
                                break;
                            }
                            if(factor < -maxRange)
                                break;
                        }
                    }
            }
        }



        // aaStr is bracketed when negative so it can be substituted into products such as 4*a*c,
        // while a2Str blanks a coefficient of 1 for the equation display.
        String aaStr = ""+aa;
        String a2Str = ""+aa;
        a2Str = a2Str.equals("1") ? "" : a2Str;
        if(aa.compareTo(BigDecimal.ZERO) < 0){
            aaStr = "(" + aa + ")";
        }
        String b2Str = ""+bb;
        String b2StrMinus = (""+bb.negate());
        String b2StrSquare = (""+bb.multiply(bb));
        String b2StrPlus = "+"+bb;
        // A b of exactly 1 is shown as a bare "+" so the term reads +x.
        b2StrPlus =  bb.compareTo(BigDecimal.ONE) == 0 ? "+":b2StrPlus;

        String c2Str = ""+cc;
        String c2StrPlus = "+"+cc;
         // A negative b already carries its own sign, so the "+" form drops the plus and -1 is
         // shortened to "-".
         if(bb.compareTo(BigDecimal.ZERO) < 0){
            b2Str = "("+bb+")";
            b2StrPlus = "" + bb;
            b2StrPlus = b2StrPlus.equals("-1") ? "-" : b2StrPlus;
        }
         // Forces a literal 0, because a zero with a scale, such as 0.00, would otherwise print as
         // 0.00.
         if(bb.compareTo(BigDecimal.ZERO) == 0){
             b2Str = "0";
             b2StrMinus = "0";
             b2StrSquare = "0";
         }
        if(cc.compareTo(BigDecimal.ZERO) == 0)
            c2Str = "0";
        if(bb.compareTo(BigDecimal.ZERO) == 0 && cc.compareTo(BigDecimal.ZERO) == 0){
        }
        if(cc.compareTo(BigDecimal.ZERO) < 0){
            c2Str = "("+cc+")";
            c2StrPlus = "" + cc;
        }
        //4*a*c
        BigDecimal fourAC = aa.multiply(cc).multiply(new BigDecimal("4"));
        String fourAC_Str = ""+fourAC;
        if(fourAC.compareTo(BigDecimal.ZERO) < 0){
            fourAC_Str = "(" + fourAC + ")";
        }
        if(fourAC.compareTo(BigDecimal.ZERO) == 0){
            fourAC_Str = "0";
        }
        // The discriminant; for x^2-2x-3 it is 4-(-12) = 16.
        BigDecimal result = bb.pow(2).subtract(fourAC);
        //square root of b^2-4*a*c
        String aRoot_c;
        // aRoot_c is the square-root text for the formula steps. It is a whole number when the
        // double square root rounds to itself and a six-decimal %f value otherwise, with an i
        // suffix for a negative discriminant: -16 gives "4i", while 8 gives "2.828427".
        if(result.compareTo(BigDecimal.ZERO) < 0){
            double r = Math.round(Math.sqrt(-( result.doubleValue())));
            if( r!= Math.sqrt(-( result).doubleValue())){
                //show in i
                aRoot_c = String.format( "%fi", Math.sqrt(-(result.doubleValue())));
            }else{
                aRoot_c = (long)(Math.sqrt(-(result.doubleValue())))+"i";
            }
        }else{//check is positive, but irrational root
            if( Math.round(Math.sqrt((result.doubleValue())))!=Math.sqrt((result.doubleValue()))){
                aRoot_c = String.format("%f", Math.sqrt(result.doubleValue()));
            }else{
                aRoot_c = (long)(Math.sqrt((result.doubleValue())))+"";
            }
        }
        //roots
        String rootResult_A;
        String rootResult_B = "0";
        if(result.compareTo(BigDecimal.ZERO) > 0){
            //result is +ve
            // (-b + sqrt(b^2-4ac))/(2a)
            double _root1 =
                    (Math.sqrt(result.doubleValue()) + bb.negate().doubleValue())
                            /
                            (aa.doubleValue()*2.0);

            // (-b - sqrt(b^2-4ac))/(2a)
            double _root2 =
                    (bb.negate().doubleValue() - Math.sqrt(result.doubleValue()))
                            /
                            (aa.doubleValue()*2.0);

            // Whole roots print through Double.toString, so 3 appears as "3.0". A zero is forced
            // to "0", and other values go through MatrixOperations.roundResult. For x^2-2x-3,
            // root1=(4+2)/2=3.0 and root2=(2-4)/2=-1.0.
            if( Math.round(_root1)==_root1){
                rootResult_A = _root1+"";
                if(_root1 == 0.0)
                    rootResult_A = "0";
            }else{
                rootResult_A = (MatrixOperations.roundResult(new BigDecimal(_root1)).toPlainString());
            }
            if( Math.round(_root2)==_root2){
                rootResult_B = _root2+"";
                if(_root2 == 0.0)
                    rootResult_B = "0";
            }else{
                rootResult_B = (MatrixOperations.roundResult(new BigDecimal(_root2)).toPlainString());
            }

        }else if(result.compareTo(BigDecimal.ZERO) == 0){
            // A zero discriminant gives one repeated root, printed with %f; for x^2-2x+1 both
            // roots are "1.000000".
            rootResult_A = String.format("%f", (bb.negate().doubleValue()) /
                    (aa.doubleValue()*2.0));
            rootResult_B = rootResult_A;
        }else{
            // Adding 0.0 turns a -0.0 real part, which arises when b=0 and a<0, into 0.0 so that
            // the zero test below matches and no "-0.000000" appears.
            double _root1 = bb.negate().doubleValue()/
                    (aa.doubleValue()*2.0) + 0.0;
            // This is the imaginary part. It is negative when a is negative, which is why the next
            // lines fold "+-" and "--".
            double _root2 = Math.sqrt(-result.doubleValue()) / (aa.doubleValue()*2.0);
            if(_root1 == 0.0){
                rootResult_A = String.format("%fi", _root2);
                rootResult_B = String.format("-%fi", _root2);
            }else{
                // For x^2+2x+5 (discriminant -16), the real part -1 and imaginary part 2 give
                // "-1.000000+2.000000i" and "-1.000000-2.000000i".
                rootResult_A = String.format("%f+%fi", _root1, _root2).replace("+-", "-");
                rootResult_B = String.format("%f-%fi", _root1, _root2).replace("--", "+");
            }

        }
        solutionText.setText("Roots:\n"+rootResult_A+"\n"+rootResult_B);


        // The factorisation section appears only when the integer search stored a pair.
        if(factors!=null && factors.size() == 2){
            String factorR1 = ""+factors.get(0);
            String factorR2 = ""+factors.get(1);
            factorR1 = (factorR1.equals("1")) ? "":factorR1;
            factorR1 = (factorR1.equals("-1")) ? "-":factorR1;
            factorR2 = (factorR2.equals("1")) ? "":factorR2;
            factorR2 = (factorR2.equals("-1")) ? "-":factorR2;
            solStr.append("<h3>Solving using factorisation</h3>");
            solStr.append("<div style=\"border: thin solid black;\">");
            String expNum = "<p style=\"color: blue;\">Given, $a_x^2+b_x+c=0$</p>"
                    .replace("a_", a2Str).replace("+b_",  b2StrPlus)
                    .replace("+c",  c2StrPlus);
            solStr.append(expNum);

            String exp = "<p> => $a_x^2+b1_x+b2_x+c=0$</p>"
                    .replace("a_", a2Str)
                    .replace("b1_", factorR1)
                    .replace("b2_", factorR2)
                    .replace("+c",  c2StrPlus)
                    .replace("+-", "-");
            solStr.append(exp);
            // Grouping splits ax^2+px+qx+c into d1(...)+d2(...). For x^2-2x-3 with factors [-3,
            // 1], d1=1 and d2=1, so the line reads x(x-3)+1(x-3)=0, and then (x+1)(x-3)=0.
            Long d1 = gcd(aa.longValue(), factors.get(0));
            Long d2 = gcd(factors.get(1), cc.longValue());
            String d1a = d1 +"x";
            String d1Plain = ""+d1;
            d1a = d1a.equals("1x") ? "x" : d1a;
            d1a = d1a.equals("-1x") ? "-x" : d1a;
            String d2Plain = ""+d2;
            // a3Str_ keeps a signed unit value for use as a denominator in the root lines, while
            // a4Str_ blanks it for use as a coefficient.
            String a3Str_ = ""+(aa.longValue()/d1);
            String a4Str_ = ""+(aa.longValue()/d1);
            a4Str_ = a4Str_.equals("1") ? "":a4Str_;
            a4Str_ = a4Str_.equals("-1") ? "-":a4Str_;
            String b1Str_ = ""+(factors.get(0)/d1);
            String b2a = ""+factors.get(1)/d2 + "x";
            b2a = b2a.equals("1x") ? "x" : b2a;
            b2a = b2a.equals("-1x") ? "-x" : b2a;
            exp = "<p> => $d1_(a_x+b1_)+d2_(b2_+c_)=0$</p>"
                    .replace("a_", a4Str_)
                    .replace("b1_", b1Str_ +"")
                    .replace("b2_", b2a)
                    .replace("d1_", d1a)
                    .replace("d2_", ""+d2)
                    .replace("c_", ""+(cc.longValue()/d2))
                    .replace("+-", "-");
            solStr.append(exp );
            String a2 = "<p> => $(d1_+d2_)(a_x+b1_)=0$</p>"
                    .replace("a_", a4Str_)
                    .replace("b1_", b1Str_ +"")
                    .replace("b2_", b2a)
                    .replace("d1_", d1a)
                    .replace("d2_", d2Plain)
                    .replace("c_", ""+(cc.longValue()/d2))
                    .replace("+-", "-");
            solStr.append(a2);
            String b3 = ("<p> => $(d1_+d2_)=0$  or  $(a_x+b1_)=0$</p>"
                            .replace("a_", a4Str_)
                            .replace("b1_", b1Str_ +"")
                            .replace("b2_", b2a)
                            .replace("d1_", d1a)
                            .replace("d2_", d2Plain)
                            .replace("c_", ""+(cc.longValue()/d2))
                            .replace("+-", "-")
            );
            solStr.append(b3);
            // Reads the two roots from the brackets as -d2/d1 and -b1/a. Removing "--" turns a
            // negated negative into a positive, so b1=-3 shows x = 3/1.
            String b4 = ("<p style=\"color: blue;\"> => $\\cl'blueclass'{x = {-d2_}/{d11_}}$  or  $ \\cl'blueclass'{x = {-b1_}/{a_}}$</p>"
                            .replace("a_", a3Str_)
                            .replace("b1_", b1Str_ +"")
                            .replace("d11_", d1Plain)
                            .replace("d1_", d1a)
                            .replace("d2_", d2Plain)
                            .replace("c_", ""+(cc.longValue()/d2))
                            .replace("+-", "-")
                            .replace("--", "")
            );
            solStr.append(b4);
            // sign-adjusted form of the roots
            if(d2 > 0 && d1< 0 &&  (factors.get(0)/d1)>0 &&  (aa.longValue()/d1)<0){
                b4 = ("<p style=\"color: blue;\"> => $\\cl'blueclass'{x = {d2_}/{-d11_}}$  or  $\\cl'blueclass'{ x = {b1_}/{-a_}}$</p>"
                        .replace("a_", a3Str_)
                        .replace("b1_", b1Str_ +"")
                        .replace("d11_", d1Plain)
                        .replace("d1_", d1a)
                        .replace("d2_", d2Plain)
                        .replace("c_", ""+(cc.longValue()/d2))
                        .replace("+-", "-")
                        .replace("--", "")
                );
                solStr.append(b4.replace("--", ""));
            }else if(d2 > 0 && d1< 0){
                b4 = ("<p style=\"color: blue;\"> => $\\cl'blueclass'{x = {d2_}/{-d11_}}$  or  $\\cl'blueclass'{x = {-b1_}/{a_}}$</p>"
                        .replace("a_", a3Str_)
                        .replace("b1_", b1Str_ +"")
                        .replace("d11_", d1Plain)
                        .replace("d1_", d1a)
                        .replace("d2_", d2Plain)
                        .replace("c_", ""+(cc.longValue()/d2))
                        .replace("+-", "-")
                        .replace("--", "")
                );
                solStr.append(b4.replace("--", ""));
            }else if( ( factors.get(0) /d1)>0 &&  (aa.longValue()/d1)<0) {
                b4 = ("<p style=\"color: blue;\"> => $\\cl'blueclass'{x = {-d2_}/{d11_}}$  or  $ \\cl'blueclass'{x = {b1_}/{-a_}}$</p>"
                        .replace("a_", a3Str_)
                        .replace("b1_", b1Str_ +"")
                        .replace("d11_", d1Plain)
                        .replace("d1_", d1a)
                        .replace("d2_", d2Plain)
                        .replace("c_", ""+(cc.longValue()/d2))
                        .replace("+-", "-")
                );
                solStr.append(b4.replace("--", ""));
            }

            // These are the same two roots, -d2/d1 and -b1/a, passed as BigDecimal pairs to
            // MatrixOperations.fractionString for the final reduced fraction line.
            BigDecimal d2Plain_Neg_BigDecimal = new BigDecimal(d2Plain).negate();
            BigDecimal d1Plain_Neg_BigDecimal = new BigDecimal(b1Str_);
            String x1 = MatrixOperations.fractionString(
                    d2Plain_Neg_BigDecimal,
                    new BigDecimal(d1Plain)
            );
            String x2 = MatrixOperations.fractionString(
                    d1Plain_Neg_BigDecimal.negate(),
                    new BigDecimal(a3Str_)
            );
            // Only x1_ is substituted here; the x2_ placeholder, its value and the closing div go
            // to AppUtils.appendReplaceAndSuffix along with solStr.
            String lastSol = "<p style=\"color: blue;\"> => $x = x1_$  or  $ x = x2_$</p>"
                    .replace("x1_", x1);
            AppUtils.appendReplaceAndSuffix(lastSol, "x2_", x2, solStr, "</div>");
        }

        // The page is assembled in order: reduction steps, factorisation, then the formula. Each
        // formula line substitutes one more stage: raw coefficients, evaluated b^2 and 4ac, the
        // discriminant value, and then its root. Within each line "-b" is replaced before the lone
        // "b"; otherwise "-b" would become a minus sign in front of the substituted b text.
        // rootResult_B and the closing markup with the jqMath assets are passed to
        // AppUtils.appendTwoToBuilder.
        String fileString= AppUtils.appendTwoToBuilder(AppUtils.newBuilderWith("<html>\n" +
                "<body>\n").append(ineq.toString()).append(solStr.toString())
                .append("<h3>Solution using direct Formula</h3>\n<div " +
                "style=\"border: thin solid black;\"><p><b>For a quadratic equation $ax^2+bx+c=0$ with $a\u22600$,the roots are derived " +
                "from the below formula:</b></p>\n" +
                "$$x={-b\u00b1\u221a{b^2-4ac}}/{2a}$$" +
                "\n<br/>")
                .append("<b>Solution for $a_x^2+b_x+c=0$"
                        .replace("a_", a2Str).replace("+b_",  b2StrPlus)
                        .replace("+c",  c2StrPlus))
                .append("</b><br/><br/>")
                .append("Here a = ").append(aa).append(" , b= ").append(bb).append(" and c=").append(cc).append(" \n<br/><br/>")
                .append("$$x={-b\u00b1\u221a{b^2-4*a*c}}/{2*a}$$\n".replace("a", aaStr)
                        .replace("b", b2Str).replace("c", c2Str)).append("\n")
                .append("$$x={-b\u00b1\u221a{b^2-4*a*c}}/{2*a}$$\n".replace("b^2", b2StrSquare)
                        .replace("4*a*c", fourAC_Str).replace("2*a", ""+new BigDecimal("2").multiply(aa))
                        .replace("-b", b2StrMinus).replace("b", b2Str )).append("\n")
                .append("$$x={-b\u00b1\u221a{b^2-4*a*c}}/{2*a}$$\n".replace("b^2-4*a*c", result+"")
                        .replace("2*a", ""+new BigDecimal("2").multiply(aa))
                        .replace("-b", b2StrMinus)
                        .replace("b", b2Str )).append("\n")
                .append("$$x={-b\u00b1\u221a{b^2-4*a*c}}/{2*a}$$\n" .replace("\u221a{b^2-4*a*c}", aRoot_c)
                        .replace("2*a", ""+new BigDecimal("2").multiply(aa))
                        .replace("-b", b2StrMinus)
                        .replace("b", b2Str )).append("\n<b>")
                .append("$$root1={-b+\u221a{b^2-4*a*c}}/{2*a}$$\n".replace("\u221a{b^2-4*a*c}", aRoot_c)
                        .replace("2*a", ""+new BigDecimal("2").multiply(aa))
                        .replace("-b", b2StrMinus )).append("\n$$=")
                .append(rootResult_A)
                .append("$$")
                .append("$$root2={-b-\u221a{b^2-4*a*c}}/{2*a}$$\n".replace("\u221a{b^2-4*a*c}", aRoot_c)
                        .replace("2*a", ""+new BigDecimal("2").multiply(aa))
                        .replace("-b", b2StrMinus)).append("\n$$=")
                ,rootResult_B
                , "$$</b></div><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>.blueclass *{ color:blue ;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style>" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>\n" + "</html>")
        ;
        // The asset base URL lets the relative mathscribe paths in the page load.
        webView.loadDataWithBaseURL("file:///android_asset/", fileString, "text/html","utf-8", null);
    }

    /**
     * Called on every input change, on reset and at the start of each solve, so a stale answer is
     * never left beside changed input.
     */
    public void clearSolution() {
        solutionText.setText("");
        webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html","utf-8", null);
    }

    /**
     * Euclid's algorithm using the remainder operator. Java's % takes the sign of the dividend, so
     * the result can be negative: gcd(-2, 4) goes through (4, -2) and then (-2, 0), and returns
     * -2. That sign carries into d1 and d2 in the grouping display.
     */
    public Long gcd(long a, long b) {
        while (b != 0) {
            long temp = b;
            b = a % b; // % is remainder
            a = temp;
        }
        return a;
    }

    // Clears the last solution whenever content of any input edit box is changed.
    public final void attachClearOnEdit(EditText et) {
        // onTextChanged fires for programmatic setText as well as typing, so resetInputs also
        // triggers this.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {
                clearSolution();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    // Reset Click action
    public void resetInputs() {
        // Each setText("") also fires the clear-on-edit watcher. setError(null) removes any
        // validation message left by an earlier solve.
        aInput.setText("");
        aInput.setError(null);
        bInput.setText("");
        bInput.setError(null);
        cInput.setText("");
        cInput.setError(null);
        clearSolution();
    }

    // Solve click action
    public void solveFromInputs() {
        // The outer catch also covers exceptions thrown from solveEquation, so a failed solve
        // shows a message instead of propagating out of the click handler.
        try {
            clearSolution();
            String aTxt = aInput.getText().toString();
            String bTxt = bInput.getText().toString();
            String cTxt = cInput.getText().toString();

            // Every field is checked before this flag is tested, so all invalid boxes show their
            // errors at once.
            boolean isValidInput = true;

            // Check for valid numbers
            BigDecimal a = null,b = null,c = null;
            try {
                // BigDecimal(String) throws NumberFormatException on empty or non-numeric text,
                // and that exception is mapped to the field error.
                a = new BigDecimal(aTxt);
            } catch (Exception e) {
                aInput.setError("Please enter valid value");
                isValidInput = false;
            }
            // Only a must be nonzero, since a=0 is not quadratic and 2a is a divisor; b and c may
            // be zero.
            if (a != null && a.compareTo(BigDecimal.ZERO) == 0) {
                aInput.setError("Please enter non zero value");
                isValidInput = false;
            }

            try {
                b = new BigDecimal(bTxt);
            } catch (Exception e) {
                bInput.setError("Please enter valid value");
                isValidInput = false;
            }

            try {
                c = new BigDecimal(cTxt);
            } catch (Exception e) {
                cInput.setError("Please enter valid value");
                isValidInput = false;
            }


            if (isValidInput) {
                // Reached only when all three values parsed, so a, b and c are non-null here.
                solveEquation(a, b, c);
            }
        }
        catch (Exception e) {
            solutionText.setText("An error occurred while solving the equation. Please try again.");
        }

    }



}
