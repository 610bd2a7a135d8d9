/*
 * Computes the surface area, lateral area and volume of a frustum with square bases of sides a and
 * b and height h, and shows the worked formulas in a WebView. Three EditTexts feed a click handler
 * that parses each value as a BigDecimal, checks it is positive, then passes plain-string results
 * to showResult, which substitutes them into jqmath markup. Every text edit and every new
 * calculation first calls clearResult, so a shown result is hidden as soon as any input changes.
 * lateralArea and volume are static and depend only on their arguments, apart from the
 * SquareFragment and MatrixOperations helpers they call.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.math.MatrixOperations;
import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PyramidalFrustumFragment extends Fragment {
 public AdView adView;
 /**
  * t1, t2 and t3 hold side a, side b and height h, in the order the click handler reads them and
  * showResult prints them.
  */
 public EditText t1;
 public EditText t2;
 public EditText t3;
 /**
  * Hidden until a result or error page is shown; clearResult and reset hide it again.
  */
 public WebView wv;

 @Nullable
 @Override
 public View onCreateView(@NonNull LayoutInflater inflater,
  @Nullable ViewGroup container,
  @Nullable Bundle savedInstanceState) {

  View v = inflater.inflate(R.layout.fragment_tpyramid, container, false);

  String formulaText = "Pyramidal Frustum";
  adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), formulaText, v, R.id.adView);
  AdRequest adRequest = AppUtils.buildAdRequest();
  adView.loadAd(adRequest);

  wv = (WebView) v.findViewById(R.id.wv);
  AppUtils.setDefaultWebClient(wv);
  AppUtils.configureWebView(wv, true, true);

  Button btn = (Button) v.findViewById(R.id.btn);
  Button reset = (Button) v.findViewById(R.id.reset);

  t1 = (EditText) v.findViewById(R.id.inputValue1);
  t2 = (EditText) v.findViewById(R.id.inputValue2);
  t3 = (EditText) v.findViewById(R.id.inputValue3);

  // Each of the three watchers hides the result on any edit, so old output is not left beside
  // changed inputs.
  t1.addTextChangedListener(new TextWatcher() {

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
    clearResult(PyramidalFrustumFragment.this);
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void afterTextChanged(Editable s) {

   }
  });

  t2.addTextChangedListener(new TextWatcher() {

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
    clearResult(PyramidalFrustumFragment.this);
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void afterTextChanged(Editable s) {

   }
  });

  t3.addTextChangedListener(new TextWatcher() {

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
    clearResult(PyramidalFrustumFragment.this);
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void afterTextChanged(Editable s) {

   }
  });

  btn.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    // Clearing before validation means a rejected input leaves no earlier result on screen.
    clearResult(PyramidalFrustumFragment.this);
    BigDecimal tA = null;
    // Empty or non-numeric text makes the BigDecimal constructor throw NumberFormatException; the
    // handler marks that field and returns, so only the first bad field gets an error.
    try {
     String aSide = t1.getText().toString();
     tA = new BigDecimal(aSide);
    } catch (Exception e) {
     t1.setError("Please enter valid value");
     return;
    }

    BigDecimal tB = null;
    try {
     String bSide = t2.getText().toString();
     tB = new BigDecimal(bSide);
    } catch (Exception e) {
     t2.setError("Please enter valid value");
     return;
    }

    BigDecimal tH = null;
    try {
     String height = t3.getText().toString();
     tH = new BigDecimal(height);
    } catch (Exception e) {
     t3.setError("Please enter valid value");
     return;
    }

    // Positivity checks run only after all three fields parse; zero and negative values are both
    // rejected, again stopping at the first failing field.
    if (tA.compareTo(BigDecimal.ZERO) <= 0) {
     t1.setError("Enter value greater than Zero");
     return;
    }

    if (tB.compareTo(BigDecimal.ZERO) <= 0) {
     t2.setError("Enter value greater than Zero");
     return;
    }

    if (tH.compareTo(BigDecimal.ZERO) <= 0) {
     t3.setError("Enter value greater than Zero");
     return;
    }

    try {

     // Surface area is squareArea(a) plus squareArea(b) plus lateralArea, stripped and passed
     // through roundResult; lateralArea is evaluated again on its own for the lateral-area output.
     showResult(PyramidalFrustumFragment.this, tA.toPlainString(), tB.toPlainString(), tH.toPlainString(), MatrixOperations.roundResult(SquareFragment.squareArea(tA).add(SquareFragment.squareArea(tB)).add(lateralArea(tA, tB, tH)).stripTrailingZeros()).toPlainString(), lateralArea(tA, tB, tH).toPlainString(), volume(tA, tB, tH).toPlainString());

    } catch (Exception e) {
     // Any exception from the computations or page building shows this plain text instead of the
     // formulas.
     wv.setVisibility(View.VISIBLE);
     wv.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
    }

   }
  });

  reset.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    // setText("") below also fires the watchers, which hide the result again; setError(null)
    // removes validation marks left by the click handler.
    wv.setVisibility(View.GONE);
    wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    t1.setError(null);
    t1.setText("");
    t2.setError(null);
    t2.setText("");
    t3.setError(null);
    t3.setText("");
   }
  });

  return v;
 }

 public static void clearResult(PyramidalFrustumFragment instance) {
  instance.wv.setVisibility(View.GONE);
  instance.wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
 }

 /**
  * Evaluates 2(a+b)·√(((a−b)/2)² + h²); for a=8, b=2, h=4: sumAB=10, diffAB=3, k=9+16=25, √25=5,
  * giving 2·10·5=100 before roundResult.
  */
 public static BigDecimal lateralArea(BigDecimal tA, BigDecimal tB, BigDecimal tH) {
  BigDecimal sumAB = tA.add(tB);
  // Halving keeps at most five decimal places with HALF_UP, so an input with more digits can be
  // rounded here, e.g. a=0.00003, b=0 gives 0.000015, which becomes 0.00002.
  BigDecimal diffAB = tA.subtract(tB).divide(new BigDecimal(2), 5, RoundingMode.HALF_UP).stripTrailingZeros();

  BigDecimal k = diffAB.pow(2).add(tH.pow(2));
  // The square root is taken in double precision; a k too large for a double gives Infinity, and
  // new BigDecimal(Infinity) throws NumberFormatException, which the click handler's catch turns
  // into the error page.
  double sqrtKD = Math.sqrt(k.doubleValue());
  // new BigDecimal(double) keeps the exact binary value of the double, often with many digits,
  // which roundResult then trims on the final product.
  BigDecimal sqrtK = new BigDecimal(sqrtKD).stripTrailingZeros();
  return MatrixOperations.roundResult(new BigDecimal(2).multiply(sumAB).multiply(sqrtK).stripTrailingZeros());
 }

 /**
  * Evaluates h(A + B + √(A·B))/3, where A and B are the squareArea results for a and b; with A=64,
  * B=4 and h=4: √256=16, 4·(64+4+16)=336, and 336/3 gives 112.
  */
 public static BigDecimal volume(BigDecimal tA, BigDecimal tB, BigDecimal tH) {
  BigDecimal a2 = SquareFragment.squareArea(tA);
  BigDecimal b2 = SquareFragment.squareArea(tB);
  BigDecimal mul = a2.multiply(b2).stripTrailingZeros();
  // The root of the product of the two squareArea values supplies the middle term that the
  // displayed formula writes as ab.
  double sqrt = Math.sqrt(mul.doubleValue());
  BigDecimal sqrtNew = new BigDecimal(sqrt).stripTrailingZeros();
  BigDecimal v = tH.multiply(a2.add(b2).add(sqrtNew));
  // Division by 3 uses scale 5 with HALF_UP through AppUtils.divideStripToDecimal, so
  // non-terminating quotients are cut at five decimals.
  BigDecimal by = AppUtils.divideStripToDecimal(v, new BigDecimal(3), 5, RoundingMode.HALF_UP);
  return by;
 }

 /**
  * Builds a jqmath page that first states the inputs, then shows each quantity's general formula,
  * the formula with the numbers substituted, and the result highlighted by the yellowclass style.
  */
 public static void showResult(PyramidalFrustumFragment instance, String tA, String b2, String hString, String softArea, String lArea, String volume) {// pyramidal frustum

  StringBuilder html = new StringBuilder()
   .append("<html>\n" + "<body>\n" + "<style>")
   .append("div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}")
   .append(".myclass *{ color:white ;}").append(".yellowclass *{ color:yellow ;}").append("</style>")
   .append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
    "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
    "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
    "</body>")
   .append("<div>");

  StringBuffer substitutionBuffer = new StringBuffer();
  // The a_, b_ and h_ markers are swapped for the input strings with String.replace; those strings
  // come from toPlainString, so they contain only digits, a sign and a point and cannot form a
  // later marker.
  substitutionBuffer.append(("$$ " + "\\" + "cl'yellowclass'{Here," + "\\;" + "a = a_ , b=" +
   "b_,h" + " =h_}$$").replace("a_", tA).replace("b_", b2).replace("h_", hString));
  substitutionBuffer.append("$$ " + "\\" + "cl'myclass'{Surface \\;Area }$$");
  substitutionBuffer.append("$$ " + "\\" + "cl'myclass'{= a^2+b^2+ 2(a+b)" + "\u221a{({a-b}/2)^2+h^2}}$$");
  substitutionBuffer.append(("$$ " + "\\" + "cl'myclass'{= a_^2+b_^2+ 2(a_+b_)" + "\u221a{({a_-b_}/2)^2+h_^2}" + "}$$").replace("a_", tA).replace("b_", b2).replace("h_", hString));
  // Only sa_ is replaced on this line; replacing a_ here as well would rewrite the tail of the sa_
  // marker before it could be substituted.
  substitutionBuffer.append(("$$ " + "\\" + "cl'yellowclass'{Surface \\;Area =  sa_}$$").replace("sa_", softArea));

  substitutionBuffer.append("$$ " + "\\" + "cl'myclass'{Lateral \\;Area = 2(a+b)" + "\u221a{({a-b}/2)^2+h^2}" + "}$$");
  substitutionBuffer.append(("$$ " + "\\" + "cl'myclass'{= 2(a_+b_)" + "\u221a{({a_-b_}/2)^2+h_^2}" + "}$$").replace("a_", tA).replace("b_", b2).replace("h_", hString));
  substitutionBuffer.append(("$$ " + "\\" + "cl'yellowclass'{Lateral \\;Area =  la_}$$").replace("la_", lArea));

  substitutionBuffer.append("$$ " + "\\" + "cl'myclass'{Volume =  {1}/3h(a^2+ab+b^2)}$$");
  substitutionBuffer.append(("$$ " + "\\" + "cl'myclass'{ = {1}/3×h_(a_^2+a_×b_+b_^2)}$$").replace("a_", tA).replace("b_", b2).replace("h_", hString));
  substitutionBuffer.append(("$$ " + "\\" + "cl'yellowclass'{Volume =  v_}$$").replace("v_", volume));

  html.append(substitutionBuffer.toString());
  html.append("</div></html>");

  // The view is made visible before loading, since clearResult may have left it GONE.
  instance.wv.setVisibility(View.VISIBLE);
  instance.wv.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "utf-8", null);
 }
}
