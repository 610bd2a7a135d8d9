/*
 * Reads four side lengths of a cyclic quadrilateral and checks that each is a decimal above zero.
 * It works out the area with Brahmagupta's formula and the perimeter, then renders a step-by-step
 * derivation as jqmath HTML in a WebView. Each input has a text watcher, so any edit hides the
 * last result and a stale answer never sits beside changed sides. Reset hides the WebView, clears
 * all four fields and clears their error marks.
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

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui.AppUtils;
import app.math.MatrixOperations;
import com.google.android.gms.ads.AdRequest;

public class CyclicQuadFragment extends Fragment
{
	/**
	 * These fields are assigned in onCreateView and are read later by the listeners and by the
	 * static helpers through the fragment instance, so clearResult and renderResult must not run
	 * before the view is created.
	 */
	public EditText inputOne, inputTwo, inputThree, inputFour;
	public WebView webView;
	public AdView adView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_cyclicquad, container, false);
		// The helper receives the activity and the screen title, and it returns the banner view
		// that the ad request is then loaded into.
		adView = (AdView) AppUtils.navigateAndFind(((MainActivity) requireActivity()), "Cyclic Quadrilateral", view, R.id.adView); 
		AdRequest adRequest = AppUtils.buildAdRequest();
		adView.loadAd(adRequest);
		webView = view.findViewById(R.id.wv);
		AppUtils.setDefaultWebClient(webView);
		// The WebView must be stored in the field before any listener can fire, because every
		// clear and render path dereferences it.
		Button calculateButton = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);
		Button resetButton=view.findViewById(R.id.reset);
		inputOne = view.findViewById(R.id.inputValue1);
		inputTwo = view.findViewById(R.id.inputValue2);
		inputThree = view.findViewById(R.id.inputValue3);
		inputFour = view.findViewById(R.id.inputValue4);
		// The four watchers are identical. Only onTextChanged acts, and it clears the result even
		// when the reset button is emptying the fields.
		inputOne.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{  }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				clearResult(CyclicQuadFragment.this);
			}
			@Override
			public void afterTextChanged(Editable s)
			{  }
		});
		inputTwo.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{  }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{    
				clearResult(CyclicQuadFragment.this);
			}
			@Override
			public void afterTextChanged(Editable s)
			{  }
		});
		inputThree.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{  }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				clearResult(CyclicQuadFragment.this);
			}
			@Override
			public void afterTextChanged(Editable s)
			{  }
		});
		inputFour.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{  }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{    
				clearResult(CyclicQuadFragment.this);
			}
			@Override
			public void afterTextChanged(Editable s)
			{  }
		});
		calculateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{  
				// Clearing first means a failed validation leaves nothing on screen from the
				// previous calculation.
				clearResult(CyclicQuadFragment.this);
				BigDecimal a,b,c,e;
				try
				{
					// Text that does not parse as a BigDecimal throws. The error is shown on this
					// field and the handler returns before the later fields are looked at.
					a = new BigDecimal(inputOne.getText().toString());
				}
				catch (Exception ex)
				{
					inputOne.setError("Please enter valid value");
					return;
				}
				// Each side is parsed and range-checked before the next one is read, so at most
				// one field gets an error per click. Zero and negative values are rejected here.
				if(a.compareTo(BigDecimal.ZERO)<=0)
				{
					inputOne.setError("Enter value greater than Zero");
					return;
				}
				try
				{
					b = new BigDecimal(inputTwo.getText().toString());
				}
				catch (Exception ex)
				{
					inputTwo.setError("Please enter valid value");
					return;
				}
				if(b.compareTo(BigDecimal.ZERO)<=0)
				{
					inputTwo.setError("Enter value greater than Zero");
					return;
				}
				try
				{
					c = new BigDecimal(inputThree.getText().toString());
				}
				catch (Exception ex)
				{
					inputThree.setError("Please enter valid value");
					return;
				}
				if(c.compareTo(BigDecimal.ZERO)<=0)
				{
					inputThree.setError("Enter value greater than Zero");
					return;
				}
				try
				{
					e = new BigDecimal(inputFour.getText().toString());

				}
				catch (Exception ex)
				{
					inputFour.setError("Please enter valid value");
					return;
				}
				if(e.compareTo(BigDecimal.ZERO)<=0)
				{
					inputFour.setError("Enter value greater than Zero");
					return;
				}
				// Any exception during computation or rendering ends up here. This includes the
				// NumberFormatException raised when sides that cannot close a quadrilateral give a
				// negative product under the square root.
				try
				{
					renderResult(CyclicQuadFragment.this,
								 a.toPlainString(),
								 b.toPlainString(),
								 c.toPlainString(),
								 e.toPlainString(),
							     brahmaguptaArea(a, b, c, e),
								 perimeter(a, b, c, e));
				}
				catch (Exception ex)
				{
					webView.setVisibility(WebView.VISIBLE);
					// The relative base URL lets asset paths such as mathscribe/... resolve inside
					// the app's assets folder.
					webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
				}
			}
		});
		resetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				webView.setVisibility(WebView.GONE);
				webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
				inputOne.setError(null);
				inputOne.setText("");
				inputTwo.setError(null);
				inputTwo.setText("");
				inputThree.setError(null);
				inputThree.setText("");
				inputFour.setError(null);
				inputFour.setText("");
			}
		});
		return view;
	}

	/**
	 * Computes s as half the perimeter, multiplies (s-a)(s-b)(s-c)(s-e) and takes the square root.
	 * For sides 1, 2, 3, 4: perimeter 10, s = 5, product 4·3·2·1 = 24, and sqrt gives 4.89898
	 * after rounding. Sides 2, 2, 2, 2 give s = 4, a product of 16 and an area of 4.
	 */
	public static BigDecimal brahmaguptaArea(BigDecimal a, BigDecimal b, BigDecimal c, BigDecimal e)
	{
		BigDecimal s = MatrixOperations.roundResult(a.multiply(b)
				.multiply(c)
				.multiply(e)
				.stripTrailingZeros());
		// The semi-perimeter is rounded to 5 decimal places with HALF_UP. It is the value used in
		// the formula, and renderResult recomputes the same value for display.
		s = perimeter(a,b,c,e).
				divide(new BigDecimal(2), 5, RoundingMode.HALF_UP)
				.stripTrailingZeros();
		BigDecimal brahmaResult =s.subtract(a)
				.multiply(s.subtract(b))
				.multiply(s.subtract(c))
				.multiply(s.subtract(e));
		// The square root is taken in double precision. A negative product yields NaN, and the
		// BigDecimal constructor throws on NaN, which sends control to the caller's catch.
		brahmaResult = new BigDecimal(Math.sqrt(brahmaResult.doubleValue()));
		// A value built from a double usually carries a long binary expansion. Values with more
		// than 5 fractional digits are cut to 5 places, and a negative scale after stripping, as
		// in 1E+1, counts as 0.
		int scale = brahmaResult.stripTrailingZeros().scale();
		if((scale <= 0 ? 0 : scale)>5)
			brahmaResult = brahmaResult.setScale(5, RoundingMode.HALF_UP);
		return brahmaResult;
	}

	/**
	 * Adds the four sides and limits the result to at most 5 fractional digits. For 1.5 + 2 + 3 +
	 * 3.5 the sum is 10, which is stripped to 1E+1.
	 */
	public static BigDecimal perimeter(BigDecimal a,BigDecimal b,BigDecimal c,BigDecimal e)
	{
		BigDecimal ret =a.add(b).add(c).add(e).stripTrailingZeros();
		int scale = ret.stripTrailingZeros().scale();
		if((scale <= 0 ? 0 : scale)>5)
			ret=ret.setScale(5, RoundingMode.HALF_UP);
		ret=ret.stripTrailingZeros();
		return ret;
	}

	/**
	 * Hides the WebView and also loads an empty page, so the next time it becomes visible it does
	 * not flash the old derivation.
	 */
	public static void clearResult(CyclicQuadFragment instance)
	{
		instance.webView.setVisibility(WebView.GONE);
		instance.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
	}

	/**
	 * The side strings are the plain forms of the inputs, while area and perimeter stay BigDecimal
	 * for the helper methods to format. The body text is gathered in a buffer, and the last helper
	 * call merges it into the builder before the closing tags.
	 */
	public static void renderResult(CyclicQuadFragment instance,
									  String a, String b, String c, String e, BigDecimal area, BigDecimal perimeter)
	{
		// The page header applies black boxes, white and yellow text classes, and the jqmath
		// stylesheet and scripts that turn the $$ ... $$ spans into rendered math.
		StringBuilder builder =
			AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
		StringBuffer buffer =
			new StringBuffer();
		// semi-perimeter
		BigDecimal s = perimeter.
				divide(new BigDecimal(2), 5, RoundingMode.HALF_UP)
				.stripTrailingZeros();
		// Placeholders such as a_ are swapped for the actual side values. The fourth side is shown
		// as d in the formula even though its variable is named e.
		AppUtils.appendReplaceAndSuffix(
			"$$ \\cl'yellowclass'{Given \\;sides: a_,b_,c_,d_\\;}$$".replace("a_", a).replace("b_", b).replace("c_", c),
			"d_", e, buffer,
			"$${}$$");
		AppUtils.appendFourToBuffer(buffer,
			"$$ \\cl'yellowclass'{According \\;to \\;Brahmagupta's\\; formula} $$",
			"$${}$$",
			"$$ \\cl'myclass'{Area = √{(s-a)(s-b)(s-c)(s-d)}}$$",
			"$$ \\cl'myclass'{Where, \\;s = {a+b+c+d}/2}$$");
		buffer.append(
			AppUtils.replaceDecimalPlain(s,
				"$$ \\cl'myclass'{s = {a_+b_+c_+d_}/2 = s_}$$".replace("a_", a).replace("b_", b),
				"s_", "c_", c)
				.replace("d_", e));
		AppUtils.appendReplaceAndSuffix(
			"$$ \\cl'yellowclass'{Area = a_}$$",
			"a_",
			AppUtils.appendReplaceReturnPlain(
			AppUtils.replaceDecimalPlain(s,
				"$$ \\cl'myclass'{Area = √{(s_-a_)(s_-b_)(s_-c_)(s_-d_)}}$$".replace("a_", a).replace("b_", b),
				"s_", "c_", c),
				"d_", e, buffer,
				area),
			buffer,
			"$${}$$");
		buffer.append("$$ \\cl'myclass'{Perimeter = a + b + c + d}$$");
		AppUtils.appendReplaceToBuilder(
			"$$ \\cl'yellowclass'{Perimeter = p_}$$",
			"p_",
			AppUtils.appendReplaceReturnPlain(
				"$$ \\cl'myclass'{Perimeter = a_ + b_ + c_ + d_}$$".replace("a_", a).replace("b_", b).replace("c_", c),
				"d_", e, buffer,
				perimeter)
				, buffer, builder);
		// The closing tags must be appended after every section, because the WebView loads this
		// string in one step.
		String last=builder.append("</div></html>").toString();
		instance.webView.setVisibility(WebView.VISIBLE);
		instance.webView.loadDataWithBaseURL("file:///android_asset/", last, "text/html", "utf-8", null);
	}

}
