/*
 * Fragment that reads two or three points (and a ratio for the division option) from text fields,
 * computes the coordinate-geometry result picked in a spinner, and shows the worked steps as HTML
 * with $$ math blocks in a WebView. The calculate button clears old output and listP, then
 * dispatches on the spinner text to one of the static show*Result methods. Each of those calls
 * readPoint for indices 0 to n-1, checks hasTooFewPoints, fills string templates through the
 * AppUtils helpers into a StringBuffer, and hands it to showHtml. listx and listy hold the input
 * fields by point index and listP holds the parsed points in that same order, so readPoint must
 * run in index order after listP is cleared. Editing any field or changing the spinner calls
 * clearResults, so shown output is dropped as soon as an input changes.
 */
package app.calc;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static app.ui.AppUtils.appendDecimalReplaceSuffix;
import static app.ui.AppUtils.appendDecimalReplaced;
import static app.ui.AppUtils.appendDecimalReplacedPlain;
import static app.ui.AppUtils.appendReplaceAndSuffix;
import static app.ui.AppUtils.appendReplaceFromBuffer;
import static app.ui.AppUtils.appendReplaceReturnDecimal;
import static app.ui.AppUtils.appendReplaceReturnPlain;
import static app.ui.AppUtils.appendThenReplace;
import static app.ui.AppUtils.concatTriple;
import static app.ui.AppUtils.configureWebAndFind;
import static app.ui.AppUtils.divideStripPlain;
import static app.ui.AppUtils.getTrimmedText;
import static app.ui.AppUtils.navigateAndFind;
import static app.ui.AppUtils.replaceDecimalPlain;
import static app.ui.AppUtils.setDefaultWebClient;

/**
 * The show*Result methods are static and take the fragment as a parameter, reaching its public
 * fields directly rather than through this.
 */
public class LineFragment extends Fragment {

    /**
     * Output surface; showHtml makes it visible and clearResults hides and blanks it.
     */
    public WebView wv;
    public AdView adView;
    public TextView inputError;
    public Spinner inputSpinner;
    /**
     * Third-point and ratio fields are fields because static result methods and listeners read
     * them; the first two points' fields live only in onCreateView and reach other code through
     * listx and listy.
     */
    public EditText ratio1,ratio2,x3inputvalue,y3inputvalue;
    public LinearLayout r3Layout,ratioLayout,imageLayout;
    /**
     * Input fields indexed by point number: index 0 is A, 1 is B, 2 is C once a three-point method
     * has added the third row.
     */
    public List<EditText> listx=new ArrayList<>(),listy=new ArrayList<>();
    /**
     * Points parsed by readPoint, appended in index order, so get(0), get(1) and get(2) are A, B
     * and C.
     */
    public List<Point> listP=new ArrayList<>();
    public ImageView imageView;
    /**
     * Computes the area with the shoelace determinant and reports collinearity when it is zero;
     * when located is true and the area is nonzero, it also tests for a right angle via Pythagoras
     * on the squared side lengths.
     */
    public static void showTriangleResult(LineFragment ls, boolean located) {

        // Adds the third row at index 2 on the first call; later calls add more entries after it,
        // and only indices 0 to 2 are read.
        ls.listx.add(ls.x3inputvalue);
        ls.listy.add(ls.y3inputvalue);


        // readPoint returns true when a field fails to parse (its error is already set), so the
        // method stops without output.
        for (int i=0;i<3;i++){
            if (ls.readPoint(i)) {
                return;
            }
        }

        // Rejects input where two or more of the three points coincide, before any arithmetic
        // runs.
        if(ls.hasTooFewPoints(3)){
            ls.inputError.setText("Please Enter Different Points");
            ls.inputError.setVisibility(View.VISIBLE);
        } else{
            Point p1=ls.listP.get(0);
            Point p2=ls.listP.get(1);
            Point p3=ls.listP.get(2);
            StringBuffer society=new StringBuffer();

            // Shoelace determinant, twice the signed area. Example: A(0,0), B(4,0), C(0,3) gives
            // 0·(0-3) + 4·(3-0) + 0·(0-0) = 12.
            BigDecimal m = ((p1.x.multiply((p2.y.subtract(p3.y))))).add(p2.x.multiply(p3.y.subtract(p1.y))).add(p3.x.multiply(p1.y.subtract(p2.y)));

            // Halved to 5 decimal places with HALF_UP; for the example, 12 / 2 = 6. The sign only
            // reflects vertex order, so it is dropped next.
            BigDecimal com = m.divide(new BigDecimal(2),5,RoundingMode.HALF_UP).stripTrailingZeros();


            // Listing the same vertices clockwise gives m = -12 and com = -6, which becomes 6.
            if (com.compareTo(BigDecimal.ZERO)<0){
                com=com.negate();
            }

            society.append("<p style=\"color: blue;\"> Area of the triangle whose vertices are (x<sub>1</sub>, y<sub>1</sub>), (x<sub>2</sub>, y<sub>2</sub>) and (x<sub>3</sub>, y<sub>3</sub>) is </p>");

            String temp="$$ {{1/2}|x_1(y_2-y_3) + x_2(y_3-y_1) + x_3(y_1-y_2)|}$$";
            temp=temp.replace("b_",p1.x.toPlainString());
            appendDecimalReplaceSuffix(p1.y,temp,"d_",society,"$${}$$");


            temp="$$ \\cl'blueclass'{Given,\\;Point\\;A(x_1,y_1) = (b_,d_)}$$";
            temp=temp.replace("b_",p1.x.toPlainString());
            appendDecimalReplacedPlain(p1.y,temp,"d_",society);


            temp="$$ \\cl'blueclass'{Point\\;B(x_2,y_2) = (a_,c_)}$$";
            temp=temp.replace("a_",p2.x.toPlainString());
            appendDecimalReplacedPlain(p2.y,temp,"c_",society);


            temp="$$ \\cl'blueclass'{Point\\;C(x_3,y_3) = (a_,c_)}$$";
            temp=temp.replace("a_",p3.x.toPlainString());
            appendDecimalReplacedPlain(p3.y,temp,"c_",society);

            // Each token is swapped for a plain number string; those contain only digits, '-' and
            // '.', so no later replacement can match text already substituted.
            temp="$$ \\cl'blueclass'{Area = {1/2}|x1(y2-y3) + x2(y3-y1) + x3(y1-y2)|}$$";
            temp=temp.replace("x1",p1.x.toPlainString());
            temp=temp.replace("x2",p2.x.toPlainString());
            temp=temp.replace("y1",p1.y.toPlainString());
            temp=temp.replace("y2",p2.y.toPlainString());
            temp=temp.replace("y3",p3.y.toPlainString());
            temp=replaceDecimalPlain(p3.x,temp,"x3","+-","-");
            // Tidies signs left by negative values: with y3 = -2, "(5--2)" becomes "(5+2)" and "+
            // -4" becomes "-4".
            temp=temp.replace("+ -","-");
            temp=temp.replace("--","+");
            temp=temp.replace("- -","+");
            temp=temp.replace("-+","-");
            // The helper receives the tidied expression and m, and its return value is placed
            // inside the |…| of the final area line.
            temp=appendReplaceReturnPlain(temp,"- +","-",society,m);
            appendDecimalReplacedPlain(com,"$$ \\cl'blueclass'{Area = {1/2}|d_| = a_}$$".replace("d_",temp),"a_",society);




            // Zero area is checked on the rounded, absolute value; the located flag only matters
            // when the area is nonzero.
            if (com.compareTo(BigDecimal.ZERO)==0){
                society.append("<p style=\"color: red;border: thin solid black;\"> As, Area is zero => Points A, B , C are Collinear, So can't form a Triangle</p>");
            }else {
                // The plain triangle option stops at the area conclusion; the right-triangle
                // option continues with side lengths.
                if(!located){
                    society.append("<p style=\"color: blue;border: thin solid black;\"> As, Area > 0 => Points A, B , C form a Triangle</p>");
                }else {


                    society.append("<p style=\"color: blue;\"> As, Area > 0 => Points A, B , C form a Triangle</p>");

                    society.append("<p style=\"color: blue;\"> Now, lets find out if \u2206ABC is a Right Angled Triangle</p>");

                    // The rounded distances only decide which side is longest; the right-angle
                    // test below uses the exact squared lengths from squaredDistance.
                    int longestSide=0;
                    BigDecimal ab=null;
                    try{
                        ab=distance(p1,p2);
                    }catch (ArithmeticException ignored){}

                    BigDecimal bc=null;
                    try{
                        bc=distance(p2,p3);
                    }catch (ArithmeticException ignored){}

                    BigDecimal ac=null;
                    try{
                        ac=distance(p3,p1);
                    }catch (ArithmeticException ignored){}


                    // A side wins only if strictly longer than both others. With a tie, e.g.
                    // A(0,0), B(2,0), C(1,5) where BC = CA = √26, longestSide keeps its initial 0
                    // and AB is tested.
                    if ((ab.compareTo(bc)>0) && (ab.compareTo(ac)>0) ){
                        longestSide=0;
                    }else if ((bc.compareTo(ac)>0) && (bc.compareTo(ab)>0) ){
                        longestSide=1;
                    }else if ((ac.compareTo(ab)>0) && (ac.compareTo(bc)>0) ){
                        longestSide=2;
                    }

                    // Exact BigDecimal squares, so the Pythagoras comparison has no rounding. For
                    // A(0,0), B(4,0), C(0,3): AB² = 16, BC² = 25, CA² = 9.
                    BigDecimal ab1=squaredDistance(p1,p2);
                    BigDecimal bc1=squaredDistance(p2,p3);
                    BigDecimal ca=squaredDistance(p3,p1);


                    temp= "$$ \\cl'myclass'{{AB}^2 = {(x_2 - x_1)}^2+ {(y_2 - y_1)}^2}$$";
                    society.append(temp);
                    temp="$$ \\cl'myclass'{{AB}^2 = {(a_ - b_)}^2+ {(c_ - d_)}^2}$$";
                    temp=temp.replace("a_",p2.x.toPlainString());
                    temp=temp.replace("b_",p1.x.toPlainString());
                    temp=temp.replace("c_",p2.y.toPlainString());
                    temp=replaceDecimalPlain(p1.y,temp,"d_","- -","+");
                    appendDecimalReplaced(society, temp, ab1, "$$ \\cl'blueclass'{{AB}^2 = d_}$$", "d_");

                    temp= "$$ \\cl'myclass'{{BC}^2 = {(x_3 - x_2)}^2+ {(y_3 - y_2)}^2}$$";

                    society.append(temp);
                    temp="$$ \\cl'myclass'{{BC}^2 = {(a_ - b_)}^2+ {(c_ - d_)}^2}$$";
                    temp=temp.replace("a_",p3.x.toPlainString());
                    temp=temp.replace("b_",p2.x.toPlainString());
                    temp=temp.replace("c_",p3.y.toPlainString());
                    temp=replaceDecimalPlain(p2.y,temp,"d_","- -","+");
                    appendDecimalReplaced(society, temp, bc1, "$$ \\cl'blueclass'{{BC}^2 = d_}$$", "d_");


                    temp= "$$ \\cl'myclass'{{CA}^2 = {(x_1 - x_3)}^2+ {(y_1 - y_3)}^2}$$";
                    society.append(temp);
                    temp="$$ \\cl'myclass'{{CA}^2 = {(a_ - b_)}^2+ {(c_ - d_)}^2}$$";
                    temp=temp.replace("a_",p1.x.toPlainString());
                    temp=temp.replace("b_",p3.x.toPlainString());
                    temp=temp.replace("c_",p1.y.toPlainString());
                    temp=replaceDecimalPlain(p3.y,temp,"d_","- -","+");
                    appendDecimalReplaced(society, temp, ca, "$$ \\cl'blueclass'{{CA}^2 = d_}$$", "d_");



                    // Each branch compares the longest side's square with the sum of the other two
                    // using compareTo, so 25 and 25.0 count as equal.
                    if (longestSide==0){
                        BigDecimal bca=bc1.add(ca);
                        appendDecimalReplaced(society,"<p style=\"color: blue;\"> AB is the longest side</p>",ab1,"<p style=\"color: blue;\"> Now, AB<sup>2</sup> = x_</p>","x_");

                        appendDecimalReplacedPlain(bca,"<p style=\"color: blue;\"> Now, BC<sup>2</sup> + CA<sup>2</sup>= x_ + y_ = z_</p>".replace("x_",bc1.toPlainString()).replace("y_",ca.toPlainString()),"z_",society);

                        // Longest side is opposite the right angle; e.g. AB² = 25 against BC² +
                        // CA² = 16 + 9 = 25 gives a right triangle.
                        if (ab1.compareTo(bca)==0){
                            society.append("<p style=\"color: blue;border: thin solid black;\"> As, AB<sup>2</sup> = BC<sup>2</sup> + CA<sup>2</sup> => \u2206ABC is a Right Angled Triangle</p>");
                        }else {
                            society.append("<p style=\"color: red;border: thin solid black;\"> As, AB<sup>2</sup> \u2260 BC<sup>2</sup> + CA<sup>2</sup> => \u2206ABC is not a Right Angled Triangle</p>");
                        }


                    }
                    // For the example triangle BC = 5 is longest, and BC² = 25 = CA² + AB² = 9 +
                    // 16, so this branch reports a right angle.
                    if (longestSide==1){
                        BigDecimal abca=ca.add(ab1);
                        appendDecimalReplaced(society,"<p style=\"color: blue;\"> BC is the longest side</p>",bc1,"<p style=\"color: blue;\"> Now, BC<sup>2</sup> = x_</p>","x_");

                        appendDecimalReplacedPlain(abca,"<p style=\"color: blue;\"> Now, CA<sup>2</sup> + AB<sup>2</sup>= x_ + y_ = z_</p>".replace("x_",ca.toPlainString()).replace("y_",ab1.toPlainString()),"z_",society);

                        if (bc1.compareTo(abca)==0){
                            society.append("<p style=\"color: blue;border: thin solid black;\"> As, BC<sup>2</sup> = CA<sup>2</sup> + AB<sup>2</sup> => \u2206ABC is a Right Angled Triangle</p>");
                        }else {
                            society.append("<p style=\"color: red;border: thin solid black;\"> As, BC<sup>2</sup> \u2260 CA<sup>2</sup> + AB<sup>2</sup> => \u2206ABC is not a Right Angled Triangle</p>");
                        }

                    }
                    if (longestSide==2){
                        BigDecimal abbc=ab1.add(bc1);
                        appendDecimalReplaced(society,"<p style=\"color: blue;\"> CA is the longest side</p>",ca,"<p style=\"color: blue;\"> Now, CA<sup>2</sup> = x_</p>","x_");

                        appendDecimalReplacedPlain(abbc,"<p style=\"color: blue;\"> Now, AB<sup>2</sup> + BC<sup>2</sup>= x_ + y_ = z_</p>".replace("x_",ab1.toPlainString()).replace("y_",bc1.toPlainString()),"z_",society);


                        if (ca.compareTo(abbc)==0){
                            society.append("<p style=\"color: blue;border: thin solid black;\"> As, CA<sup>2</sup> = AB<sup>2</sup> + BC<sup>2</sup> => \u2206ABC is a Right Angled Triangle</p>");
                        }else {
                            society.append("<p style=\"color: red;border: thin solid black;\"> As, CA<sup>2</sup> \u2260 AB<sup>2</sup> + BC<sup>2</sup> => \u2206ABC is not a Right Angled Triangle</p>");
                        }

                    }
                }
            }


            // Error label is hidden only after the result is shown; early returns above leave the
            // label as it was.
            ls.showHtml(society.toString());
            ls.inputError.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the WebView and loads an empty document into it, so a stale result is not shown again
     * when the view becomes visible.
     */
    public static void clearResults(LineFragment ls) {
        ls.wv.setVisibility(View.GONE);
        // Same base URL as showHtml, so both load the same way.
        ls.wv.loadDataWithBaseURL("file:///android_asset/","","text/html","utf-8",null);
        ls.inputError.setVisibility(View.GONE);
    }

    /**
     * Wraps the step HTML in a page with colour classes (myclass black, blueclass blue) that the
     * \cl'…' markers in the templates refer to, plus the jqMath stylesheet and scripts that render
     * the $$ … $$ blocks.
     */
    public final void showHtml(String html) {
        html=concatTriple("<html>\n" +
                "<body>\n" +
                "<style>"+
                "div {background-color: white;overflow-x:scroll;overflow-y:scroll;" +
                "border: solid red;padding: 5;margin: 5;}"+
                ".myclass *{ color"+
                ":black ;"+
                "}"+
                ".blueclass *{" +
                " color:blue ;}</style>"+
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>"+
                "<div>",
                html,"</div></html>");
        // Made visible here because clearResults hides the WebView before every calculation.
        wv.setVisibility(View.VISIBLE);

        // The asset base URL makes the relative mathscribe/ paths resolve to files bundled in the
        // app's assets folder.
        wv.loadDataWithBaseURL("file:///android_asset/",html,"text/html","utf-8",null);
    }


    /**
     * Decides collinearity by comparing the slopes of AB and BC as strings, writing each step into
     * the WebView.
     */
    public static void showCollinearResult(LineFragment ls) {
        // Same third-row append as in showTriangleResult, so index 2 is C.
        ls.listx.add(ls.x3inputvalue);
        ls.listy.add(ls.y3inputvalue);


        for (int i=0;i<3;i++){
            if (ls.readPoint(i)) {
                return;
            }
        }

        if(ls.hasTooFewPoints(3)){
            ls.inputError.setText("Please Enter Different Points");
            ls.inputError.setVisibility(View.VISIBLE);
        } else{
            Point p1=ls.listP.get(0);
            Point p2=ls.listP.get(1);
            Point p3=ls.listP.get(2);

            StringBuffer s=new StringBuffer();

            // A vertical segment has zero x difference; BigDecimal.divide then throws
            // ArithmeticException and the slope stays null.
            String sab=null;
            try{
                sab=slope(p1,p2).toPlainString();
            }catch (ArithmeticException ignored){}
            String sbc=null;
            try{
                sbc=slope(p2,p3).toPlainString();
            }catch (ArithmeticException ignored){}

            // Null slopes get the same infinity label, so two vertical segments compare equal
            // below and count as collinear.
            if (sab==null){
                sab="Infinity(\u221e)";
            }
            if (sbc==null){
                sbc="Infinity(\u221e)";
            }
            s.append("<p style=\"color: blue;border: thin solid black;\"> Three points A, B and C are collinear, if and only if Slope of AB = Slope of BC.</p>");
            String temp;

            s.append("$${}$$");
            temp="$$ \\cl'blueclass'{Given,\\;Point\\;A(x_1,y_1) = (b_,d_)}$$";
            temp=temp.replace("b_",p1.x.toPlainString());
            appendDecimalReplacedPlain(p1.y,temp,"d_",s);


            temp="$$ \\cl'blueclass'{Point\\;B(x_2,y_2) = (a_,c_)}$$";
            temp=temp.replace("a_",p2.x.toPlainString());
            appendDecimalReplacedPlain(p2.y,temp,"c_",s);


            // endValue is reused: first C's template, then the AB slope formula that the helper
            // appends after C's line.
            String endValue = "$$ \\cl'blueclass'{Point\\;C(x_3,y_3) = (a_,c_)}$$";
            temp=endValue.replace("a_",p3.x.toPlainString());
            endValue = "$$ \\cl'myclass'{Slope \\;of \\;AB = {y_2 - y_1}/{x_2 - x_1}}$$";
            appendDecimalReplaceSuffix(p3.y,temp,"c_",s,endValue);



            // Template for the AB slope with A's and B's values substituted; "- -" becomes "+" for
            // a negative y1.
            temp="$$ \\cl'blueclass'{Slope \\;of \\;AB = {c_ - d_}/{a_ - b_} = s_}$$";
            temp=temp.replace("a_",p2.x.toPlainString());
            temp=temp.replace("b_",p1.x.toPlainString());
            temp=temp.replace("c_",p2.y.toPlainString());
            temp=replaceDecimalPlain(p1.y,temp, "d_", "- -", "+");
            endValue = "$$ \\cl'myclass'{Slope \\;of\\; BC = {y_3 - y_2}/{x_3 - x_2}}$$";
            appendReplaceAndSuffix(temp,"s_",sab,s,endValue);


            temp="$$ \\cl'blueclass'{Slope \\;of \\;BC = {c_ - d_}/{a_ - b_} = s_}$$";
            temp=temp.replace("a_",p3.x.toPlainString());
            temp=temp.replace("b_",p2.x.toPlainString());
            temp=temp.replace("c_",p3.y.toPlainString());
            temp=replaceDecimalPlain(p2.y,temp,"d_","- -","+");
            temp=temp.replace("s_",sbc);
            s.append(temp);
            // Both strings come from stripTrailingZeros at 5 decimal places, so A(1,1), B(2,2),
            // C(3,3) gives "1" and "1" and is collinear; slopes that agree to 5 places also count
            // as equal.
            if (!sbc.equals(sab)){
                s.append("<p style=\"color: red;border: thin solid black;\"> As, Slope of AB \u2260 Slope of BC => Points A, B , C are not Collinear</p>");
            }else{
                s.append("<p style=\"color: blue;border: thin solid black;\"> As, Slope of AB = Slope of BC => Points A, B , C are Collinear</p>");
            }



            ls.showHtml(s.toString());
            ls.inputError.setVisibility(View.GONE);
        }
    }
    /**
     * Slope (y2 - y1) / (x2 - x1) rounded to 5 places with HALF_UP, e.g. (1,2) to (3,6) gives 4 /
     * 2 = 2. Throws ArithmeticException when x2 equals x1; callers catch it and treat the slope as
     * infinite.
     */
    public static BigDecimal slope(Point point1, Point point2) throws ArithmeticException {

        BigDecimal subtract = point2.y;
        BigDecimal y = subtract.subtract(point1.y);
        BigDecimal subtract1 = point2.x;
        BigDecimal x = subtract1.subtract(point1.x);

        // A fixed scale is needed because a quotient like 1/3 has no exact decimal form and divide
        // would otherwise throw.
        BigDecimal result = y.divide(x,5,RoundingMode.HALF_UP);
        return result.stripTrailingZeros();
    }
    /**
     * Exact squared length with no rounding, e.g. (0,0) to (3,4) gives 9 + 16 = 25.
     */
    public static BigDecimal squaredDistance(Point point1, Point point2){
        BigDecimal x = point2.x.subtract(point1.x);
        BigDecimal y = point2.y.subtract(point1.y);
        return (x.multiply(x)).add(y.multiply(y));
    }

    /**
     * Shows distance, midpoint, slope and angle of inclination for two points.
     */
    public static void showDistanceResult(LineFragment ls) {
        for (int i=0;i<2;i++){
            if (ls.readPoint(i)) {
                return;
            }
        }
        Point p1 = ls.listP.get(0);
        Point p2 = ls.listP.get(1);

        // The points were already fetched above; a duplicate pair is rejected here before any
        // result is built.
        if(ls.hasTooFewPoints(2)){
            ls.inputError.setText("Please Enter Different Points");
            ls.inputError.setVisibility(View.VISIBLE);
        } else{
            // Distance is computed up front; the rounded text dis1 is what the page shows.
            BigDecimal distance = distance(p1,p2);
            String dis1=distance.toPlainString();

            // slope
            String m=null;
            // A vertical line makes slope throw, leaving m null and handled below.
            try{
                m=slope(p1,p2).toPlainString();
            }catch (ArithmeticException ignored){}
            // Midpoint coordinates to 5 places, e.g. (1,2) and (4,7) give 2.5 and 4.5.
            String midpointx = divideStripPlain(p1.x.add(p2.x),new BigDecimal(2),5,RoundingMode.HALF_UP);
            String midpointy = divideStripPlain(p1.y.add(p2.y),new BigDecimal(2),5,RoundingMode.HALF_UP);

            String ans=null;

            // Vertical line: slope text "Infinity" and a 90° angle, since tan⁻¹ is undefined
            // there.
            if (m==null) {
                m="Infinity";
                ans="90\u00b0";
            }else {
                // atan gives radians in (-π/2, π/2), converted to degrees; m = 2 gives about
                // 63.4349…°, m = -1 gives -45°.
                BigDecimal a= new BigDecimal(Math.toDegrees( Math.atan(new Double(m)))).stripTrailingZeros();
                // new BigDecimal(double) keeps the double's full binary expansion, so the scale
                // can be large; a negative scale after stripping (e.g. 1E+2) counts as 0.
                int scale = (a.stripTrailingZeros().scale()>0)?a.stripTrailingZeros().scale():0;

                // Only long fractions are rounded, so 63.4349488… becomes 63.43495 while 45 stays
                // 45.
                if (scale>5){
                    a=a.setScale(5, RoundingMode.HALF_UP).stripTrailingZeros();
                }
                ans=a.toPlainString() +"\u00b0";
            }

            StringBuffer r=new StringBuffer();
            String temp;

            temp="$$ \\cl'blueclass'{Given,\\;Point\\;A(x_1,y_1) = (b_,d_)}$$";
            temp=temp.replace("b_",p1.x.toPlainString());
            appendDecimalReplacedPlain(p1.y,temp,"d_",r);


            temp = "$$ \\cl'blueclass'{Point\\;B(x_2,y_2) = (a_,c_)}$$";
            temp=temp.replace("a_",p2.x.toPlainString());
            String masterVal = "$$ \\cl'myclass'{Distance = \u221a{{(x_2 - x_1)}^2+ {(y_2 - y_1)}^2}}$$";
            appendDecimalReplaceSuffix(p2.y, temp, "c_", r, masterVal);


            temp="$$ \\cl'myclass'{Distance = \u221a{{(a_ - b_)}^2+ {(c_ - d_)}^2}}$$";
            temp=temp.replace("a_",p2.x.toPlainString());
            temp=temp.replace("b_",p1.x.toPlainString());
            temp=temp.replace("c_",p2.y.toPlainString());
            temp=replaceDecimalPlain(p1.y,temp,"d_","- -","+");
            appendReplaceFromBuffer(r,temp,"$$ \\cl'blueclass'{Distance = d_}$$","d_",dis1);

            temp="$$ \\cl'myclass'{Mid-Point = ({x_1 + x_2}/2, {y_1 + y_2}/2)}$$";

            r.append(temp);
            temp="$$ \\cl'myclass'{Mid-Point = ({b_ + a_}/2, {d_ + c_}/2)}$$";

            temp=temp.replace("a_",p2.x.toPlainString());
            temp=temp.replace("b_",p1.x.toPlainString());
            temp=temp.replace("c_",p2.y.toPlainString());
            temp=replaceDecimalPlain(p1.y,temp,"d_","+ -","-");
            r.append(temp);

            temp="$$ \\cl'blueclass'{Mid-Point = (x_,y_)}$$";
            temp=temp.replace("x_",midpointx);
            String endValue = "$$ \\cl'myclass'{Slope(m) = {y_2 - y_1}/{x_2 - x_1}}$$";
            appendReplaceAndSuffix(temp,"y_",midpointy,r, endValue);


            temp="$$ \\cl'blueclass'{Slope(m) = {c_ - d_}/{a_ - b_} = s_}$$";
            temp=temp.replace("a_",p2.x.toPlainString());
            temp=temp.replace("b_",p1.x.toPlainString());
            temp=temp.replace("c_",p2.y.toPlainString());
            temp=replaceDecimalPlain(p1.y,temp,"d_","- -","+");

            endValue = "$$ \\cl'myclass'{Angle \\;of \\;Inclination(\u03b8) = tan ^{-1} (m)}$$";
            appendReplaceAndSuffix(temp,"s_",m,r,endValue);

            temp = "$$ \\cl'myclass'{Angle \\;of \\;Inclination(\u03b8) = tan ^{-1}(m_)}$$";
            temp=temp.replace("m_",m);
            masterVal = "$$ \\cl'blueclass'{Angle \\;of \\;Inclination(\u03b8) = a_}$$";
            ls.showHtml(appendThenReplace(r, temp, masterVal, "a_", ans));
            ls.inputError.setVisibility(View.GONE);
        }
    }

    public static void showDivisionResult(LineFragment ls) {

        for (int i=0;i<2;i++){
            if (ls.readPoint(i)) {
                return;
            }
        }
        Point p1 = ls.listP.get(0);
        Point p2 = ls.listP.get(1);

        if(ls.hasTooFewPoints(2)){
            ls.inputError.setText("Please Enter Different Points");
            ls.inputError.setVisibility(View.VISIBLE);
        } else{
            // Ratio fields are read only after both points parsed and proved distinct.
            String r1=getTrimmedText(ls.ratio1);
            String r2=getTrimmedText(ls.ratio2);

            BigDecimal m;
            BigDecimal n;

            // Any parse failure marks that field and stops, so m and n are always valid numbers
            // past this point.
            try{
                m=new BigDecimal(r1);
            }catch (Exception e){
                ls.ratio1.setError("Please enter valid value");
                return;
            }

            try{
                n=new BigDecimal(r2);
            }catch (Exception e){
                ls.ratio2.setError("Please enter valid value");
                return;
            }

            // Both parts must be positive, so m + n is never zero in the division below.
            if(m.compareTo(BigDecimal.ZERO)<=0){
                ls.ratio1.setError("Please enter greater than 0");
                return;
            }

            if(n.compareTo(BigDecimal.ZERO)<=0){
                ls.ratio2.setError("Please enter greater than 0");
                return;
            }


            StringBuffer s=new StringBuffer();

//            the coordinates of the point which divide in the line segment joining the points (x1,y1) and (x2,y2) in the ratio m:n internally is:
//            ({(mx2+nx1)/(m+n)},{(my2+ny1)/(m+n)})
//            let the required point is (x,y)

            BigDecimal px,py;

            // Section formula ((m·x2 + n·x1)/(m+n), (m·y2 + n·y1)/(m+n)), to 5 places. Example:
            // A(0,0), B(4,6), ratio 1:1 gives (2, 3).
            px = ((m.multiply(p2.x)).add(p1.x.multiply(n))).divide(m.add(n),5,RoundingMode.HALF_UP).stripTrailingZeros();
            py = ((m.multiply(p2.y)).add(p1.y.multiply(n))).divide(m.add(n),5,RoundingMode.HALF_UP).stripTrailingZeros();

            s.append("<p style=\"color: blue;\"> The coordinates of a point dividing the line segment joining the points (x<sub>1</sub>, y<sub>1</sub>) and (x<sub>2</sub>,y<sub>2</sub>) internally,in the ratio m:n are</p>");
            String temp="$$ {({mx_2+nx_1}/{m + n} , {my_2+ny_1}/{m + n})}$$";
            temp=temp.replace("b_",p1.x.toPlainString());
            appendDecimalReplaceSuffix(p1.y,temp,"d_",s,"$${}$$");


            temp="$$ \\cl'blueclass'{Given,\\;Point\\;A(x_1,y_1) = (b_,d_)}$$";
            temp=temp.replace("b_",p1.x.toPlainString());
            appendDecimalReplacedPlain(p1.y,temp,"d_",s);


            temp="$$ \\cl'blueclass'{Point\\;B(x_2,y_2) = (a_,c_)}$$";
            temp=temp.replace("a_",p2.x.toPlainString());
            // The Ratio line is built from the helper's returned string, which fills m_ before n_
            // is filled next.
            String ratio="$$ \\cl'blueclass'{Ratio = m:n = m_:n_}$$".replace("m_",appendReplaceReturnDecimal(p2.y,temp,"c_",s,m));


            temp="$$ \\cl'blueclass'{Required \\;Point = ({m_ \u00d7 x2 + n_ \u00d7 x1}/{m_ + n_} , {m_ \u00d7 y2 + n_ \u00d7 y1}/{m_ + n_})}$$";

            temp=temp.replace("m_",appendReplaceReturnDecimal(n,ratio,"n_",s,m));
            temp=temp.replace("n_",n.toPlainString());
            temp=temp.replace("x1",p1.x.toPlainString());
            temp=temp.replace("x2",p2.x.toPlainString());
            temp=temp.replace("y1",p1.y.toPlainString());

            String required="$$ \\cl'blueclass'{Required \\;Point = (x_,y_)}$$";
            // The x part of the final point comes from the helper given px; the y part is filled
            // from py directly.
            required=required.replace("x_",appendReplaceReturnDecimal(p2.y,temp,"y2",s,px));
            required=required.replace("y_",py.toPlainString());


            // The final Required Point line is appended last, after all steps, then shown.
            ls.showHtml(s.append(required).toString());
            ls.inputError.setVisibility(View.GONE);
        }
    }

    /**
     * Euclidean distance computed in double arithmetic, then converted back and rounded to at most
     * 5 decimal places. Example: (0,0) to (3,4) gives √25 = 5; (0,0) to (1,1) gives √2 ≈ 1.41421.
     */
    public static BigDecimal distance(Point point1, Point point2) {

        BigDecimal subtract = point2.x;
        // Differences are exact BigDecimals; only the squares and root use double precision.
        double c = subtract.subtract(point1.x).doubleValue();
        double a= Math.pow(c,2);
        c=point2.y.subtract(point1.y).doubleValue();
        a+= Math.pow(c,2);
        a= Math.sqrt(a);

        // Trailing zeros are stripped so whole results like 5.0 print as 5.
        BigDecimal bigDecimal = new BigDecimal(a).stripTrailingZeros();
        // Negative scale (e.g. 100 stripped to 1E+2) is treated as 0, so only results with more
        // than 5 decimals are rounded.
        int scale = (bigDecimal.stripTrailingZeros().scale()>0)?bigDecimal.stripTrailingZeros().scale():0;

        if (scale>5){
            bigDecimal=bigDecimal.setScale(5, RoundingMode.HALF_UP).stripTrailingZeros();
        }
        return bigDecimal;
    }


    /**
     * Inflates the layout, binds every view to a field or local, fills the spinner, and wires the
     * spinner, calculate, reset and text-change listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_line, container, false);

        // The helper takes the host MainActivity, a "Line" label and the view, and its result is
        // cast to the TextView used for input errors.
        inputError = (TextView) navigateAndFind((MainActivity) requireActivity(),"Line",view,R.id.inputError);
        inputError.setVisibility(View.GONE);

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest= AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        wv=view.findViewById(R.id.wv);
        setDefaultWebClient(wv);

        // The helper is given the WebView and two flags and returns the set_icon view, which is
        // cast to the ImageView showing the option's diagram.
        imageView =(ImageView) configureWebAndFind(wv,true,true, view, R.id.set_icon);

        inputSpinner = view.findViewById(R.id.inputSpinner);

        r3Layout=view.findViewById(R.id.r3Layout);
        ratioLayout=view.findViewById(R.id.ratioLayout);
        imageLayout=view.findViewById(R.id.imageLayout);
        ratio1=view.findViewById(R.id.ratio1);
        ratio2=view.findViewById(R.id.ratio2);

        // Spinner entries come from line_options; the literal strings compared in the listeners
        // below must match these entries exactly.
        String[] parabola = getResources().getStringArray(R.array.line_options);
        List<String> list=new ArrayList<String>(Arrays.asList(parabola));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        inputSpinner.setAdapter(adapter);


        Button btn=view.findViewById(R.id.btn);
        Button reset=view.findViewById(R.id.reset);

        final EditText x1inputvalue, x2inputvalue, y1inputvalue, y2inputvalue;

        x1inputvalue=view.findViewById(R.id.x1inputValue);
        x2inputvalue=view.findViewById(R.id.x2inputValue);
        y1inputvalue=view.findViewById(R.id.y1inputValue);
        y2inputvalue=view.findViewById(R.id.y2inputValue);

        x3inputvalue=view.findViewById(R.id.x3inputValue);
        y3inputvalue=view.findViewById(R.id.y3inputValue);

        // The lists are instance fields that can outlive a view, so they are emptied before the
        // new view's first two rows go in at indices 0 and 1.
        listx.clear();
        listy.clear();
        listx.add(x1inputvalue);
        listx.add(x2inputvalue);

        listy.add(y1inputvalue);
        listy.add(y2inputvalue);

        watchInput(x1inputvalue);
        watchInput(x2inputvalue);
        watchInput(y1inputvalue);
        watchInput(y2inputvalue);
        watchInput(x3inputvalue);
        watchInput(y3inputvalue);
        watchInput(ratio1);
        watchInput(ratio2);

        // Every selection first restores the two-point default (no third row, no ratio row, plain
        // line image), then shows only what the chosen option needs.
        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Old output is cleared so a result from the previous option is not left under the
                // new one.
                clearResults(LineFragment.this);
                r3Layout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.line);
                // The collinear option hides the image, while the triangle options keep it and
                // swap the drawable.
                String selectedItem = (String) inputSpinner.getItemAtPosition(position);
                if (selectedItem.equals("If Points are Collinear?")){
                    r3Layout.setVisibility(View.VISIBLE);
                    imageLayout.setVisibility(View.GONE);
                }
                if (selectedItem.equals("Point dividing line in")){
                    imageView.setImageResource(R.drawable.line_ratio);
                    ratioLayout.setVisibility(View.VISIBLE);
                }

                if (selectedItem.equals("If Points form a Triangle")){
                    imageView.setImageResource(R.drawable.triangle);
                    r3Layout.setVisibility(View.VISIBLE);
                }

                if (selectedItem.equals("If Points form a Right Triangle")){
                    imageView.setImageResource(R.drawable.right_triangle);
                    r3Layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs the calculation for the selected option; each option string matches at most one of
        // the if checks.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearResults(LineFragment.this);
                // listP must be empty before readPoint appends, so that get(0) is A and get(1) is
                // B.
                listP.clear();
                // The spinner text, not its position, selects the computation.
                String sel=inputSpinner.getSelectedItem().toString();
                try{

                    if(sel.equals("Distance,Mid-Point,Slope,Angle")){
                       showDistanceResult(LineFragment.this);
                    }

                    if(sel.equals("Point dividing line in")){
                        showDivisionResult(LineFragment.this);
                    }


                    if(sel.equals("If Points are Collinear?")){
                        showCollinearResult(LineFragment.this);
                    }

                    if(sel.equals("If Points form a Triangle")){
                        showTriangleResult(LineFragment.this,false);
                    }

                    if(sel.equals("If Points form a Right Triangle")){
                        showTriangleResult(LineFragment.this,true);
                    }

                }catch(Exception e){
                    // Any exception escaping a result method is shown as a short message in the
                    // WebView instead of ending the click handler.
                    wv.setVisibility(View.VISIBLE);
                    wv.loadDataWithBaseURL("file:///android_asset/",
                            "something went wrong","text/html","utf-8",null);
                }
            }
        });

        // Hides output and empties every field and its error; each setText also fires the field's
        // watcher, which calls clearResults.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wv.setVisibility(View.GONE);
                wv.loadDataWithBaseURL("file:///android_asset/","","text/html","utf-8",null);
                inputError.setVisibility(View.GONE);
                x1inputvalue.setError(null);
                x1inputvalue.setText("");
                x1inputvalue.setError(null);
                x1inputvalue.setText("");
                x1inputvalue.setError(null);
                x1inputvalue.setText("");
                y1inputvalue.setError(null);
                y1inputvalue.setText("");
                x2inputvalue.setError(null);
                x2inputvalue.setText("");
                y2inputvalue.setError(null);
                y2inputvalue.setText("");
                x3inputvalue.setError(null);
                x3inputvalue.setText("");
                y3inputvalue.setError(null);
                y3inputvalue.setText("");
                ratio1.setError(null);
                ratio1.setText("");
                ratio2.setError(null);
                ratio2.setText("");
            }
        });

        return view;
    }

    /**
     * Returns true when fewer than length distinct points were read (two points are equal when
     * their coordinates are equal in value).
     */
    public final boolean hasTooFewPoints(int length) {
        // The HashSet collapses points that Point's equals and hashCode treat as the same, e.g.
        // (1,2), (1,2), (3,4) gives size 2, which is less than 3.
        Set<Point> noDupList = new HashSet<>(listP);

        return noDupList.size()<length;
    }
    /**
     * Parses the x and y fields at index i and appends the point to listP. Returns true on failure
     * after setting an error on the bad field, and false on success.
     */
    public final boolean readPoint(int i) {
        EditText x= listx.get(i);
        EditText y= listy.get(i);

        String s = getTrimmedText(x);
        String t = getTrimmedText(y);
        BigDecimal x1,y1;
        // Any exception from new BigDecimal, such as an empty or non-numeric string, is treated as
        // invalid input; x is checked before y, so only the first bad field is marked.
        try{
            x1=new BigDecimal(s);
        }catch (Exception e){
            x.setError("Please enter valid value");
            return true;
        }

        try{
            y1=new BigDecimal(t);
        }catch (Exception e){
            y.setError("Please enter valid value");
            return true;
        }
        // Appended rather than set, so the caller must clear listP and call this in index order.
        listP.add(new Point(x1,y1));
        return false;
    }


    /**
     * Registers a listener that drops shown results whenever the field's text changes.
     */
    public final void watchInput(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, including the setText calls made by reset.
                clearResults(LineFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }



}
