/*
 * Calculates the total surface area, lateral area and volume of a square pyramid from its base
 * side s and its height h, and shows the working as jqmath HTML in a WebView. Editing either input
 * hides the last result, and reset clears both fields and their error marks. On calculate, both
 * fields are parsed, then both are checked to be above zero. The three results are then passed as
 * plain strings to renderResult, which fills the WebView.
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

public class PyramidFragment extends Fragment
{ 
	/**
	 * inputOne holds the base side and inputTwo holds the height.
	 */
	public EditText inputOne, inputTwo;
	public WebView webView;
	public AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_pyramid, container, false);
		adView = (AdView) AppUtils.navigateAndFind(((MainActivity) requireActivity()), "Pyramid", view, R.id.adView); 
		AdRequest adRequest = AppUtils.buildAdRequest();
		adView.loadAd(adRequest);
		webView = view.findViewById(R.id.wv);
		AppUtils.setDefaultWebClient(webView);
		Button calculateButton = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);
		Button resetButton=view.findViewById(R.id.reset);
		inputOne = view.findViewById(R.id.inputValue1);
		inputTwo = view.findViewById(R.id.inputValue2);
		inputOne.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{  }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				clearResult(PyramidFragment.this);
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
				clearResult(PyramidFragment.this);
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
				clearResult(PyramidFragment.this);
				BigDecimal s,h;
				// Both values are parsed before either is range-checked. A non-numeric height is
				// therefore reported even when the side is zero or negative.
				try
				{
					s = new BigDecimal(inputOne.getText().toString());
				}
				catch (Exception e)
				{
					inputOne.setError("Please enter valid value");
					return;
				}
				try
				{
					h = new BigDecimal(inputTwo.getText().toString());
				}
				catch (Exception e)
				{
					inputTwo.setError("Please enter valid value");
					return;
				}
				// The else-if means only the first out-of-range field is marked with an error.
				if (s.compareTo(BigDecimal.ZERO) <= 0)
				{
					inputOne.setError("Enter value greater than Zero");
					return;
				}
				else if (h.compareTo(BigDecimal.ZERO) <= 0)
				{
					inputTwo.setError("Enter value greater than Zero");
					return;
				}
				try
				{
					renderResult(PyramidFragment.this,
								 s.toPlainString(),
								 h.toPlainString(),
							     surfaceArea(s, h).toPlainString(),
								 lateralArea(s, h).toPlainString(),
								 s.pow(2).multiply(h).divide(new BigDecimal(3), 5, RoundingMode.HALF_UP)
									 .stripTrailingZeros().toPlainString());
				}
				catch (Exception e)
				{
					webView.setVisibility(WebView.VISIBLE);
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
			}
		});
		return view;
	}  

	/**
	 * Adds the base area s² to the lateral area 2·s·√(s²/4 + h²), using the same slant-height term
	 * as lateralArea. For s = 6 and h = 4: s²/4 = 9, plus 16 is 25, the root is 5, the lateral
	 * area is 60 and the total is 96.
	 */
	public static BigDecimal surfaceArea(BigDecimal s, BigDecimal h)
	{
		return MatrixOperations.roundResult(new BigDecimal(2)
			.multiply(s)
			.multiply(new BigDecimal(Math.sqrt(s.pow(2)
				.divide(new BigDecimal(4), 5, RoundingMode.HALF_UP)
				.stripTrailingZeros()
				.add(h.pow(2).stripTrailingZeros()).stripTrailingZeros().doubleValue())))
			.stripTrailingZeros()
			.add(s.pow(2)
				.stripTrailingZeros())
			.stripTrailingZeros());
	}

	/**
	 * Computes 2·s·√(s²/4 + h²), which equals the s√(4h² + s²) shown on the page. For s = 6 and h
	 * = 4 this gives 2·6·5 = 60.
	 */
	public static BigDecimal lateralArea(BigDecimal s, BigDecimal h)
	{
		return MatrixOperations.roundResult(new BigDecimal(2)
			.multiply(s)
			.multiply(new BigDecimal(Math.sqrt(s.pow(2)
				.divide(new BigDecimal(4), 5, RoundingMode.HALF_UP)
				.stripTrailingZeros()
				.add(h.pow(2).stripTrailingZeros()).stripTrailingZeros().doubleValue())))
			.stripTrailingZeros());
	}

	/**
	 * Hides the WebView and loads an empty page, so old output does not reappear when the view is
	 * shown again.
	 */
	public static void clearResult(PyramidFragment instance)
	{
		instance.webView.setVisibility(WebView.GONE);
		instance.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
	}

	/**
	 * All five values arrive as preformatted strings: side, height, surface area, lateral area and
	 * volume. The placeholder tokens s_, h_, sa_, la_ and v_ in each template are replaced by
	 * these strings.
	 */
	public static void renderResult(PyramidFragment instance,
									  String s, String h, 
									  String sa, String la, String v)
	{
		StringBuilder builder =
			AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
		StringBuffer buffer =
			new StringBuffer();
		AppUtils.appendReplaceAndSuffix(
			"$$ \\cl'yellowclass'{Here,\\;side(s) = s_ ,height(h) =h_}$$".replace("s_", s),
			"h_", h, buffer,
			"$$ \\cl'myclass'{Total\\;Surface \\;Area = s^2 + s√{4h^2+s^2}}$$");
		// Each appendThenReplace call pairs a working line containing the inputs with a yellow
		// result line for that quantity.
		AppUtils.appendThenReplace(buffer,
			"$$ \\cl'myclass'{= s_^2 + s_√{4×h_^2+s_^2}}$$".replace("s_", s).replace("h_", h),
			"$$ \\cl'yellowclass'{Total\\;Surface \\;Area =  sa_}$$", "sa_", sa);
		AppUtils.appendThenReplace(buffer,
			"$$ \\cl'myclass'{Lateral \\;Area =  s√{4h^2+s^2} = s_√{4×h_^2+s_^2}}$$".replace("s_", s).replace("h_", h),
			"$$ \\cl'yellowclass'{Lateral \\;Area =  la_}$$", "la_", la);
		// The last section's return value is passed on with the closing tags to produce the full
		// page string, so the volume section must be the one built last.
		String html =
			AppUtils.appendTwoToBuilder(builder,
				AppUtils.appendThenReplace(buffer,
					"$$ \\cl'myclass'{Volume =  {1}/3s^2h = {1}/3×s_^2×h_}$$".replace("s_", s).replace("h_", h),
					"$$ \\cl'yellowclass'{Volume =  v_}$$", "v_", v),
				"</div></html>");
		instance.webView.setVisibility(WebView.VISIBLE);
		instance.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}

}
