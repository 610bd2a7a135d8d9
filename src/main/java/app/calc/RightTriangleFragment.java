/*
 * Lets the user pick two known quantities of a right triangle (a side or an acute angle) in two
 * spinners and type their values. It solves the rest through a MatrixOperations factory that
 * returns a TriangleCalculator, and shows the working as jqmath formulas in a WebView. The
 * calculate button parses and checks both values, picks the factory by the pair of selected
 * labels, and hands inputs and calculator to showSolution. showSolution writes one formula line
 * per step into a StringBuffer, with the appendTrigDetails helpers adding area, perimeter and the
 * remaining angle, then wraps it in an HTML page and loads it. Any spinner or text change, and the
 * reset button, hides and blanks the WebView through clearResult, so an answer is not left beside
 * changed inputs. The views live in public fields set in onCreateView, so the static helpers may
 * only run after the view exists.
 */
package app.calc;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.math.MatrixOperations;
import app.maths.calc.TriangleCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RightTriangleFragment extends Fragment {

    /**
     * Spinner 1 picks the kind of the first value and spinner 2 the kind of the second; spinner
     * 2's list is rebuilt each time spinner 1 changes.
     */
    public Spinner inputSpinner1, inputSpinner2;
    /**
     * The two typed numbers; any edit to either clears the shown result.
     */
    public EditText inputValue1, inputValue2;

    public AdView mAdView;
    /**
     * Shows the rendered working; it is set to GONE whenever the result is cleared and back to
     * VISIBLE when a page is loaded.
     */
    public WebView mWebView;

    /**
     * Needs mWebView, which is only assigned in onCreateView, so calling this before the view is
     * created would fail on a null field.
     */
    public static void clearResult(RightTriangleFragment fragment) {
        fragment.mWebView.setVisibility(View.GONE);
        // Loading an empty page drops the old working rather than just hiding it, so it cannot
        // reappear when the view is made visible again.
        fragment.mWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    /**
     * inputType1 and inputType2 are the spinner labels; baseValueBD is the first field's value and
     * hypnotValue the second's, whatever their kind, so each branch maps them onto b, a, c or the
     * angle. triangleCalculator must already hold the solved sides (a height, b base, c
     * hypotenuse), the angles, area and perimeter. The branches test distinct label pairs, so at
     * most one runs; if none does, the page holds only the header and closing tags.
     */
    public static void showSolution(RightTriangleFragment fragment, String inputType1, String inputType2, BigDecimal baseValueBD, BigDecimal hypnotValue, TriangleCalculator triangleCalculator){

        StringBuilder stringBuilder=AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
        // Collects the formula lines; each $$…$$ block is one displayed formula, with
        // \cl'yellowclass' used for given and resulting values and \cl'myclass' for the derivation
        // steps.
        StringBuffer stringBuffer=new StringBuffer();

        // Base and height given: the hypotenuse comes from Pythagoras, then area, perimeter and
        // the angles from tan⁻¹(a/b).
        if(inputType1.equals("Base") && inputType2.equals("Height")){
            String baseValue = baseValueBD.toPlainString();
            String hypnotValTextHeightMain = hypnotValue.toPlainString();
            // heightBD holds triangleCalculator.c, the hypotenuse, and is the value both nested
            // calls below put into their lines.
            BigDecimal heightBD=triangleCalculator.c;

            // Placeholders are filled with String.replace; the value texts come from toPlainString
            // and hold only digits, sign and point, so no underscore in them can be matched by a
            // later replace.
            stringBuffer.append("$$ \\cl'yellowclass'{Here\\;Base(b) = b_ , Height(a) = a_}$$"
                    .replace("a_",hypnotValTextHeightMain).replace("b_",baseValue));

            // Java evaluates every argument before the call, innermost first, so the nested
            // appendReplaceReturnPlain calls, which are given stringBuffer, run before
            // appendTrigDetailsFromBase starts; their lines (the √ step, then the hypotenuse
            // value) therefore come before area and perimeter. The outer call's return is passed
            // as the perimeter parameter and fills c_ in the perimeter line.
            fragment.appendTrigDetailsFromBase(stringBuffer,baseValue,hypnotValTextHeightMain,
                    AppUtils.appendReplaceReturnPlain("$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$","c_",
                    AppUtils.appendReplaceReturnPlain(
                    "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$".replace("a_",hypnotValTextHeightMain),
                            "b_",baseValue,stringBuffer,heightBD),stringBuffer,heightBD),triangleCalculator);
        }

        // Base and hypotenuse given: height is √(c²−b²). When called from the button handler, a
        // base not below the hypotenuse has already been rejected, so the root is of a positive
        // number.
        if(inputType1.equals("Base") && inputType2.equals("Hypotenuse")){
            String baseValue = baseValueBD.toPlainString();
            String hypnotValTextBaseMain = hypnotValue.toPlainString();
            // heightCoBD holds triangleCalculator.a, the height, which both nested calls below put
            // into the √ step and the height line.
            BigDecimal heightCoBD=triangleCalculator.a;

            stringBuffer.append("$$ \\cl'yellowclass'{Here\\;Base(b) = b_ , Hypotenuse(c) = c_}$$"
                    .replace("c_",hypnotValTextBaseMain).replace("b_",baseValue));

            // The nested return, the computed height, goes into the hypnotValueText parameter (the
            // a_ slot of area, perimeter and α), while the typed hypotenuse text is passed as
            // perimeter and fills c_.
            fragment.appendTrigDetailsFromBase(stringBuffer,baseValue,
                    AppUtils.appendReplaceReturnPlain("$$ \\cl'yellowclass'{Height(a) = a_}$$","a_",
                            AppUtils.appendReplaceReturnPlain(
                                    "$$ \\cl'myclass'{Height(a) = √{c^2-b^2} = √{c_^2-b_^2}}$$".replace("c_",hypnotValTextBaseMain),
                                    "b_",baseValue,stringBuffer,heightCoBD),stringBuffer,heightCoBD),hypnotValTextBaseMain, triangleCalculator);
        }

        // Base and α given: height is b·tan α, then the hypotenuse by Pythagoras, then area,
        // perimeter and β = 90° − α.
        if(inputType1.equals("Base") && inputType2.equals("Angle Alpha(α)")){
            String baseValue = baseValueBD.toPlainString();
            String angleAlpha = hypnotValue.toPlainString();
            // The nested calls run innermost first, so the header's alpha_ is handled before its
            // b_, and the tan line's alpha_ before the trailing .replace fills its b_.
            stringBuffer.append(AppUtils.appendReplaceBuilder(
                    AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(angleAlpha,"°",
                            "$$ \\cl'yellowclass'{Here\\;Base(b) = b_ , Alpha(α) = alpha_}$$","alpha_"),"b_",baseValue,stringBuffer,angleAlpha),"°",
                            "$$ \\cl'myclass'{Height(a) = b ×\\tan α = b_ ×\\tan alpha_}$$", "alpha_").replace("b_",baseValue));

            // Computed height line; the next step plugs the same a into √{a²+b²} with the typed
            // base as b.
            AppUtils.appendDecimalString(triangleCalculator.a,
                    "$$ \\cl'yellowclass'{Height(a) = a_}$$", "a_",stringBuffer);
            // replaceDecimalString gets the computed a for a_ and the typed base for b_; its
            // result is the line appended here.
            stringBuffer.append(AppUtils.replaceDecimalString(triangleCalculator.a,
                    "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$", "a_", "b_", baseValue));
            AppUtils.appendDecimalString(triangleCalculator.c,
                    "$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$", "c_",stringBuffer);
            // The computed a and c are passed with toString and the base as its typed plain text;
            // the helper adds area, perimeter and β.
            fragment.appendTrigDetailsFromAlpha(stringBuffer,baseValue,triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);
        }

        // Base and β given: the same steps as the α case, with the height line written as b ×
        // tan⁻¹β and the closing angle α = 90° − β.
        if(inputType1.equals("Base") && inputType2.equals("Angle Beta(β)")){
            String baseValue = baseValueBD.toPlainString();
            String angleBeta = hypnotValue.toPlainString();
            // As in the α case, the beta_ tokens are handed to the inner calls before the trailing
            // .replace fills b_.
            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(angleBeta,"°",
                            "$$ \\cl'yellowclass'{Here\\;Base(b) = b_ , Beta(β) = beta_}$$","beta_"),"b_",baseValue,stringBuffer,angleBeta),"°",
                            "$$ \\cl'myclass'{Height(a) = b ×\\tan^{-1}β = b_ ×\\tan^{-1}beta_}$$", "beta_").replace("b_",baseValue));
            AppUtils.appendDecimalString(triangleCalculator.a,
                    "$$ \\cl'yellowclass'{Height(a) = a_}$$", "a_",stringBuffer);
            stringBuffer.append(AppUtils.replaceDecimalString(triangleCalculator.a,
                    "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$", "a_", "b_", baseValue));
            AppUtils.appendDecimalString(triangleCalculator.c,
                    "$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$", "c_",stringBuffer);
            fragment.appendTrigDetailsFromBeta(stringBuffer,baseValue,triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);
        }

        // Height first and base second: the texts are taken crosswise (baseValue from the second
        // field, hypnotValText from the first), after which the page matches the base-and-height
        // case.
        if(inputType1.equals("Height") && inputType2.equals("Base")){

            String baseValue = hypnotValue.toPlainString();
            String hypnotValText = baseValueBD.toPlainString();
            // triangleCalculator.c, the hypotenuse, as in the base-and-height branch.
            BigDecimal heightBD=triangleCalculator.c;
            stringBuffer.append("$$ \\cl'yellowclass'{Here\\;Base(b) = b_ , Height(a) = a_}$$"
                    .replace("a_",hypnotValText).replace("b_",baseValue));
            // The nested return, the hypotenuse, is passed as perimeter and fills c_ of the
            // perimeter line.
            fragment.appendTrigDetailsFromBase(stringBuffer,baseValue,hypnotValText, AppUtils.appendReplaceReturnPlain("$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$","c_",AppUtils.appendReplaceReturnPlain(
                    "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$".replace("a_",hypnotValText),"b_",baseValue,stringBuffer,heightBD),stringBuffer,heightBD),
                    triangleCalculator);
        }

        // Height and hypotenuse given: base is √(c²−a²); the button handler has ensured the height
        // is below the hypotenuse. sideBValueBD holds the computed base b.
        if(inputType1.equals("Height") && inputType2.equals("Hypotenuse")){
            BigDecimal sideBValueBD=triangleCalculator.b;
            String hypnotValTextHeightMain = baseValueBD.toPlainString();
            String hypnotValTextHypoMain = hypnotValue.toPlainString();

            stringBuffer.append("$$ \\cl'yellowclass'{Here\\;Height(a) = a_ , Hypotenuse(c) = c_}$$"
                    .replace("c_",hypnotValTextHypoMain).replace("a_",hypnotValTextHeightMain));

            // The nested calls write the √ step and base line first; their return becomes the
            // baseValue argument, i.e. the b_ slot of area, perimeter and α, while the typed
            // height fills a_ and the typed hypotenuse c_.
            fragment.appendTrigDetailsFromBase(stringBuffer,AppUtils.appendReplaceReturnPlain("$$ \\cl'yellowclass'{Base(b) = b_}$$",
                            "b_",AppUtils.appendReplaceReturnPlain("$$ \\cl'myclass'{Base(b) = √{c^2-a^2} = √{c_^2-a_^2}}$$"
                                    .replace("c_",hypnotValTextHypoMain),"a_",hypnotValTextHeightMain,stringBuffer,sideBValueBD),stringBuffer,sideBValueBD),hypnotValTextHeightMain,hypnotValTextHypoMain
                    , triangleCalculator);

        }

        // Height and β given: base is a·tan β, then the hypotenuse, area, perimeter and α = 90° −
        // β.
        if(inputType1.equals("Height") && inputType2.equals("Angle Beta(β)")){
            String hypnotValText = baseValueBD.toPlainString();
            String baseValueText = hypnotValue.toPlainString();

            // The angle token is handed to the innermost call before any a_ replacement, and the
            // trailing .replace of a_ runs last. Since beta_ ends in a_, replacing a_ first would
            // also hit beta_: with a height of 3 it would leave "bet3" and the angle would never
            // be filled.
            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(baseValueText,"°",
                            "$$ \\cl'yellowclass'{Here\\;Height(a) = a_ , Beta(β) = beta_}$$","beta_")
                    ,"a_",hypnotValText,stringBuffer,baseValueText),"°",
                            "$$ \\cl'myclass'{Base(b) = a ×\\tan β = a_ ×\\tan beta_}$$", "beta_").replace("a_",hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.b,
                    "$$ \\cl'yellowclass'{Base(b) = b_}$$", "b_",stringBuffer);
            // This step's a_ takes triangleCalculator.a as text rather than the typed height
            // string.
            String hypotenuseTxt = "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$"
                    .replace("a_", triangleCalculator.a.toString());
            // Fills b_ with the computed base and appends the hypotenuse step.
            AppUtils.appendDecimalString(triangleCalculator.b, hypotenuseTxt, "b_", stringBuffer);
            AppUtils.appendDecimalString(triangleCalculator.c,
                    "$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$", "c_",stringBuffer);
            // All three sides are passed from the calculator here, not from the typed text.
            fragment.appendTrigDetailsFromBeta(stringBuffer,triangleCalculator.b.toString(),triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);

        }

        // Height and α given: base from the a × tan⁻¹α step, then the hypotenuse, area, perimeter
        // and β.
        if(inputType1.equals("Height") && inputType2.equals("Angle Alpha(α)")){

            String hypnotValText = baseValueBD.toPlainString();
            String baseValueTextMain = hypnotValue.toPlainString();

            // Same ordering rule as the β branch: alpha_ ends in a_, so the angle must be placed
            // before a_ is replaced; with a height of 4 an early a_ replace would turn alpha_ into
            // "alph4".
            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(baseValueTextMain,"°",
                            "$$ \\cl'yellowclass'{Here\\;Height(a) = a_ , Alpha(α) = alpha_}$$","alpha_")
                    ,"a_",hypnotValText,stringBuffer,baseValueTextMain),"°",
                            "$$ \\cl'myclass'{Base(b) = a ×\\tan^{-1} α = a_ ×\\tan^{-1} alpha_}$$", "alpha_").replace("a_",hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.b,
                    "$$ \\cl'yellowclass'{Base(b) = b_}$$", "b_",stringBuffer);
            // Here a_ takes the typed height text.
            String hypotenuseTxt = "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$"
                    .replace("a_", hypnotValText);
            // Unlike the β branch, this step goes through appendDecimalReplacedPlain with the
            // computed base for b_.
            AppUtils.appendDecimalReplacedPlain(triangleCalculator.b, hypotenuseTxt, "b_", stringBuffer);
            AppUtils.appendDecimalString(triangleCalculator.c,
                    "$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$", "c_",stringBuffer);
            // The base is passed with toPlainString, the height and hypotenuse with toString.
            fragment.appendTrigDetailsFromAlpha(stringBuffer,triangleCalculator.b.toPlainString(),
                    triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);

        }

        // Hypotenuse first, base second: c comes from the first field and b from the second, and
        // the page matches the base-and-hypotenuse case. The handler's second check has already
        // rejected a base not below the hypotenuse for this order.
        if(inputType1.equals("Hypotenuse") && inputType2.equals("Base")){
            String hypnotValText = baseValueBD.toPlainString();
            String baseValue = hypnotValue.toPlainString();
            BigDecimal heightCoBD=triangleCalculator.a;

            stringBuffer.append("$$ \\cl'yellowclass'{Here\\;Base(b) = b_ , Hypotenuse(c) = c_}$$"
                    .replace("c_",hypnotValText).replace("b_",baseValue));

            // The nested return, the computed height, fills hypnotValueText (a_), and the typed
            // hypotenuse text is passed as perimeter (c_).
            fragment.appendTrigDetailsFromBase(stringBuffer,baseValue,
                    AppUtils.appendReplaceReturnPlain("$$ \\cl'yellowclass'{Height(a) = a_}$$","a_",
                            AppUtils.appendReplaceReturnPlain(
                                    "$$ \\cl'myclass'{Height(a) = √{c^2-b^2} = √{c_^2-b_^2}}$$".replace("c_",hypnotValText),
                                    "b_",baseValue,stringBuffer,heightCoBD),stringBuffer,heightCoBD),hypnotValText, triangleCalculator);
        }

        // Hypotenuse first, height second: base = √(c²−a²) with the texts taken crosswise; the
        // handler's second check ensured the height is below the hypotenuse.
        if(inputType1.equals("Hypotenuse") && inputType2.equals("Height")){
            String heightText=hypnotValue.toPlainString();
            String hypnotValText = baseValueBD.toPlainString();
            BigDecimal sideBValueBD=triangleCalculator.b;

            stringBuffer.append("$$ \\cl'yellowclass'{Here\\;Height(a) = a_ , Hypotenuse(c) = c_}$$"
                    .replace("c_",hypnotValText).replace("a_",heightText));

            // The nested return, the computed base, becomes the baseValue argument; the typed
            // height and hypotenuse fill a_ and c_.
            fragment.appendTrigDetailsFromBase(stringBuffer, AppUtils.appendReplaceReturnPlain("$$ \\cl'yellowclass'{Base(b) = b_}$$","b_",
                    AppUtils.appendReplaceReturnPlain("$$ \\cl'myclass'{Base(b) = √{c^2-a^2} = √{c_^2-a_^2}}$$".replace("c_"
                                    ,hypnotValText),"a_",heightText,stringBuffer,sideBValueBD),stringBuffer,sideBValueBD),heightText,hypnotValText, triangleCalculator );
        }

        // Hypotenuse and α given: base = c·cos α, then height = √(c²−b²), area, perimeter and β =
        // 90° − α.
        if(inputType1.equals("Hypotenuse") && inputType2.equals("Angle Alpha(α)")){
            String hypnotValText = baseValueBD.toPlainString();
            String angleAlpha = hypnotValue.toPlainString();
            // The angle goes into alpha_ before c_ is replaced; the trailing .replace fills c_ of
            // the cos line.
            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(angleAlpha,"°",
                            "$$ \\cl'yellowclass'{Here\\;Hypotenuse(c) = c_ , Alpha(α) = alpha_}$$","alpha_"),"c_",hypnotValText,stringBuffer,angleAlpha),"°",
                            "$$ \\cl'myclass'{Base(b) = c ×\\cos α = c_ ×\\cos alpha_}$$", "alpha_").replace("c_",hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.b,
                    "$$ \\cl'yellowclass'{Base(b) = b_}$$", "b_",stringBuffer);
            // replaceDecimalString gets both tokens: b_ for the computed base and c_ for the typed
            // hypotenuse.
            stringBuffer.append(AppUtils.replaceDecimalString(triangleCalculator.b,
                    "$$ \\cl'myclass'{Height(a) = √{c^2-b^2} = √{c_^2-b_^2}}$$", "b_",  "c_", hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.a,
                    "$$ \\cl'yellowclass'{Height(a) = a_}$$", "a_",stringBuffer);
            // The base argument here is the computed b, not a typed value.
            fragment.appendTrigDetailsFromAlpha(stringBuffer,triangleCalculator.b.toString(), triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);
        }

        // Hypotenuse and β given: height = c·cos β, then base = √(c²−a²), area, perimeter and α =
        // 90° − β.
        if(inputType1.equals("Hypotenuse") && inputType2.equals("Angle Beta(β)")){
            String hypnotValText = baseValueBD.toPlainString();
            String angleBeta = hypnotValue.toPlainString();
            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(angleBeta,"°",
                            "$$ \\cl'yellowclass'{Here\\;Hypotenuse(c) = c_ , Beta(β) = beta_}$$","beta_"),"c_",hypnotValText,stringBuffer,angleBeta),"°",
                            "$$ \\cl'myclass'{Height(a) = c ×\\cos β = c_ ×\\cos beta_}$$", "beta_").replace("c_",hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.a,
                    "$$ \\cl'yellowclass'{Height(a) = a_}$$", "a_",stringBuffer);
            // The computed a fills a_ and the typed hypotenuse c_ of the base step.
            stringBuffer.append(AppUtils.replaceDecimalString(triangleCalculator.a,
                    "$$ \\cl'myclass'{Base(b) = √{c^2-a^2} = √{c_^2-a_^2}}$$", "a_",  "c_", hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.b,
                    "$$ \\cl'yellowclass'{Base(b) = b_}$$", "b_",stringBuffer);
            fragment.appendTrigDetailsFromBeta(stringBuffer,triangleCalculator.b.toString(), triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);
        }

        // α first, base second: the variable named baseValue holds the first value, the angle, and
        // hypnotValText the second, the base; the steps match the base-and-α case.
        if(inputType1.equals("Angle Alpha(α)") && inputType2.equals("Base")){
            String hypnotValText = hypnotValue.toPlainString();
            String baseValue = baseValueBD.toPlainString();
            // The angle text in baseValue is what fills alpha_; hypnotValText fills b_.
            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                            AppUtils.replaceWithPrefix(baseValue,"°",
                                    "$$ \\cl'yellowclass'{Here\\;Base(b) = b_ , Alpha(α) = alpha_}$$","alpha_")
                            ,"b_",hypnotValText,stringBuffer,baseValue),"°",
                                    "$$ \\cl'myclass'{Height(a) = b ×\\tan α = b_ ×\\tan alpha_}$$", "alpha_").replace("b_",hypnotValText));

            AppUtils.appendDecimalString(triangleCalculator.a,
                    "$$ \\cl'yellowclass'{Height(a) = a_}$$", "a_",stringBuffer);
            stringBuffer.append(AppUtils.replaceDecimalString(triangleCalculator.a,
                    "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$",
                    "a_", "b_", hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.c,
                    "$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$", "c_",stringBuffer);
            // hypnotValText, the typed base, is passed as the base argument.
            fragment.appendTrigDetailsFromAlpha(stringBuffer,hypnotValText,triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);
        }

        // α first, height second: baseValue holds the angle and hypnotValText the height; the
        // steps match the height-and-α case.
        if(inputType1.equals("Angle Alpha(α)") && inputType2.equals("Height")){
            String hypnotValText = hypnotValue.toPlainString();
            String baseValue = baseValueBD.toPlainString();

            // Again the angle is placed into alpha_ before a_ is replaced, so alpha_ is not split.
            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(baseValue,"°",
                            "$$ \\cl'yellowclass'{Here\\;Height(a) = a_ , Alpha(α) = alpha_}$$","alpha_")
                    ,"a_",hypnotValText,stringBuffer,baseValue),"°",
                            "$$ \\cl'myclass'{Base(b) = a ×\\tan^{-1} α = a_ ×\\tan^{-1} alpha_}$$", "alpha_").replace("a_",hypnotValText));

            AppUtils.appendDecimalString(triangleCalculator.b,
                    "$$ \\cl'yellowclass'{Base(b) = b_}$$", "b_",stringBuffer);
            String hypotenuseTxt = "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$"
                    .replace("a_", hypnotValText);
            AppUtils.appendDecimalReplacedPlain(triangleCalculator.b, hypotenuseTxt, "b_", stringBuffer);

            AppUtils.appendDecimalString(triangleCalculator.c,
                    "$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$", "c_",stringBuffer);
            fragment.appendTrigDetailsFromAlpha(stringBuffer,triangleCalculator.b.toPlainString(),triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);
        }
        // α first, hypotenuse second: baseValue holds the angle and hypnotValText the hypotenuse;
        // the steps match the hypotenuse-and-α case.
        if(inputType1.equals("Angle Alpha(α)") && inputType2.equals("Hypotenuse")){
            String hypnotValText = hypnotValue.toPlainString();
            String baseValue = baseValueBD.toPlainString();

            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(baseValue,"°",
                            "$$ \\cl'yellowclass'{Here\\;Hypotenuse(c) = c_ , Alpha(α) = alpha_}$$","alpha_")
                    ,"c_",hypnotValText,stringBuffer,baseValue),"°",
                            "$$ \\cl'myclass'{Base(b) = c ×\\cos α = c_ ×\\cos alpha_}$$", "alpha_").replace("c_",hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.b,
                    "$$ \\cl'yellowclass'{Base(b) = b_}$$"
                    , "b_",stringBuffer);
            stringBuffer.append(AppUtils.replaceDecimalString(triangleCalculator.b,
                    "$$ \\cl'myclass'{Height(a) = √{c^2-b^2} = √{c_^2-b_^2}}$$", "b_", "c_", hypnotValText));

            AppUtils.appendDecimalString(triangleCalculator.a,
                    "$$ \\cl'yellowclass'{Height(a) = a_}$$", "a_",stringBuffer);

            fragment.appendTrigDetailsFromAlpha(stringBuffer,triangleCalculator.b.toString(),triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);

        }

        // β first, base second: baseValue holds the angle and hypnotValText the base; the steps
        // match the base-and-β case.
        if(inputType1.equals("Angle Beta(β)") && inputType2.equals("Base")){

            String hypnotValText = hypnotValue.toPlainString();
            String baseValue = baseValueBD.toPlainString();
            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(baseValue,"°",
                            "$$ \\cl'yellowclass'{Here\\;Base(b) = b_ , Beta(β) = beta_}$$","beta_")
                    ,"b_",hypnotValText,stringBuffer,baseValue),"°",
                            "$$ \\cl'myclass'{Height(a) = b ×\\tan^{-1}β = b_ ×\\tan^{-1}beta_}$$", "beta_").replace("b_",hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.a,
                    "$$ \\cl'yellowclass'{Height(a) = a_}$$", "a_",stringBuffer);
            stringBuffer.append(AppUtils.replaceDecimalString(triangleCalculator.a,
                    "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$", "a_",  "b_", hypnotValText));

            AppUtils.appendDecimalString(triangleCalculator.c,
                    "$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$", "c_",stringBuffer);
            fragment.appendTrigDetailsFromBeta(stringBuffer,hypnotValText,triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);
        }
        // β first, height second: angle in baseValue, height in hypnotValText; the steps follow
        // the height-and-β case, including the computed a in the hypotenuse step.
        if(inputType1.equals("Angle Beta(β)") && inputType2.equals("Height")){

            String hypnotValText = hypnotValue.toPlainString();
            String baseValue = baseValueBD.toPlainString();

            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(baseValue,"°",
                            "$$ \\cl'yellowclass'{Here\\;Height(a) = a_ , Beta(β) = beta_}$$","beta_")
                    ,"a_",hypnotValText,stringBuffer,baseValue),"°",
                            "$$ \\cl'myclass'{Base(b) = a ×\\tan β = a_ ×\\tan beta_}$$", "beta_").replace("a_",hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.b,
                    "$$ \\cl'yellowclass'{Base(b) = b_}$$", "b_",stringBuffer);
            String hypotenuseTxt = "$$ \\cl'myclass'{Hypotenuse(c) = √{a^2+b^2} = √{a_^2+b_^2}}$$"
                    .replace("a_", triangleCalculator.a.toString());
            AppUtils.appendDecimalString(triangleCalculator.b, hypotenuseTxt, "b_", stringBuffer);
            AppUtils.appendDecimalString(triangleCalculator.c,
                    "$$ \\cl'yellowclass'{Hypotenuse(c) = c_}$$", "c_",stringBuffer);

            fragment.appendTrigDetailsFromBeta(stringBuffer,triangleCalculator.b.toString(),triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);

        }
        // β first, hypotenuse second: angle in baseValue, hypotenuse in hypnotValText; the steps
        // match the hypotenuse-and-β case.
        if(inputType1.equals("Angle Beta(β)") && inputType2.equals("Hypotenuse")){
            String hypnotValText = hypnotValue.toPlainString();
            String baseValue = baseValueBD.toPlainString();

            stringBuffer.append(AppUtils.appendReplaceBuilder(AppUtils.appendReplaceWithSuffix(
                    AppUtils.replaceWithPrefix(baseValue,"°",
                            "$$ \\cl'yellowclass'{Here\\;Hypotenuse(c) = c_ , Beta(β) = beta_}$$","beta_")
                    ,"c_",hypnotValText,stringBuffer,baseValue),"°",
                            "$$ \\cl'myclass'{Height(a) = c ×\\cos β = c_ ×\\cos beta_}$$", "beta_").replace("c_",hypnotValText));
            AppUtils.appendDecimalString(triangleCalculator.a,
                    "$$ \\cl'yellowclass'{Height(a) = a_}$$", "a_",stringBuffer);
            stringBuffer.append(AppUtils.replaceDecimalString(triangleCalculator.a,
                    "$$ \\cl'myclass'{Base(b) = √{c^2-a^2} = √{c_^2-a_^2}}$$", "a_",  "c_", hypnotValText));

            AppUtils.appendDecimalString(triangleCalculator.b,
                    "$$ \\cl'yellowclass'{Base(b) = b_}$$", "b_",stringBuffer);
            fragment.appendTrigDetailsFromBeta(stringBuffer,triangleCalculator.b.toString(),triangleCalculator.a.toString(),triangleCalculator.c.toString(), triangleCalculator);
        }

        // AppUtils.joinBuffers receives the formula lines, the header and the closing tags; its
        // result is the page loaded below.
        String output = AppUtils.joinBuffers(stringBuffer,stringBuilder,"</div></html>");
        fragment.mWebView.setVisibility(View.VISIBLE);
        // The view is made visible first because clearResult left it GONE; the asset base URL lets
        // the relative mathscribe/ links load the bundled jqmath files.
        fragment.mWebView.loadDataWithBaseURL("file:///android_asset/", output, "text/html", "utf-8", null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_righttriangle,container,false);
        // requireActivity throws if the fragment is not attached, and the cast requires the host
        // to be MainActivity.
        MainActivity activity = (MainActivity) requireActivity();
        activity.getSupportActionBar().setTitle("Right Triangle");
        Resources res = getResources();
        String[] mylist = res.getStringArray(R.array.righttriangle_input_list);
        inputSpinner1 = view.findViewById(R.id.inputSpinner1);
        inputSpinner2 = view.findViewById(R.id.inputSpinner2);
        // Three copies of the label list: originalList is only read and is the source each time
        // spinner 2's list is rebuilt, myNewList1 backs spinner 1, and myNewList2 backs spinner 2
        // and is edited in place.
        final List<String> originalList = new ArrayList<>(Arrays.asList(mylist));
        final ArrayList<String> myNewList1 = new ArrayList<>(Arrays.asList(mylist));
        final List<String> myNewList2 = new ArrayList<>(Arrays.asList(mylist));
        // ArrayAdapter keeps the list object it is given, so later edits to myNewList2 show in
        // spinner 2 once notifyDataSetChanged is called.
        ArrayAdapter<String> adapter=new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item,myNewList1);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        inputSpinner1.setAdapter(adapter);
        final ArrayAdapter<String> adapter1=new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item,myNewList2);
        adapter1.setDropDownViewResource(R.layout.spinner_item);
        inputSpinner2.setAdapter(adapter1);
        // Rebuilds spinner 2's choices from spinner 1's: the same label cannot be picked twice,
        // and choosing one angle removes the other, so two angles are never paired. With the five
        // labels this file compares against, picking "Angle Alpha(α)" leaves Base, Height and
        // Hypotenuse.
        inputSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem1=(String) inputSpinner1.getItemAtPosition(i);
                // Restarting from the full list each time brings back labels removed for an
                // earlier choice.
                myNewList2.clear();
                myNewList2.addAll(originalList);
                // List.remove(Object) drops the first equal string and does nothing if it is
                // absent.
                myNewList2.remove(selectedItem1);
                if(selectedItem1.equals("Angle Alpha(α)"))
                    myNewList2.remove("Angle Beta(β)");
                if(selectedItem1.equals("Angle Beta(β)"))
                    myNewList2.remove("Angle Alpha(α)");
                // Without this the spinner keeps showing the old list.
                adapter1.notifyDataSetChanged();

                // A new kind for the first value makes any shown answer stale.
                clearResult(RightTriangleFragment.this);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Changing the second kind only clears the answer; spinner 1's list is not touched.
        inputSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clearResult(RightTriangleFragment.this);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Ad banner; the request comes from AppUtils.buildAdRequest and is loaded each time the
        // view is created.
        mAdView=view.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        mAdView.loadAd(adRequest);

        // mWebView must be set before any clearResult or showSolution call, since both read it.
        mWebView=view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(mWebView);
        // AppUtils.configureWebAndFind is given the WebView, two flags and the root view, and
        // returns the view with id btn, cast to Button; it is the calculate button.
        Button btn=(Button) AppUtils.configureWebAndFind(mWebView,true,true,view,R.id.btn);

        Button resetBtn=view.findViewById(R.id.reset);

        inputValue1=view.findViewById(R.id.inputValue1);
        inputValue2=view.findViewById(R.id.inputValue2);

        // Any edit to the first number clears the answer; the other two callbacks do nothing.
        inputValue1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(RightTriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same clearing for the second number.
        inputValue2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(RightTriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Parses both numbers, checks them, builds the TriangleCalculator for the chosen pair and
        // renders it. Each failed check sets an error on the field concerned and returns before
        // anything is shown.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing first means a failed check leaves the WebView empty rather than showing
                // the previous answer.
                clearResult(RightTriangleFragment.this);

                BigDecimal baseValueBD;
                try {
                    // new BigDecimal throws NumberFormatException for empty text or non-numbers
                    // such as "abc" or "1,5"; exponent forms like "1e3" are accepted.
                    baseValueBD = new BigDecimal(inputValue1.getText().toString());

                }catch (Exception e){
                    inputValue1.setError("Please enter valid value");
                    return;
                }
                BigDecimal hypnotValue;
                try {
                    hypnotValue = new BigDecimal(inputValue2.getText().toString());

                }catch (Exception e){
                    inputValue2.setError("Please enter valid value");
                    return;
                }

                // compareTo is used because BigDecimal.equals also compares scale, so "0.0" would
                // not equal ZERO; <= 0 rejects zero and negatives, for angles as well as sides.
                if(baseValueBD.compareTo(BigDecimal.ZERO) <= 0){
                    inputValue1.setError("Enter value greater than Zero");
                    return;
                }
                if(hypnotValue.compareTo(BigDecimal.ZERO) <= 0){
                    inputValue2.setError("Enter value greater than Zero");
                    return;
                }

                String inputType1=inputSpinner1.getSelectedItem().toString();
                String inputType2=inputSpinner2.getSelectedItem().toString();

                boolean inputDataValidated = true;
                // A leg must be shorter than the hypotenuse, checked for both orders: leg first
                // needs field 1 below field 2, hypotenuse first needs field 2 below field 1. E.g.
                // Base 5 with Hypotenuse 5 is rejected because compareTo returns 0, while Base 3
                // with Hypotenuse 5 passes.
                if((inputType1.equals("Base") || inputType1.equals("Height"))
                         && (inputType2.equals("Hypotenuse")) && (baseValueBD.compareTo(hypnotValue)>=0)){
                    inputDataValidated = false;
                    inputValue1.setError("Enter lower value than Hypotenuse");

                }else if(inputType1.equals("Hypotenuse")
                        && (inputType2.equals("Base") || inputType2.equals("Height"))
                        && (hypnotValue.compareTo(baseValueBD)>=0)){
                    inputDataValidated = false;
                    inputValue2.setError("Enter lower value than Hypotenuse");
                }

                // Either branch above clears the flag and has already put its message on the
                // field.
                if(!inputDataValidated) return;

                String inputType1Text=inputSpinner1.getSelectedItem().toString();
                String inputType2Text=inputSpinner2.getSelectedItem().toString();
                // Every pair left after the spinner filtering has a case below, provided the label
                // resource holds these exact strings; otherwise this stays null.
                TriangleCalculator triangleCalculator = null;

                // a second input not handled by a group falls through to the next group
                select:
                switch (inputType1Text) {
                    // break select leaves the whole labelled switch. Each factory takes its two
                    // values in the order its name reads (fromBaseHeight: base, then height), so
                    // groups whose first label comes later in that name pass the two values
                    // swapped.
                    case "Base":
                        switch (inputType2Text) {
                            case "Height":
                                triangleCalculator = MatrixOperations.fromBaseHeight(baseValueBD, hypnotValue);
                                break select;
                            case "Hypotenuse":
                                triangleCalculator = MatrixOperations.fromBaseHypotenuse(baseValueBD, hypnotValue);
                                break select;
                            case "Angle Alpha(α)":
                                triangleCalculator = MatrixOperations.fromBaseAlpha(baseValueBD, hypnotValue);
                                break select;
                            case "Angle Beta(β)":
                                triangleCalculator = MatrixOperations.fromBaseBeta(baseValueBD, hypnotValue);
                                break select;
                        }
                    case "Height":
                        switch (inputType2Text) {
                            case "Base":
                                // Height first: the inputs are swapped so the base is passed first.
                                triangleCalculator = MatrixOperations.fromBaseHeight(hypnotValue, baseValueBD);
                                break select;
                            case "Hypotenuse":
                                triangleCalculator = MatrixOperations.fromHeightHypotenuse(baseValueBD, hypnotValue);
                                break select;
                            case "Angle Alpha(α)":
                                triangleCalculator = MatrixOperations.fromHeightAlpha(baseValueBD, hypnotValue);
                                break select;
                            case "Angle Beta(β)":
                                triangleCalculator = MatrixOperations.fromHeightBeta(baseValueBD, hypnotValue);
                                break select;
                        }
                    // Hypotenuse first: the leg factories need the leg first, so they get the
                    // second value first, while the angle factories take the hypotenuse first and
                    // need no swap.
                    case "Hypotenuse":
                        switch (inputType2Text) {
                            case "Base":
                                triangleCalculator = MatrixOperations.fromBaseHypotenuse(hypnotValue, baseValueBD);
                                break select;
                            case "Height":
                                triangleCalculator = MatrixOperations.fromHeightHypotenuse(hypnotValue, baseValueBD);
                                break select;
                            case "Angle Alpha(α)":
                                triangleCalculator = MatrixOperations.fromHypotenuseAlpha(baseValueBD, hypnotValue);
                                break select;
                            case "Angle Beta(β)":
                                triangleCalculator = MatrixOperations.fromHypotenuseBeta(baseValueBD, hypnotValue);
                                break select;
                        }
                    // The angle groups have no case for the other angle, since that pairing is
                    // removed from spinner 2.
                    case "Angle Alpha(α)":
                        switch (inputType2Text) {
                            case "Base":
                                triangleCalculator = MatrixOperations.fromBaseAlpha(hypnotValue, baseValueBD);
                                break select;
                            case "Height":
                                triangleCalculator = MatrixOperations.fromHeightAlpha(hypnotValue, baseValueBD);
                                break select;
                            case "Hypotenuse":
                                triangleCalculator = MatrixOperations.fromHypotenuseAlpha(hypnotValue, baseValueBD);
                                break select;
                        }
                    case  "Angle Beta(β)":
                        switch (inputType2Text) {
                            case "Base":
                                triangleCalculator = MatrixOperations.fromBaseBeta(hypnotValue, baseValueBD);
                                break select;
                            case "Height":
                                triangleCalculator = MatrixOperations.fromHeightBeta(hypnotValue, baseValueBD);
                                break select;
                            case "Hypotenuse":
                                triangleCalculator = MatrixOperations.fromHypotenuseBeta(hypnotValue, baseValueBD);
                                break select;
                        }
                }

                // Any exception thrown while the page is being built is caught, and a short plain
                // message is shown in the WebView instead.
                try {
                    showSolution(RightTriangleFragment.this,inputType1Text,inputType2Text,baseValueBD,hypnotValue, triangleCalculator);
                }catch (Exception e){
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });

        // Hides and blanks the WebView and empties both fields along with their errors; the
        // spinner choices stay as they are.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.setVisibility(View.GONE);
                mWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                inputValue1.setError(null);
                // setText fires the TextWatcher, so clearResult also runs once for each field.
                inputValue1.setText("");
                inputValue2.setError(null);
                inputValue2.setText("");
            }
        });

        return view;
    }

    /**
     * Adds area, perimeter and both angles when the two legs are known as text: baseValue fills
     * b_, hypnotValueText fills a_ (the height) and perimeter fills c_ (the hypotenuse), while the
     * numeric results come from triangleCalculator. Example: base 3 and height 4 give "1/2 (4× 3)"
     * in the area line and "4 + 3 + " followed by the c text in the perimeter line.
     */
    public final void appendTrigDetailsFromBase(StringBuffer stringBuffer, String baseValue,
                                                   String hypnotValueText, String perimeter,
                                                   TriangleCalculator triangleCalculator) {

        //area of triangle
        stringBuffer.append("$$ \\cl'yellowclass'{Area = {1}/2 ab = {1}/2 (a_× b_) = d_}$$".replace("a_", hypnotValueText)
                .replace("b_", baseValue).replace("d_", triangleCalculator.getArea().toPlainString()));

        stringBuffer.append("$$ \\cl'yellowclass'{Perimeter = a + b + c = a_ + b_ + c_ = d_}$$".replace("a_", hypnotValueText)
                .replace("b_", baseValue).replace("c_", perimeter).replace("d_", triangleCalculator.getPerimeter().toPlainString()));

        // α is shown as tan⁻¹(a/b) with the two leg texts; d_ is left for the numeric angle.
        String alphaTxt="$$ \\cl'yellowclass'{Alpha(α) = tan^{-1}({a}/b) = tan^{-1}({a_}/b_) = d_}$$"
                .replace("a_",hypnotValueText).replace("b_",baseValue);

        StringBuilder betaTxtBuilder=new StringBuilder();

        // appendPlainReplace receives alpha, a new builder, the degree sign, the template and the
        // token d_; its result is the α line appended here.
        stringBuffer.append(AppUtils.appendPlainReplace(triangleCalculator.alpha,betaTxtBuilder,"°",alphaTxt,"d_"));

        StringBuilder betaTxt=new StringBuilder();

        // The β line is built in two passes: this one puts α into α_ and keeps the text without
        // appending, and the next puts β into d_ and appends it.
        String alphaTxtReplaced=AppUtils.appendPlainReplace(triangleCalculator.alpha,betaTxt,"°",
                "$$ \\cl'yellowclass'{Beta(β) = 90° - α = 90°-α_=d_ }$$","α_");

        StringBuilder betaTxt1=new StringBuilder();
        // Each pass gets its own new StringBuilder, so no builder is shared between them.
        stringBuffer.append(AppUtils.appendPlainReplace(triangleCalculator.beta,betaTxt1,"°",alphaTxtReplaced,"d_"));

    }

    /**
     * For an α input: area and perimeter from the three side texts, then β = 90° − α. No α line is
     * written here, since every caller already showed the typed α in its header.
     */
    public final void appendTrigDetailsFromAlpha(StringBuffer stringBuffer, String baseValue, String heightText, String hypnotValueText, TriangleCalculator triangleCalculator) {
                    stringBuffer.append("$$ \\cl'yellowclass'{Area = {1}/2 ab = {1}/2 (a_× b_) = d_}$$"
                            .replace("a_", heightText).replace("b_", baseValue).replace("d_", triangleCalculator.getArea().toPlainString()));

                    stringBuffer.append("$$ \\cl'yellowclass'{Perimeter = a + b + c = a_ + b_ + c_ = d_}$$"
                            .replace("a_", heightText).replace("b_", baseValue).replace("c_", hypnotValueText).replace("d_", triangleCalculator.getPerimeter().toPlainString()));

                    StringBuilder betaTxt=new StringBuilder();

                    // First pass: α goes into α_; the result is kept for the second pass, which
                    // puts β into d_.
                    String alphaTxtReplaced=AppUtils.appendPlainReplace(triangleCalculator.alpha,betaTxt,"°",
                            "$$ \\cl'yellowclass'{Beta(β) = 90° - α = 90°-α_=d_ }$$","α_");

                    StringBuilder betaTxt1=new StringBuilder();
                   stringBuffer.append(AppUtils.appendPlainReplace(triangleCalculator.beta,betaTxt1,"°",alphaTxtReplaced,"d_"));

    }

    /**
     * Counterpart of appendTrigDetailsFromAlpha for a β input: area and perimeter, then α = 90° −
     * β, with β placed into β_ in the first pass and α into d_ in the second.
     */
    public final void appendTrigDetailsFromBeta(StringBuffer stringBuffer, String baseValue, String heightText, String hypnotValueText, TriangleCalculator triangleCalculator) {

                    stringBuffer.append("$$ \\cl'yellowclass'{Area = {1}/2 ab = {1}/2 (a_× b_) = d_}$$"
                            .replace("a_", heightText).replace("b_", baseValue).replace("d_", triangleCalculator.getArea().toPlainString()));

                    stringBuffer.append("$$ \\cl'yellowclass'{Perimeter = a + b + c = a_ + b_ + c_ = d_}$$"
                            .replace("a_", heightText).replace("b_", baseValue).replace("c_", hypnotValueText).replace("d_", triangleCalculator.getPerimeter().toPlainString()));

                    StringBuilder alphaTxt=new StringBuilder();

                    String alphaTxtReplaced=AppUtils.appendPlainReplace(triangleCalculator.beta,alphaTxt,"°",
                            "$$ \\cl'yellowclass'{Alpha(α) = 90° - β = 90°-β_=d_ }$$","β_");

                    StringBuilder betaTxt1=new StringBuilder();
                   stringBuffer.append(AppUtils.appendPlainReplace(triangleCalculator.alpha,betaTxt1,"°",alphaTxtReplaced,"d_"));

    }
}
