/*
 * Computes the sum, difference, product, quotient or inverse of complex numbers, or a power of i,
 * with BigDecimal on an Android screen, and renders the answer and worked solution steps as HTML
 * with jqmath markup in a WebView. onCreateView stores the views in public fields, fills the
 * spinners from string arrays and registers listeners. The calculate button runs the static
 * calculate, which reads those fields and validates input. calculate builds the steps in one
 * buffer and the answer in another, then loads both into the WebView. Any input, sign or operation
 * change clears the shown result through clearResult.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import app.math.MatrixOperations;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The view fields below are public and are filled only in onCreateView. calculate and clearResult
 * are static and reach them through the fragment passed in, so they must not run before
 * onCreateView has assigned the fields, or they fail on null views.
 */
public class ComplexFragment extends Fragment {

    public AdView adView;
    public Spinner operationSpinner;
    /**
     * Each imaginary EditText holds a coefficient whose sign is applied separately from
     * signSpinner1 or signSpinner2. Picking "-" and typing 3 means -3i, but calculate negates the
     * parsed value only when it combines two numbers.
     */
    public EditText firstRealPart;
    /**
     * powerLayout is shown only while "Power of i" is selected, and inverseLayout1 and
     * inverseLayout2 only while "Inverse" is selected; the operation spinner listener switches
     * these visibilities.
     */
    public LinearLayout powerLayout;
    public EditText firstImagPart;
    public EditText secondRealPart;
    public EditText secondImagPart;
    public EditText powerInput;
    public TextView complex1Label;
    public LinearLayout complex1Layout;
    public LinearLayout inverseLayout1;
    public TextView complex2Label;
    public LinearLayout complex2Layout;
    public LinearLayout inverseLayout2;
    public WebView webView;
    public Spinner signSpinner2;
    public Spinner signSpinner1;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * even though it does nothing.
     */
    public ComplexFragment() {
    }


    /**
     * Empties the page as well as hiding it, so the old result is gone even when a later call
     * makes the WebView visible again. Every listener and the calculate button call this to drop
     * output that no longer matches the inputs.
     */
    public static void clearResult(ComplexFragment complexFragment) {
        complexFragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        complexFragment.webView.setVisibility(View.GONE);
    }

    /**
     * Validates fields in a fixed order (first number, second number, power) and stops at the
     * first bad field after marking it with setError, leaving the result hidden. On success it
     * computes with BigDecimal, builds steps into reusableSb and the answer into finalOutput, and
     * loads both as one HTML page. Step lines use $...$ jqmath markup and the blueclass and
     * redclass names styled in the page header.
     */
    public static void calculate(final ComplexFragment complexFragment) {

        String operationSelectedItem = complexFragment.operationSpinner.getSelectedItem().toString();

        BigDecimal firstRealPart = null;
        BigDecimal firstImagPart = null;
        String firstSign = "";
        String complex1 = "";
        BigDecimal secondRealPart = null;
        BigDecimal secondImagPart = null;
        BigDecimal powerVal = null;

        boolean isPowerOfI = operationSelectedItem.equals("Power of i");
        // The first number is needed by every operation except "Power of i".
        if (!isPowerOfI) {
            try {
                // new BigDecimal throws for empty or non-numeric text, which the catch turns into
                // a field error and an early return; stripTrailingZeros makes 2.50 print as 2.5 in
                // the steps.
                firstRealPart = new BigDecimal(complexFragment.firstRealPart.getText().toString()).stripTrailingZeros();
            } catch (Exception e) {
                complexFragment.firstRealPart.setError("Please enter valid value");
                return;
            }

            try {
                firstImagPart = new BigDecimal(complexFragment.firstImagPart.getText().toString()).stripTrailingZeros();
            } catch (Exception e) {
                complexFragment.firstImagPart.setError("Please enter valid value");
                return;
            }
            // compareTo rather than equals treats 0, 0.0 and 0.00 alike. Rejecting a zero
            // imaginary part also means a² + b² in the Inverse branch is always positive.
            if (firstImagPart.compareTo(BigDecimal.ZERO) == 0) {
                complexFragment.firstImagPart.setError("Please enter non zero value");
                return;
            }

            // firstSign stays empty in "Power of i" mode; only the two-number and Inverse branches
            // read it.
            firstSign = complexFragment.signSpinner1.getSelectedItem().toString();
            // complex1 is formatted from the coefficient as entered plus the sign text, before the
            // sign is applied to the value further down. Formatting after that would print both
            // signs, such as "2 - -3i".
            complex1 = complexFragment.formatComplex(firstRealPart, firstImagPart, firstSign);
        }

        // The second number is read only for the four two-number operations, with the same parse
        // and nonzero rules as the first.
        if (!operationSelectedItem.equals("Inverse") && !operationSelectedItem.equals("Power of i")) {
            try {
                secondRealPart = new BigDecimal(complexFragment.secondRealPart.getText().toString()).stripTrailingZeros();
            } catch (Exception e) {
                complexFragment.secondRealPart.setError("Please enter valid value");
                return;
            }

            try {
                secondImagPart = new BigDecimal(complexFragment.secondImagPart.getText().toString()).stripTrailingZeros();
            } catch (Exception e) {
                complexFragment.secondImagPart.setError("Please enter valid value");
                return;
            }
            if (secondImagPart.compareTo(BigDecimal.ZERO) == 0) {
                complexFragment.secondImagPart.setError("Please enter non zero value");
                return;
            }

        }
        // The power is parsed without an integer check; the remainder logic further down decides
        // what a fractional power produces.
        if (operationSelectedItem.equals("Power of i")) {
            try {
                powerVal = new BigDecimal(complexFragment.powerInput.getText().toString()).stripTrailingZeros();
            } catch (Exception e) {
                complexFragment.powerInput.setError("Please enter valid value");
                return;
            }
        }

        // Steps and answer are kept apart so the answer can be placed above the "Solution Steps"
        // heading at the end, while steps are appended in the order they are computed.
        StringBuffer reusableSb = new StringBuffer();
        StringBuffer finalOutput = new StringBuffer();

        if (!operationSelectedItem.equals("Inverse") && !operationSelectedItem.equals("Power of i")) {
            // The display strings for the second number and its conjugate are built here, still
            // from the coefficient as entered, before secondImagPart is given its sign.
            String secondSign = complexFragment.signSpinner2.getSelectedItem().toString();
            String complex2 = complexFragment.formatComplex(secondRealPart, secondImagPart, secondSign);
            String complex2conjugate = complexFragment.formatConjugate(secondRealPart, secondImagPart, secondSign);

            // From here on both imaginary parts carry their signs, so the arithmetic below can add
            // and multiply them directly; sign "-" with 4 makes secondImagPart -4.
            if (firstSign.equals("-")) firstImagPart = firstImagPart.negate();
            if (secondSign.equals("-")) secondImagPart = secondImagPart.negate();

            // Opens the steps with both numbers as entered; the second line carries the n2_
            // placeholder, which AppUtils.appendReplaceFromBuffer receives together with complex2.
            AppUtils.appendReplaceFromBuffer(reusableSb,
                    "<p style=\"color: red;\">Given, Complex Number 1: <span style=\"color: blue;\">n1_</span></p>".replace("n1_", complex1),
                    "<p style=\"color: red;\">Complex Number 2: <span style=\"color: blue;\">n2_</span></p>", "n2_", complex2);

            // Addition adds real and imaginary parts separately with no rounding: (1+2i)+(3-4i)
            // gives r = 1 + 3 = 4 and i = 2 + (-4) = -2.
            if (operationSelectedItem.equals("Add( + )")) {

                reusableSb.append("<p style=\"color: red;\">To Compute: <span style=\"color: blue;\">(n1_) + (n2_)</span></p>".replace("n2_", complex2).replace("n1_", complex1));
                BigDecimal r = firstRealPart.add(secondRealPart);
                BigDecimal i = firstImagPart.add(secondImagPart);
                // The templates are filled inside out. Java evaluates the inner "n1_ + n2_" line
                // and its AppUtils.appendReplaceReturnPlain call, which receives reusableSb and
                // firstRealPart, before the outer "(a_ + c_)+(b_+d_)i" line is completed and
                // appended. The replace chain then folds sign pairs left by signed values: "+-"
                // and "-+" become "-" and "--" becomes "+", so "(2+-4)" reads "(2-4)".
                reusableSb.append(AppUtils.replaceDecimalPlain(secondImagPart,
                        "<p style=\"color: red;\"> = <span style=\"color: blue;\">(a_ + c_)+(b_+d_)i</span></p>".replace("a_",
                                AppUtils.appendReplaceReturnPlain("<p style=\"color: red;\"> = <span style=\"color: blue;\">n1_ + n2_</span></p>".replace("n2_", complex2).replace("n1_", complex1).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"), "- +", "-", reusableSb, firstRealPart
                                )).replace("b_", firstImagPart.toPlainString()).replace("c_", secondRealPart.toPlainString()), "d_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));

                //STEP : Simple addition of two complex numbers
                AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\"> = <span style=\"color: blue;\">r_+m_i</span>".replace("r_", r.toPlainString()).replace("m_", i.toPlainString()).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"), "- +", "-", reusableSb, "---> Answer</p>");

                // The answer heading uses the same sign folding; for r = 4 and i = -2 the text
                // "4+-2i" becomes "4-2i".
                finalOutput.append("<h4 style=\"color: red;\"> Answer = <span style=\"color: blue;\">r_+m_i</span></h4>".replace("r_", r.toPlainString()).replace("m_", i.toPlainString()).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));
            } else if (operationSelectedItem.equals("Subtract( - )")) {

                // Subtraction nests three lines: the To Compute line innermost, then the expanded
                // "a_ + b_i -c_ - d_i" form, then the grouped "(a_ - c_)+(b_-d_)i" form. Each is
                // completed only after the one inside it has been evaluated with reusableSb passed
                // along.
                reusableSb.append(AppUtils.replaceDecimalPlain(secondImagPart,
                        "<p style=\"color: red;\"> = <span style=\"color: blue;\">(a_ - c_)+(b_-d_)i</span></p>".replace("a_", AppUtils.appendReplaceReturnPlain(AppUtils.replaceDecimalPlain(secondImagPart,
                                "<p style=\"color: red;\"> = <span style=\"color: blue;\">a_ + b_i -c_ - d_i</span></p>".replace("a_", AppUtils.appendReplaceReturnPlain("<p style=\"color: red;\">To Compute: <span style=\"color: blue;\">(n1_) - (n2_)</span></p>".replace("n2_", complex2), "n1_", complex1, reusableSb, firstRealPart)).replace("b_", firstImagPart.toPlainString()).replace("c_", secondRealPart.toPlainString()), "d_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"), "- +", "-", reusableSb, firstRealPart)
                        ).replace("b_", firstImagPart.toPlainString()).replace("c_", secondRealPart.toPlainString()), "d_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));
                // Parts subtract pairwise: (5+3i)-(2+1i) gives r = 3 and i = 2. A signed
                // secondImagPart of -1 instead makes i = 3 - (-1) = 4, and the folding turns
                // "(3--1)" in the step into "(3+1)".
                BigDecimal r = firstRealPart.subtract(secondRealPart);
                BigDecimal i = firstImagPart.subtract(secondImagPart);
                AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\"> = <span style=\"color: blue;\">r_+m_i</span>".replace("r_", r.toPlainString()).replace("m_", i.toPlainString()).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"), "- +", "-", reusableSb, "---> Answer</p>");

                finalOutput.append("<h4 style=\"color: red;\"> Answer = <span style=\"color: blue;\">r_+m_i</span></h4>".replace("r_", r.toPlainString()).replace("m_", i.toPlainString()).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));

            } else if (operationSelectedItem.equals("Multiply( \u00d7 )")) {
                // Multiplication first shows the distributed forms a × (c + di) + bi × (c + di),
                // then all four cross products, using the same inside-out nesting with reusableSb.
                reusableSb.append(AppUtils.replaceDecimalPlain(secondImagPart,
                        "<p style=\"color: red;\"> = <span style=\"color: blue;\">a_ \u00d7 c_ + a_ \u00d7 d_i + b_i \u00d7 c_ + b_i \u00d7 d_i </span></p>".replace("a_", AppUtils.appendReplaceReturnPlain(AppUtils.replaceDecimalPlain(secondImagPart,
                                "<p style=\"color: red;\"> = <span style=\"color: blue;\">a_ \u00d7 (c_ + d_i) + b_i \u00d7 (c_ + d_i) </span></p>".replace("a_", AppUtils.appendReplaceReturnPlain("<p style=\"color: red;\">To Compute: <span style=\"color: blue;\">(n1_) \u00d7 (n2_)</span></p>".replace("n2_", complex2), "n1_", complex1, reusableSb, firstRealPart)).replace("b_", firstImagPart.toPlainString()).replace("c_", secondRealPart.toPlainString()), "d_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"), "- +", "-", reusableSb, firstRealPart)
                        ).replace("b_", firstImagPart.toPlainString()).replace("c_", secondRealPart.toPlainString()), "d_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));

                // The four cross products are ud = a×c, od = a×d, si = b×c and fo = b×d, each
                // passed through MatrixOperations.roundResult; for (1+2i)(3+4i) they are 3, 4, 6
                // and 8.
                BigDecimal ud = MatrixOperations.roundResult(firstRealPart.multiply(secondRealPart));
                BigDecimal od = MatrixOperations.roundResult(firstRealPart.multiply(secondImagPart));
                BigDecimal si = MatrixOperations.roundResult(firstImagPart.multiply(secondRealPart));
                BigDecimal fo = MatrixOperations.roundResult(firstImagPart.multiply(secondImagPart));
                // The nested templates show the last term as fo·i², then fo × -1, then -fo, and
                // finally grouped into real and imaginary parts. The i² form is evaluated first,
                // and each enclosing template gets its t1_ from the helper call made on the one
                // inside it, with ud passed along.
                reusableSb.append("<p style=\"color: red;\"> = $\\cl'blueclass'{(t1_ + t4_) + (t2_ + t3_)i}$</p>".replace("t1_", AppUtils.appendReplaceReturnPlain("<p style=\"color: red;\"> = $\\cl'blueclass'{t1_ + t2_i + t3_i + t4_}$</p>".replace("t1_", AppUtils.appendReplaceReturnPlain(AppUtils.replaceDecimalPlain(fo, "<p style=\"color: red;\"> = $\\cl'blueclass'{t1_ + t2_i + t3_i + t4_ \u00d7 -1 } ,\\; As, \\cl'redclass'{i ^ 2 = -1}$</p>".replace("t1_", AppUtils.appendReplaceReturnPlain(AppUtils.replaceDecimalPlain(fo, "<p style=\"color: red;\"> = $\\cl'blueclass'{t1_ + t2_i + t3_i + t4_i^2 }$</p>".replace("t1_", ud.toPlainString()).replace("t2_", od.toPlainString()).replace("t3_", si.toPlainString()), "t4_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"), "- +", "-", reusableSb, ud)).replace("t2_", od.toPlainString()).replace("t3_", si.toPlainString()), "t4_", "+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"), "- +", "-", reusableSb, ud)).replace("t2_", od.toPlainString()).replace("t3_", si.toPlainString()).replace("t4_", fo.negate().toPlainString()).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"), "- +", "-", reusableSb, ud)).replace("t2_", od.toPlainString()).replace("t3_", si.toPlainString()).replace("t4_", fo.negate().toPlainString()).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));

                // Because i² = -1, the real part is ud - fo and the imaginary part od + si:
                // (1+2i)(3+4i) gives r = 3 - 8 = -5 and i = 4 + 6 = 10.
                BigDecimal r = ud.add(fo.negate());
                BigDecimal i = od.add(si);
                AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\"> = $\\cl'blueclass'{r_ + m_i}$".replace("r_", r.toPlainString()).replace("m_", i.toPlainString()).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-"),
                        "- +",
                        "-",
                        reusableSb,
                        "---> Answer</p>"
                );
                // The answer recomputes the same two sums inline instead of reusing r and i, so
                // both places must change together if the formula changes.
                finalOutput.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{r_ + m_i}$</h4>".replace("r_", ud.add(fo.negate()).toPlainString()).replace("m_", od.add(si).toPlainString()).replace("+-", "-").replace("+ -", "-").replace("--", "+").replace("- -", "+").replace("-+", "-").replace("- +", "-"));


            } else if (operationSelectedItem.equals("Divide( \u00f7 )")) {

                //To Compute
                reusableSb.append("<p style=\"color: red;\">To Compute: $\\cl'blueclass'{{n1_}/{n2_}}$</p>".replace("n2_", complex2).replace("n1_", complex1));
                // Division multiplies top and bottom by the conjugate of the second number;
                // complex2conjugate was formatted from the coefficient as entered with the sign
                // flipped, e.g. "3 - 4i" for 3 + 4i.
                reusableSb.append("<p style=\"color: red;\">Conjugate of n2_ is <span style=\"color: blue;\">conj_</span></p>".replace("n2_", complex2).replace("conj_", complex2conjugate));
                reusableSb.append("<p>$\\cl'blueclass'{{n1_}/{n2_} = {n1_}/{n2_} \u00d7 {conj_}/{conj_}}$</p>".replace("n1_", complex1).replace("n2_", complex2).replace("conj_", complex2conjugate));

                //STEP : Apply the formula (a+b) * (a-b) = a^2 - b^2
                reusableSb.append(AppUtils.replaceDecimalPlain(secondImagPart,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{(n1_)\u00d7 (conj_)}/{(c_ ^2) -  ({d_i} ^ 2)}},\\; We\\; know, \\cl'redclass'{(a+b)(a-b) =  a ^ 2-b ^ 2}$</p>".replace("c_",
                                AppUtils.appendReplaceReturnPlain(
                                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{(n1_)\u00d7 (conj_)}/{(n2_)\u00d7 (conj_)}}$</p>".replace("n1_",
                                                complex1
                                        ).replace("n2_",
                                                complex2
                                        ),
                                        "conj_",
                                        complex2conjugate,
                                        reusableSb,
                                        secondRealPart
                                )
                        ),
                        "d_",
                        "n1_",
                        complex1
                ).replace("conj_", complex2conjugate)
        );

                // in is the imaginary part of the conjugate, the negated signed d; for 3+4i it is
                // -4.
                BigDecimal in = secondImagPart.negate();


                // Shows the numerator expanded against the conjugate and the denominator as c²
                // minus d² × -1; firstImagPart goes through replaceDecimalPlain with the b_
                // placeholder, and sign pairs are folded as elsewhere.
                reusableSb.append(AppUtils.replaceDecimalPlain(firstImagPart,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{a_ \u00d7 (c_ + dn_i) + b_i \u00d7 (c_ + dn_i)}/{(c_ ^2) -  (d_ ^ 2  \u00d7 -1)}}$</p>".replace("c_",
                                secondRealPart.toPlainString()).replace("d_",
                                secondImagPart.toPlainString()).replace("dn_", in.toPlainString()).replace("a_", firstRealPart.toPlainString()),
                        "b_",
                        "+-",
                        "-"
                ).replace("+ -",
                        "-"
                ).replace("--",
                        "+"
                ).replace("- -",
                        "+"
                ).replace("-+",
                        "-"
                ).replace("- +",
                        "-"
                )
        );

                // c2 = c² + d², the product of the second number and its conjugate; for 3+4i, c2 =
                // 9 + 16 = 25. d is nonzero after validation, so the sum is positive before
                // rounding.
                BigDecimal c2 = MatrixOperations.roundResult(secondRealPart.multiply(secondRealPart).add(secondImagPart.multiply(secondImagPart))).stripTrailingZeros();
                reusableSb.append(AppUtils.replaceDecimalPlain(firstImagPart,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{a_ \u00d7 c_ + a_ \u00d7 dn_i + b_i \u00d7 c_ + b_i \u00d7 dn_i}/{c2_}}$</p>".replace("c_",
                                secondRealPart.toPlainString()).replace("d_",
                                secondImagPart.toPlainString()).replace("dn_",
                                in.toPlainString()).replace("c2_",
                                c2.toPlainString()).replace("a_",
                                firstRealPart.toPlainString()
                        ),
                        "b_",
                        "+-",
                        "-"
                ).replace("+ -",
                        "-"
                ).replace("--",
                        "+"
                ).replace("- -",
                        "+"
                ).replace("-+",
                        "-"
                ).replace("- +",
                        "-"
                )
        );
                // Products with the conjugate: ud = a×c, od = a×(-d), si = b×c and fo = b×(-d);
                // for (1+2i)/(3+4i) they are 3, -4, 6 and -8.
                BigDecimal ud = MatrixOperations.roundResult(firstRealPart.multiply(secondRealPart));
                BigDecimal od = MatrixOperations.roundResult(firstRealPart.multiply(in));
                BigDecimal si = MatrixOperations.roundResult(firstImagPart.multiply(secondRealPart));
                BigDecimal fo = MatrixOperations.roundResult(firstImagPart.multiply(in));
                // Four nested lines over c2_ show the last term as fo·i², then fo × -1, then -fo,
                // then grouped. As in multiplication, each enclosing template's t1_ is filled by
                // the helper call on the one inside it, with reusableSb and ud passed along.
                reusableSb.append(AppUtils.replaceDecimalPlain(c2,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{(t1_ + t4_) + (t2_ + t3_)i}/{c2_}}$</p>".replace("t1_",
                                AppUtils.appendReplaceReturnPlain(
                                        AppUtils.replaceDecimalPlain(c2,
                                                "<p style=\"color: red;\" >=$\\cl'blueclass'{{t1_ + t2_i + t3_i + t4_}/{c2_}}$</p>".replace("t1_",
                                                        AppUtils.appendReplaceReturnPlain(
                                                                AppUtils.replaceDecimalPlain(c2,
                                                                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{t1_ + t2_i + t3_i + t4_ \u00d7 -1}/{c2_}} ,\\; As, \\cl'redclass'{i ^ 2 = -1}$</p>".replace("t1_",
                                                                                AppUtils.appendReplaceReturnPlain(
                                                                                        AppUtils.replaceDecimalPlain(c2,
                                                                                                "<p style=\"color: red;\" >=$\\cl'blueclass'{{t1_ + t2_i + t3_i + t4_i^2}/{c2_}}$</p>".replace("t1_",
                                                                                                        ud.toPlainString()
                                                                                                ).replace("t2_",
                                                                                                        od.toPlainString()
                                                                                                ).replace("t3_",
                                                                                                        si.toPlainString()
                                                                                                ).replace("t4_",
                                                                                                        fo.toPlainString()
                                                                                                ),
                                                                                                "c2_",
                                                                                                "+-",
                                                                                                "-"
                                                                                        ).replace("+ -",
                                                                                                "-"
                                                                                        ).replace("--",
                                                                                                "+"
                                                                                        ).replace("- -",
                                                                                                "+"
                                                                                        ).replace("-+",
                                                                                                "-"
                                                                                        ),
                                                                                        "- +",
                                                                                        "-",
                                                                                        reusableSb,
                                                                                        ud
                                                                                )
                                                                        ).replace("t2_",
                                                                                od.toPlainString()
                                                                        ).replace("t3_",
                                                                                si.toPlainString()
                                                                        ).replace("t4_",
                                                                                fo.toPlainString()
                                                                        ),
                                                                        "c2_",
                                                                        "+-",
                                                                        "-"
                                                                ).replace("+ -",
                                                                        "-"
                                                                ).replace("--",
                                                                        "+"
                                                                ).replace("- -",
                                                                        "+"
                                                                ).replace("-+",
                                                                        "-"
                                                                ),
                                                                "- +",
                                                                "-",
                                                                reusableSb,
                                                                ud
                                                        )
                                                ).replace("t2_",
                                                        od.toPlainString()
                                                ).replace("t3_",
                                                        si.toPlainString()
                                                ).replace("t4_",
                                                        fo.negate().toPlainString()
                                                ),
                                                "c2_",
                                                "+-",
                                                "-"
                                        ).replace("+ -",
                                                "-"
                                        ).replace("--",
                                                "+"
                                        ).replace("- -",
                                                "+"
                                        ).replace("-+",
                                                "-"
                                        ),
                                        "- +",
                                        "-",
                                        reusableSb,
                                        ud
                                )
                        ).replace("t2_",
                                od.toPlainString()
                        ).replace("t3_",
                                si.toPlainString()
                        ).replace("t4_",
                                fo.negate().toPlainString()
                        ),
                        "c2_",
                        "+-",
                        "-"
                ).replace("+ -",
                        "-"
                ).replace("--",
                        "+"
                ).replace("- -",
                        "+"
                ).replace("-+",
                        "-"
                ).replace("- +",
                        "-"
                )
        );
                // With i² = -1 the numerator is (ud - fo) + (od + si)i; for (1+2i)/(3+4i) that is
                // 3 + 8 = 11 and -4 + 6 = 2, giving (11 + 2i)/25.
                BigDecimal r = ud.add(fo.negate());
                BigDecimal i = od.add(si);
                reusableSb.append(AppUtils.replaceDecimalPlain(c2,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{r_ + m_i}/{c2_}}$</p>".replace("r_",
                                r.toPlainString()
                        ).replace("m_",
                                i.toPlainString()
                        ),
                        "c2_",
                        "+-",
                        "-"
                ).replace("+ -",
                        "-"
                ).replace("--",
                        "+"
                ).replace("- -",
                        "+"
                ).replace("-+",
                        "-"
                ).replace("- +",
                        "-"
                )
        );
                // Splits the single fraction into separate real and imaginary fractions over c2,
                // here 11/25 + 2/25 i.
                reusableSb.append(AppUtils.replaceDecimalPlain(c2,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{r_}/{c2_} + {m_}/{c2_}i}$</p>".replace("r_",
                                r.toPlainString()
                        ).replace("m_",
                                i.toPlainString()
                        ),
                        "c2_",
                        "+-",
                        "-"
                ).replace("+ -",
                        "-"
                ).replace("--",
                        "+"
                ).replace("- -",
                        "+"
                ).replace("-+",
                        "-"
                ).replace("- +",
                        "-"
                )
        );

                // The sign is moved out of the imaginary numerator so answers read "x - yi" rather
                // than "x + -yi"; after this i is never negative when it reaches the fraction step
                // and the decimal answer.
                String sign = "+";
                if (i.compareTo(BigDecimal.ZERO) < 0) {
                    i = i.negate();
                    sign = "-";
                }
                // Adds a reduced-fraction line only when a common factor exists. For 11/25 and
                // 2/25 nothing is added, while (2+4i)/(1+i) gives 6/2 and 2/2, shown reduced to
                // 3/1 and 1/1.
                complexFragment.appendFractionSteps(r, i, c2, reusableSb, sign);
                // Each part is divided by c2 through AppUtils.divideStripPlain with arguments 5
                // and RoundingMode.HALF_UP; 11/25 = 0.44 and 2/25 = 0.08, so the line reads 0.44 +
                // 0.08i.
                reusableSb.append("<p style=\"color: red;\" >=$\\cl'blueclass'{x_ s_ y_i}$  ---> Answer</p>".replace("s_", sign).replace("x_", AppUtils.divideStripPlain(r, c2, 5, RoundingMode.HALF_UP)).replace("y_", AppUtils.divideStripPlain(i, c2, 5, RoundingMode.HALF_UP)));

                // The answer heading repeats the same divisions and sign, so it matches the last
                // step line.
                finalOutput.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_ s_ y_i}$</h4>".replace("s_", sign).replace("s_", sign).replace("x_", AppUtils.divideStripPlain(r, c2, 5, RoundingMode.HALF_UP)).replace("y_", AppUtils.divideStripPlain(i, c2, 5, RoundingMode.HALF_UP)));


            }

        } else if (operationSelectedItem.equals("Inverse")) {

            // Inverse uses only the first number: 1/(a + bi) is multiplied by the conjugate over
            // itself, and formatConjugate gives e.g. "3 - 4i" for 3 + 4i. firstImagPart keeps its
            // value as entered here, because the negation is done only in the two-number branch.
            String conjugateString1 = complexFragment.formatConjugate(firstRealPart, firstImagPart, firstSign);
            //To Compute
            reusableSb.append("<p style=\"color: red;\">To Compute: $\\cl'blueclass'{{1}/{n1_}}$</p>".replace("n1_", complex1));
            reusableSb.append("<p style=\"color: red;\">Conjugate of n1_ is <span style=\"color: blue;\">conj_</span></p>".replace("n1_", complex1).replace("conj_", conjugateString1));
            // The nested step after this line shows the denominator as a² - (bi)², then a² - b² ×
            // -1, mirroring the division steps; its helpers receive reusableSb, firstRealPart and
            // the conjugate text.
            reusableSb.append("<p>$\\cl'blueclass'{{1}/{n1_} = {1}/{n1_} \u00d7 {conj_}/{conj_}}$</p>".replace("n1_", complex1).replace("conj_", conjugateString1));
            //STEP : Apply the formula (a+b) * (a-b) = a^2 - b^2
            reusableSb.append(AppUtils.replaceDecimalPlain(firstImagPart,
                    AppUtils.appendReplacePlain(reusableSb,
                            AppUtils.replaceDecimalPlain(firstImagPart,
                                    "<p style=\"color: red;\" >=$\\cl'blueclass'{{conj_}/{(a_ ^2) -  ({b_i} ^ 2)}},\\; We\\; know, \\cl'redclass'{(a+b)(a-b) =  a ^ 2-b ^ 2}$</p>".replace("a_",
                                            AppUtils.appendReplaceReturnPlain(
                                                    "<p style=\"color: red;\" >=$\\cl'blueclass'{{conj_}/{(n1_)\u00d7 (conj_)}}$</p>".replace("n1_",
                                                            complex1
                                                    ),
                                                    "conj_",
                                                    conjugateString1,
                                                    reusableSb,
                                                    firstRealPart
                                            )
                                    ),
                                    "b_",
                                    "conj_",
                                    conjugateString1
                            ),
                            firstRealPart,
                            "<p style=\"color: red;\" >=$\\cl'blueclass'{{conj_}/{(a_ ^2) -  (b_ ^ 2  \u00d7 -1)}},\\; As, \\cl'redclass'{i ^ 2 = -1}$</p>",
                            "a_"
                    ),
                    "b_",
                    "conj_",
                    conjugateString1
            )
    );

            // The denominator a² + b² comes from multiplying by the conjugate, 25 for 3+4i.
            // stripTrailingZeros keeps it from printing trailing decimal zeros, and the next line
            // shows a², b² and their sum.
            BigDecimal complexDenominator = firstRealPart.multiply(firstRealPart).add(firstImagPart.multiply(firstImagPart)).stripTrailingZeros();
            AppUtils.appendDecimalReplacedPlain(complexDenominator, "<p style=\"color: red;\" >=$\\cl'blueclass'{{conj_}/{a2_+b2_} = {conj_}/{c2_}}$</p>".replace("a2_", firstRealPart.multiply(firstRealPart).stripTrailingZeros().toPlainString()).replace("b2_", firstImagPart.multiply(firstImagPart).stripTrailingZeros().toPlainString()).replace("conj_", conjugateString1), "c2_", reusableSb);
            // The inverse flips the entered sign: "+" gives "-" and any other sign text gives "+",
            // so 3 + 4i yields 3/25 - 4/25 i.
            String sign = "+";
            if (firstSign.equals("+")) {
                sign = "-";
            }
            reusableSb.append(AppUtils.replaceDecimalPlain(complexDenominator,
                    "<p style=\"color: red;\" >=$\\cl'blueclass'{{a_}/{c2_} s_ {b_}/{c2_}}$</p>".replace("a_",
                            firstRealPart.stripTrailingZeros().toPlainString()
                    ).replace("b_",
                            firstImagPart.stripTrailingZeros().toPlainString() + "i"
                    ),
                    "c2_",
                    "s_",
                    sign
            )
    );

            // firstImagPart is passed as entered together with the flipped sign, matching the
            // "a/c2 s b/c2" line above. For 3+4i neither part shares a factor with 25, so no line
            // is added; 2+2i gives 2/8 and 2/8, reduced to 1/4 and 1/4.
            complexFragment.appendFractionSteps(firstRealPart, firstImagPart, complexDenominator, reusableSb, sign);
            // Dividing by the denominator gives 3/25 = 0.12 and 4/25 = 0.16, so the answer reads
            // 0.12 - 0.16i; the answer heading below repeats the same expressions.
            reusableSb.append("<p style=\"color: red;\" >=$\\cl'blueclass'{x_ s_ y_i}$  ---> Answer</p>".replace("s_", sign).replace("x_", AppUtils.divideStripPlain(firstRealPart, complexDenominator, 5, RoundingMode.HALF_UP)).replace("y_", AppUtils.divideStripPlain(firstImagPart, complexDenominator, 5, RoundingMode.HALF_UP)));
            finalOutput.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_ s_ y_i}$</h4>".replace("s_", sign).replace("x_", AppUtils.divideStripPlain(firstRealPart, complexDenominator, 5, RoundingMode.HALF_UP)).replace("y_", AppUtils.divideStripPlain(firstImagPart, complexDenominator, 5, RoundingMode.HALF_UP)));

        } else {//isPowerOfI

            // After the To Compute line, the background lines show i² = -1, i³ = -i, i⁴ = 1 and
            // the rule for i^(4k + r), which the remainder cases below apply.
            AppUtils.appendDecimalReplaceSuffix(powerVal, "<p style=\"color: red;\">To Compute: $\\cl'blueclass'{{i}^{p_}}$</p>", "p_", reusableSb, "<p style=\"color: red;\"> We know, $\\cl'blueclass'{ i = \u221a{-1}}$ => $\\cl'blueclass'{ i ^ 2 = -1}$</p>");

            AppUtils.appendThreeToBuffer(reusableSb,
                    "<p style=\"color: red;\">  =>$\\cl'blueclass'{ i ^ 3 = i ^ 2  \u00d7 i = -1 \u00d7 i =-i}$</p>",
                    "<p style=\"color: red;\">  =>$\\cl'blueclass'{ i ^ 4 = (i ^ 2)^2 = {-1}^2 = 1}$</p>",
                    "<h4 style=\"color: red;\"> In General, for any Integer K, $\\cl'blueclass'{ i ^ {4k} = 1, i ^ {4k+1} = i, i ^ {4k+2} = -1, i ^ {4k+3} = -i}$</h4>");
            // For integer powers k and r are chosen so that powerVal = 4k + r with 0 <= r < 4,
            // since i⁴ = 1 reduces i^p to i^r.
            BigDecimal k;
            BigDecimal r;
            // divideAndRemainder truncates toward zero, so a negative power is split through its
            // magnitude and then shifted. For -5, 5 = 4 × 1 + 1 gives k = -1 - 1 = -2 and r = 4 -
            // 1 = 3, and -5 = 4 × (-2) + 3, so i^-5 = -i. For -8 the remainder is 0, giving k = -2
            // and r = 0.
            if (powerVal.compareTo(BigDecimal.ZERO) < 0){
                BigDecimal[] k_and_r = powerVal.negate().divideAndRemainder(BigDecimal.valueOf(4));
                if (k_and_r[1].compareTo(BigDecimal.ZERO) == 0) {
                    k = k_and_r[0].negate();
                    r = BigDecimal.ZERO;
                } else {
                    k = k_and_r[0].negate().subtract(BigDecimal.ONE);
                    r = BigDecimal.valueOf(4).subtract(k_and_r[1]);
                }

            } else {
                // A non-negative power splits directly: 7 gives k = 1 and r = 3, so i^7 = -i.
                BigDecimal[] quotient_and_remainder = powerVal.divideAndRemainder(BigDecimal.valueOf(4));
                k = quotient_and_remainder[0];
                r = quotient_and_remainder[1];
            }

            // A fractional power such as 2.5 leaves remainder 2.5, which matches none of the
            // cases, so the answer part stays empty.
            String powerOfIanswerPart;
            // Each case writes its steps with k in the x_ slot and fixes the answer text; r is
            // compared with 0 and 1 directly and with 2 and 3 through AppUtils.compareToInt.
            if (r.compareTo(BigDecimal.ZERO) == 0) {
                //Compute the steps here
                AppUtils.appendDecimalReplacedPlain(k, "<p style=\"color: red;\">$\\cl'blueclass'{{i}^{p_} = ({i}^4)^{x_} = {1}^{x_} = 1}\\; (As, \\cl'redclass'{i ^ 4 = 1})$</p>".replace("p_", powerVal.toPlainString()), "x_", reusableSb);
                powerOfIanswerPart = "1";
            } else if (r.compareTo(BigDecimal.ONE) == 0) {
                // For r = 1, 2 or 3 the inner "(i^4)^x × i^r" line goes through
                // AppUtils.appendReplaceReturnDecimal with k and powerVal. This happens before the
                // outer "= 1^x × ..." line is finished and passed to appendDecimalReplacedPlain.
                AppUtils.appendDecimalReplacedPlain(k, "<p style=\"color: red;\">$\\cl'blueclass'{= {1}^{x_} \u00d7 i = 1 \u00d7 i = i }\\; (As, \\cl'redclass'{i ^ 4 = 1})$</p>".replace("p_", AppUtils.appendReplaceReturnDecimal(k, "<p style=\"color: red;\">$\\cl'blueclass'{{i}^{p_} = ({i}^4)^{x_} \u00d7 i}$</p>".replace("p_", powerVal.toPlainString()), "x_", reusableSb, powerVal)), "x_", reusableSb);
                powerOfIanswerPart = "i";
            } else if (AppUtils.compareToInt(2, r) == 0) {
                AppUtils.appendDecimalReplacedPlain(k, "<p style=\"color: red;\">$\\cl'blueclass'{= {1}^{x_} \u00d7 i^2 = 1 \u00d7 -1 = -1 }\\; (As, \\cl'redclass'{i ^ 4 = 1 , i ^ 2 = -1})$</p>".replace("p_", AppUtils.appendReplaceReturnDecimal(k, "<p style=\"color: red;\">$\\cl'blueclass'{{i}^{p_} = ({i}^4)^{x_} \u00d7 i^2}$</p>".replace("p_", powerVal.toPlainString()), "x_", reusableSb, powerVal)), "x_", reusableSb);
                powerOfIanswerPart = "-1";
            } else if (AppUtils.compareToInt(3, r) == 0) {
                AppUtils.appendDecimalReplacedPlain(k, "<p style=\"color: red;\">$\\cl'blueclass'{= {1}^{x_} \u00d7 i^3 = 1 \u00d7 -i = -i }\\; (As, \\cl'redclass'{i ^ 4 = 1 , i ^ 3 = -i})$</p>".replace("p_", AppUtils.appendReplaceReturnDecimal(k, "<p style=\"color: red;\">$\\cl'blueclass'{{i}^{p_} = ({i}^4)^{x_} \u00d7 i^3}$</p>".replace("p_", powerVal.toPlainString()), "x_", reusableSb, powerVal)), "x_", reusableSb);
                powerOfIanswerPart = "-i";
            } else {
                //unexpected condition
                powerOfIanswerPart = "";
            }

            // The answer heading shows the power and the part chosen above, e.g. i^{7} = -i.
            finalOutput.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{{i}^{p_} = x_}$</h4>".replace("x_", powerOfIanswerPart
                    ).replace("p_", powerVal.toPlainString())
            );

        }

        // The answer comes first, then the heading, then the steps. reusableSb.toString() is read
        // before reusableSb is rebound to finalOutput, so the steps are copied in rather than
        // appended to themselves.
        reusableSb = finalOutput.append("<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>").append(reusableSb.toString());

        // The page header links the jqmath stylesheet and scripts under mathscribe and defines the
        // blueclass and redclass colour rules used by the step markup. AppUtils.joinBuffers
        // receives the content, this header and the closing "</div></html>".
        String wholeOutput = AppUtils.joinBuffers(reusableSb, new StringBuilder().append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        complexFragment.webView.loadDataWithBaseURL("file:///android_asset/", wholeOutput, "text/html", "utf-8", null);
        complexFragment.webView.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the text of the conjugate from real part, imaginary coefficient and sign text,
     * flipping the sign: (3, 4, "+") gives "3 - 4i" and (3, 4, "-") gives "3 + 4i".
     */
    public String formatConjugate(BigDecimal real, BigDecimal imp, String sign) {
        if (real.compareTo(BigDecimal.ZERO) == 0) {
            // With a zero real part only the imaginary term is returned, with its sign flipped:
            // (0, 4, "+") gives "-4i" and (0, 4, "-") gives "4i". A coefficient of 1 still prints,
            // as "-1i".
            return ("-".equals(sign) ? imp : imp.negate()).toPlainString() + "i";
        } else if (imp.compareTo(BigDecimal.ZERO) == 0) {
            // A zero imaginary part returns the real part alone, e.g. "5".
            return real.toPlainString();
        } else if (real.compareTo(BigDecimal.ZERO) == 0 && imp.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        String conjugateSign = "+".equals(sign) ? "-" : "+";
        return real.toPlainString() + " " + conjugateSign + " " + imp.toPlainString() + "i";
    }

    /**
     * Builds the display text from real part, imaginary coefficient and sign text. Unlike
     * formatConjugate it keeps the entered sign, and it leaves imVal empty for a coefficient equal
     * to 1, so the term ends in just "i".
     */
    public String formatComplex(BigDecimal real, BigDecimal imp, String sign) {
        String imVal = "";
        if (real.compareTo(BigDecimal.ZERO) == 0) {
            imVal = imp.toPlainString();
            // compareTo treats 1 and 1.0 alike; with a zero real part a "-" sign gives a leading
            // "-", and any other sign text gives none.
            imVal = imp.compareTo(BigDecimal.ONE) != 0 ? imVal : "";
            return AppUtils.concatTwo(("-".equals(sign) ? "-" : "") + imVal, "i");
        } else if (imp.compareTo(BigDecimal.ZERO) == 0) {
            return real.toPlainString();
        } else if (real.compareTo(BigDecimal.ZERO) == 0 && imp.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        imVal = imp.toPlainString();
        imVal = imp.compareTo(BigDecimal.ONE) != 0 ? imVal : "";
        // The general case starts with the real part, a space, the sign text and a space, then
        // hands the coefficient (empty for 1) and "i" to AppUtils.appendTwoToBuilder.
        return AppUtils.appendTwoToBuilder(new StringBuilder(real.toPlainString() + " " + sign + " "), imVal, "i");
    }

    /**
     * Inflates the layout, stores all views in the fields, fills the three spinners and registers
     * listeners that clear the result when inputs change. It also configures the WebView and wires
     * the calculate and reset buttons before returning the inflated view.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.fragment_complex, container, false);
        final ComplexFragment complexFragment = this;

        // getActivity is cast to MainActivity, so this fragment must be hosted by that activity or
        // the cast throws ClassCastException. The title string and inflated view go to
        // AppUtils.navigateAndFind, whose result is cast to AdView.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) getActivity(), "Complex Number Operations", v, R.id.adView);

        final String[] plusminus = getResources().getStringArray(R.array.plus_minus_options);
        final String[] operations = getResources().getStringArray(R.array.operations);

        // The ad request from AppUtils.buildAdRequest is loaded right away, each time the view is
        // created.
        final AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        final Button b = (Button) v.findViewById(R.id.btn);
        final Button b2 = (Button) v.findViewById(R.id.reset);
        firstRealPart = (EditText) v.findViewById(R.id.firstA);
        firstImagPart = (EditText) v.findViewById(R.id.firstB);
        secondRealPart = (EditText) v.findViewById(R.id.secondA);
        secondImagPart = (EditText) v.findViewById(R.id.secondB);
        powerLayout = v.findViewById(R.id.power);
        inverseLayout1 = v.findViewById(R.id.inv1);
        inverseLayout2 = v.findViewById(R.id.inv2);
        complex1Label = v.findViewById(R.id.cn1label);
        complex2Label = v.findViewById(R.id.cn2label);
        complex1Layout = v.findViewById(R.id.cn1);
        complex2Layout = v.findViewById(R.id.cn2);
        powerInput = (EditText) v.findViewById(R.id.powerVal);

        operationSpinner = v.findViewById(R.id.inputSpinner);
        signSpinner1 = v.findViewById(R.id.inputSpinner1);
        signSpinner2 = v.findViewById(R.id.inputSpinner2);
        // One list backs both sign adapters; its items come from R.array.plus_minus_options and
        // must include "+" and "-" exactly, since calculate and the format methods compare the
        // selected text with those strings.
        final List<String> plusMinusList = new ArrayList(Arrays.asList(plusminus));

        final List<String> list = new ArrayList<String>(Arrays.asList(operations));
        // The selected item renders with spinner_item2 and the open list with spinner_item; the
        // operation names come from R.array.operations.
        final ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item2, list);
        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_item); // The drop down vieww
        operationSpinner.setAdapter(spinnerArrayAdapter2);

        final ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item2, plusMinusList);
        spinnerArrayAdapter3.setDropDownViewResource(R.layout.spinner_item);
        signSpinner1.setAdapter(spinnerArrayAdapter3);

        final ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item2, plusMinusList);
        spinnerArrayAdapter4.setDropDownViewResource(R.layout.spinner_item);
        signSpinner2.setAdapter(spinnerArrayAdapter4);

        // Switching operation changes which inputs are visible and clears the result; the
        // operation text is read from the spinner at the chosen position.
        operationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selOper = (String) operationSpinner.getItemAtPosition(position);
                // Inverse shows only the first number and also wipes all four number fields and
                // their errors; switching to any other operation keeps typed values.
                if (selOper.equals("Inverse")) {
                    inverseLayout1.setVisibility(View.VISIBLE);
                    inverseLayout2.setVisibility(View.VISIBLE);
                    complex1Label.setVisibility(View.GONE);
                    complex2Label.setVisibility(View.GONE);
                    complex2Layout.setVisibility(View.GONE);
                    firstRealPart.setError(null);
                    firstRealPart.setText("");
                    firstImagPart.setError(null);
                    firstImagPart.setText("");
                    secondRealPart.setError(null);
                    secondRealPart.setText("");
                    secondImagPart.setError(null);
                    secondImagPart.setText("");
                    complex1Layout.setVisibility(View.VISIBLE);
                    powerLayout.setVisibility(View.GONE);
                } else if (selOper.equals("Power of i")) {
                    inverseLayout1.setVisibility(View.GONE);
                    inverseLayout2.setVisibility(View.GONE);
                    complex1Layout.setVisibility(View.GONE);
                    complex2Layout.setVisibility(View.GONE);
                    complex1Label.setVisibility(View.GONE);
                    complex2Label.setVisibility(View.GONE);
                    powerLayout.setVisibility(View.VISIBLE);
                } else {
                    inverseLayout1.setVisibility(View.GONE);
                    inverseLayout2.setVisibility(View.GONE);
                    complex1Label.setVisibility(View.VISIBLE);
                    complex2Label.setVisibility(View.VISIBLE);
                    complex2Layout.setVisibility(View.VISIBLE);
                    complex1Layout.setVisibility(View.VISIBLE);
                    powerLayout.setVisibility(View.GONE);
                }
                // Called on every selection, so a result is never left on screen for an operation
                // other than the one now chosen.
                clearResult(complexFragment);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Changing either sign clears the result, because the shown answer depends on the sign.
        signSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearResult(complexFragment);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        signSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearResult(complexFragment);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each text watcher clears the result on any edit, including the setText("") calls made by
        // the reset button and the switch to Inverse.
        firstRealPart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(complexFragment);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        firstImagPart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(complexFragment);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        secondRealPart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(complexFragment);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        secondImagPart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(complexFragment);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        powerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(complexFragment);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // AppUtils.setDefaultWebClient is applied before any content is loaded into the WebView.
        webView = (WebView) v.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is switched on so the jqmath scripts in the generated page can run; WebView
        // leaves it off by default.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The calculate button hides any old result first, then runs calculate.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown during calculate, such as an ArithmeticException from
                // BigDecimal, is caught here. Its stack trace is printed and the WebView shows a
                // short message instead of the steps.
                try {
                    clearResult(complexFragment);
                    calculate(complexFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });

        // Reset clears the five text fields and their errors and empties and hides the WebView;
        // the three spinners keep their selections.
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstRealPart.setError(null);
                firstRealPart.setText("");
                firstImagPart.setError(null);
                firstImagPart.setText("");
                secondRealPart.setError(null);
                secondRealPart.setText("");
                secondImagPart.setError(null);
                secondImagPart.setText("");
                powerInput.setError(null);
                powerInput.setText("");
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                webView.setVisibility(View.GONE);
            }
        });


        return v;
    }

    // Appends a step with both fractions reduced by their gcd, when that simplifies anything.
    public final void appendFractionSteps(BigDecimal realPart, BigDecimal imp, BigDecimal denominator, StringBuffer buffer, String sign) {
        // Both fractions are reduced when both numerators and the denominator pass the isWhole check.
        // The values are converted with longValue before reduction.
        if (MatrixOperations.isWhole(realPart) && MatrixOperations.isWhole(denominator) && MatrixOperations.isWhole(imp) && MatrixOperations.isWhole(denominator)) {
            // With every value whole, each numerator gets its own divisor from
            // MatrixOperations.gcd with the denominator; for r = 6, i = 2 and c2 = 2 both divisors
            // are 2, giving 3/1 and 1/1.
            long rr = MatrixOperations.gcd(realPart.longValue(), denominator.longValue()).longValue();
            BigDecimal reducedReal = realPart.divide(new BigDecimal(rr));
            BigDecimal realDenominator = denominator.divide(new BigDecimal(rr));
            long rimppart = MatrixOperations.gcd(imp.longValue(), denominator.longValue()).longValue();
            BigDecimal w = imp.divide(new BigDecimal(rimppart));
            BigDecimal impDenominator = denominator.divide(new BigDecimal(rimppart));

            String imVal = w.stripTrailingZeros().toPlainString();

            // When both divisors are 1 nothing is appended, e.g. 11/25 and 2/25. Otherwise one
            // line shows both reduced fractions, with their own denominators in c1_ and c3_.
            if (new BigDecimal(rr).compareTo(BigDecimal.ONE) == 0 && new BigDecimal(rimppart).compareTo(BigDecimal.ONE) == 0) {
            } else {
                buffer.append(AppUtils.replaceDecimalPlain(realDenominator,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{a_}/{c1_} s_ {b_}/{c3_}i}$</p>".replace("a_",
                                reducedReal.stripTrailingZeros().toPlainString()
                        ).replace("b_",
                                imVal
                        ),
                        "c1_",
                        "s_",
                        sign).replace("c3_",
                        impDenominator.toPlainString()));
            }
        } else if (MatrixOperations.isWhole(imp) && MatrixOperations.isWhole(denominator)) {
            //This time rr is achieved by gcd(imp, denominator)
            long rr = MatrixOperations.gcd(imp.longValue(), denominator.longValue()).longValue();
            // Only the imaginary fraction is reduced here and the real part keeps the full
            // denominator; r = 1.5, i = 2 and denominator 4 give 1.5/4 and 1/2.
            BigDecimal reducedImp = imp.divide(new BigDecimal(rr));
            BigDecimal impDenominator = denominator.divide(new BigDecimal(rr));
            String imVal = reducedImp.stripTrailingZeros().toPlainString();

            // A divisor of 1 means there is nothing to reduce, so no line is appended.
            if (new BigDecimal(rr).compareTo(BigDecimal.ONE) == 0) {
            } else {
                buffer.append(AppUtils.replaceDecimalPlain(denominator,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{a_}/{c2_} s_ {b_}/{c3_}i}$</p>".replace("a_",
                                realPart.stripTrailingZeros().toPlainString()
                        ).replace("b_",
                                imVal
                        ),
                        "c2_",
                        "s_",
                        sign).replace("c3_",
                        impDenominator.toPlainString()));
            }
        } else if (MatrixOperations.isWhole(realPart) && MatrixOperations.isWhole(denominator)) {
            //This time rr is achieved by gcd(realpart, denominator)
            long rr = MatrixOperations.gcd(realPart.longValue(), denominator.longValue()).longValue();
            // Only the real fraction is reduced and the imaginary numerator stays over the full
            // denominator; r = 2, i = 1.5 and denominator 4 give 1/2 and 1.5/4. When neither
            // numerator is whole, the method appends nothing.
            BigDecimal reducedReal = realPart.divide(new BigDecimal(rr));
            BigDecimal realDenominator = denominator.divide(new BigDecimal(rr));
            String imVal = imp.stripTrailingZeros().toPlainString();

            if (new BigDecimal(rr).compareTo(BigDecimal.ONE) == 0) {
            } else {
                buffer.append(AppUtils.replaceDecimalPlain(realDenominator,
                        "<p style=\"color: red;\" >=$\\cl'blueclass'{{a_}/{c1_} s_ {b_}/{c2_}i}$</p>".replace("a_",
                                reducedReal.stripTrailingZeros().toPlainString()
                        ).replace("b_",
                                imVal
                        ),
                        "c1_",
                        "s_",
                        sign).replace("c2_",
                        denominator.toPlainString()));
            }
        }
    }
}
