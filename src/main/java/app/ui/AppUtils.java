/*
 * Stateless static helpers used across the calculator screens; the class keeps no fields, so each
 * call depends only on its arguments. Most helpers join strings into a caller-owned StringBuffer
 * or StringBuilder, or swap a marker substring with String.replace, which matches literally rather
 * than as a regex. Other helpers do BigDecimal arithmetic that passes through
 * MatrixOperations.roundResult, read or write Matrix entries keyed by a Cell of (num, index), add
 * fragment-built views to a LinearLayout, set WebView options, and build an AdRequest.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;

import com.app.basicmaths.MainActivity;

import app.calc.Cell;
import app.calc.MatrixFragment;
import app.calc.Matrix;
import app.calc.NumberFormationFragment;
import app.calc.Outcomes;
import app.calc.DoubleMatrixFragment;
import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Small shared helpers for building strings, filling matrix cells and setting up views.
 */
public class AppUtils {
    /**
     * A plain WebViewClient makes the WebView load navigated pages itself instead of handing the
     * URL to another app.
     */
    public static void setDefaultWebClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient());
    }

    public static void configureWebView(WebView webView,boolean javaScript,boolean domStorage) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScript);
        settings.setDomStorageEnabled(domStorage);
    }

    /**
     * Same settings as configureWebView; the lookup runs on root and does not depend on webView.
     */
    public static View configureWebAndFind(WebView webView,boolean javaScript,boolean domStorage,View root,int id) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScript);
        settings.setDomStorageEnabled(domStorage);
        return root.findViewById(id);
    }

    public static void appendThreeToBuffer(StringBuffer buffer,String first,String second,String third) {
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
    }

    /**
     * The capacity is only an initial size; the builder grows past it. Example: ("Row ", 3) gives
     * "Row 3".
     */
    public static String buildIntStringInt(int initialCapacity,String first,int value) {
        return new StringBuilder(initialCapacity).append(first).append(value).toString();
    }

    public static void appendFourToBuffer(StringBuffer buffer,String s1,String s2,String s3,String s4) {
        buffer.append(s1);
        buffer.append(s2);
        buffer.append(s3);
        buffer.append(s4);
    }

    public static String buildThreePartString(int capacity,String first,String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatTriple(String first,String middle,String last) {
        return first + middle + last;
    }

    /**
     * Every occurrence of marker in text becomes src.text, e.g. "x = #" with marker "#" and
     * src.text "5" appends "x = 5"; the returned builder is new and empty, unrelated to buffer.
     */
    public static StringBuilder appendOutcomesWithBuilder(Outcomes src,String text,String marker,StringBuffer buffer) {
        buffer.append(text.replace(marker,src.text));
        return new StringBuilder();
    }

    public static void addMappedTextView(int index,Matrix mp,Integer num,DoubleMatrixFragment df,LinearLayout layout) {
        Integer rowVal=index;
        // The Cell is built with num first and index second, the same order storeMappedValue uses
        // when writing.
        layout.addView(df.createLabel(mp.entries.get(new Cell(num,rowVal)).toPlainString()));
    }

    /**
     * text is appended unchanged; then, inside marker, each replacement is swapped for value, e.g.
     * marker "a+b", replacement "b", value "2" appends "a+2".
     */
    public static void appendReplaceFromBuffer(StringBuffer buffer,String text,String marker,String replacement,String value) {
        buffer.append(text);
        buffer.append(marker.replace(replacement,value));
    }

    public static void appendBigIntegerReplaced(BigInteger value,String text,String marker,StringBuffer buffer) {
        buffer.append(text.replace(marker,value.toString()));
    }

    public static void appendReplaceAndSuffix(String text,String marker,String replacement,StringBuffer buffer,String suffix) {
        buffer.append(text.replace(marker,replacement));
        buffer.append(suffix);
    }

    /**
     * Only text reaches the buffer; the replaced marker is returned, not appended. toPlainString
     * avoids exponent form, so 1E+3 prints as "1000".
     */
    public static String appendReplacePlain(StringBuffer buffer,String text,BigDecimal value,String marker,String replacement) {
        buffer.append(text);
        return marker.replace(replacement,value.toPlainString());
    }

    public static void appendReplaceConcat(String left,String right,String text,String marker,StringBuffer buffer) {
        buffer.append(text.replace(marker,left + right));
    }

    /**
     * Example: ("(", 2, ",", 3) gives "(2,3".
     */
    public static String buildFivePartString(int initialCapacity,String first,int value,String second,int extra) {
        return new StringBuilder(initialCapacity).append(first).append(value).append(second).append(extra).toString();
    }

    public static String buildFivePartStrings(int initialCapacity,String first,String second,String third,String fourth) {
        return new StringBuilder(initialCapacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Example: "Max " with 10 sets the error text "Max 10".
     */
    public static void setErrorWithNumber(String message,int appended,EditText view) {
        view.setError(message + appended);
    }

    /**
     * An explicit scale and rounding mode keep non-terminating quotients such as 1/3 from
     * throwing; a zero denominator still throws ArithmeticException. Example: 1/4 at scale 10,
     * HALF_UP gives 0.2500000000, stripped to 0.25 before roundResult.
     */
    public static BigDecimal divideStripToDecimal(BigDecimal numerator,BigDecimal denominator,int scale,RoundingMode mode) {
        return MatrixOperations.roundResult(numerator.divide(denominator,scale,mode).stripTrailingZeros());
    }

    public static String appendTwoToBuilder(StringBuilder builder,String s1,String s2) {
        builder.append(s1);
        builder.append(s2);
        // Returns everything in the builder, including text appended before this call.
        return builder.toString();
    }

    public static String getTrimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * The second replace runs on the output of the first, so it also hits any occurrence of second
     * introduced by value's string.
     */
    public static String replaceDecimalString(BigDecimal value,String text,String first,String second,String replacement) {
        return text.replace(first,value.toString()).replace(second,replacement);
    }

    public static void appendDecimalReplacedPlain(BigDecimal value,String text,String marker,StringBuffer buffer) {
        buffer.append(text.replace(marker,value.toPlainString()));
    }

    /**
     * The raw List receives value autoboxed as an Integer; the returned sum x + y is unrelated to
     * the list.
     */
    public static int addIntToList(int value,List target,int x,int y) {
        target.add(value);
        return x + y;
    }

    public static void appendDecimalReplaceSuffix(BigDecimal value,String text,String marker,StringBuffer buffer,String suffix) {
        buffer.append(text.replace(marker,value.toPlainString()));
        buffer.append(suffix);
    }

    /**
     * Writes value under Cell(num, index) and hands result back unchanged, so callers can store
     * and carry a value in one expression.
     */
    public static Integer storeMappedValue(int index,Matrix mp,BigDecimal value,Integer num,int result) {
        Integer rowVal=index;
        mp.entries.put(new Cell(num,rowVal),value);
        return result;
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder buildFourPartBuilder(int initialCapacity,String first,String second,String third,String fourth) {
        return new StringBuilder(initialCapacity).append(first).append(second).append(third).append(fourth);
    }

    public static void appendDecimalString(BigDecimal value,String text,String marker,StringBuffer buffer) {
        // toString may use exponent notation (1E+3), unlike the toPlainString variants.
        buffer.append(text.replace(marker,value.toString()));
    }

    /**
     * The buffer gets the replaced text; value's plain string is only returned.
     */
    public static String appendReplaceReturnPlain(String text,String marker,String replacement,StringBuffer buffer,BigDecimal value) {
        buffer.append(text.replace(marker,replacement));
        return value.toPlainString();
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static void addEntryView(int index,DoubleMatrixFragment df,String value,boolean flag,LinearLayout layout) {
        layout.addView(df.createInputField(value,index,flag));
    }

    /**
     * text goes into the buffer; value + suffix is returned separately, e.g. 12 and "px" give
     * "12px".
     */
    public static String appendLongSuffix(StringBuffer buffer,String text,long value,String suffix) {
        buffer.append(text);
        return value + suffix;
    }

    public static String joinBuffers(StringBuffer buffer,StringBuilder builder,String suffix) {
        // Buffer content is copied after whatever the builder already holds; the buffer itself is
        // left unchanged.
        builder.append(buffer.toString());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntReplace(BigDecimal value,StringBuilder builder,String text,String marker,String replacement) {
        // intValue drops the fraction, so 2.9 appends 2; values outside int range keep only the
        // low 32 bits. The whole builder content then replaces each replacement inside marker.
        builder.append(value.intValue());
        builder.append(text);
        return marker.replace(replacement,builder.toString());
    }

    public static String replaceDecimalPlain(BigDecimal value,String text,String first,String second,String replacement) {
        return text.replace(first,value.toPlainString()).replace(second,replacement);
    }

    public static String appendIntAndString(StringBuilder builder,int value,String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendPlainReplace(BigDecimal value,StringBuilder builder,String text,String marker,String replacement) {
        builder.append(value.toPlainString());
        builder.append(text);
        return marker.replace(replacement,builder.toString());
    }

    public static void logWarning(int initialCapacity,String firstExp,String firstVal,String secondExp,String tag) {
        // The three parts are joined in order and logged at warning level under tag.
        Log.w(tag,new StringBuilder(initialCapacity).append(firstExp).append(firstVal).append(secondExp).toString());
    }

    public static String appendThenReplace(StringBuffer buffer,String suffix,String marker,String replacement,String value) {
        buffer.append(suffix);
        // Returns the buffer's full content, not just the two pieces added here.
        return buffer.append(marker.replace(replacement,value)).toString();
    }

    public static StringBuffer newBufferWith(String text) {
        return new StringBuffer().append(text);
    }

    public static String appendReplaceBuilder(StringBuilder builder,String text,String marker,String replacement) {
        builder.append(text);
        return marker.replace(replacement,builder.toString());
    }

    public static int lengthPlusInt(String text,int value) {
        // String.valueOf turns null into "null", so a null text with value 2 returns 6.
        String s=String.valueOf(text);
        return s.length() + value;
    }

    public static void addInputField(int index,MatrixFragment mf,String value,LinearLayout layout) {
        layout.addView(mf.createInputField(value,index));
    }

    public static StringBuilder appendReplacedWithBuilder(String text,String marker,String replacement,StringBuffer buffer) {
        buffer.append(text.replace(marker,replacement));
        return new StringBuilder();
    }

    public static StringBuilder appendReplaceWithSuffix(String text,String marker,String replacement,StringBuffer buffer,String suffix) {
        buffer.append(text.replace(marker,replacement));
        return new StringBuilder().append(suffix);
    }

    public static void moveCursorToEnd(EditText field) {
        // Placing the selection at the text length puts the caret after the last character.
        field.setSelection(field.getText().length());
    }

    /**
     * The sign is from other's side: negative when other is below value. compareTo ignores scale,
     * so 2.00 against 2 returns 0.
     */
    public static int compareToInt(int value,BigDecimal other) {
        BigDecimal b=new BigDecimal(value);
        return other.compareTo(b);
    }

    public static String replaceWithLongPrefix(long value,String suffix,String marker,String replacement) {
        return marker.replace(replacement,value + suffix);
    }

    /**
     * The buffer append is a side effect; the return is just target + value.
     */
    public static int appendAndAdvance(String text,String marker,String replacement,StringBuffer buffer,int target,int value) {
        buffer.append(text.replace(marker,replacement));
        return target + value;
    }

    public static String appendAndReplace(Outcomes src,StringBuilder builder,String text,String marker,String replacement) {
        builder.append(src.label);
        builder.append(text);
        return marker.replace(replacement,builder.toString());
    }

    public static void appendReplaceToBuilder(String text,String marker,String replacement,StringBuffer buffer,StringBuilder builder) {
        buffer.append(text.replace(marker,replacement));
        // Copies the buffer's entire content, including earlier text, into the builder.
        builder.append(buffer.toString());
    }

    /**
     * Computes minuend − multiplier × multiplicand, e.g. 5 − 2 × 1.5 = 2.0, stripped to 2 before
     * roundResult.
     */
    public static BigDecimal subtractMultiplyDecimal(BigDecimal multiplier,BigDecimal multiplicand,BigDecimal minuend) {
        return MatrixOperations.roundResult(minuend.subtract(multiplier.multiply(multiplicand)).stripTrailingZeros());
    }

    public static StringBuilder newBuilderConcat(String first,String second,String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static int scaleAndOffset(int value,int inner,int length,int extra) {
        // Multiplying before dividing keeps precision; the division truncates toward zero and
        // throws on length 0. Example: 7 × 3 / 4 + 1 = 21 / 4 + 1 = 6. Large value × inner can
        // overflow int.
        return value * inner / length + extra;
    }

    public static String replaceWithPrefix(String value,String suffix,String text,String target) {
        return text.replace(target,value + suffix);
    }

    public static String concatStringInt(String prefix,int value) {
        return prefix + value;
    }

    /**
     * Unlike divideStripToDecimal this skips roundResult and returns text. Example: 10/4 at scale
     * 5 gives 2.50000, stripped to 2.5, printed "2.5"; toPlainString keeps a stripped 1E+2 as
     * "100".
     */
    public static String divideStripPlain(BigDecimal numerator,BigDecimal denominator,int scale,RoundingMode mode) {
        return numerator.divide(denominator,scale,mode).stripTrailingZeros().toPlainString();
    }

    public static String replaceWithIntPrefix(int value,String suffix,String marker,String replacement) {
        return marker.replace(replacement,value + suffix);
    }

    public static void appendDecimalReplaced(StringBuffer buffer,String suffix,BigDecimal value,String marker,String replacement) {
        buffer.append(suffix);
        buffer.append(marker.replace(replacement,value.toPlainString()));
    }

    public static void appendToTwoBuffers(StringBuffer first,String a,StringBuffer second,String b,String c) {
        first.append(a);
        second.append(b);
        second.append(c);
    }

    public static String appendParserPosition(XmlPullParser parser,StringBuilder builder,String suffix) {
        // getPositionDescription describes the parser's current location in the XML input.
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static String substringFromEnd(String text,int reserved,int offset) {
        // The end index is length + reserved, so reserved must be zero or negative and offset no
        // greater than that end, or substring throws. Example: ("matrix", -1, 2) gives "tri".
        return text.substring(offset,text.length() + reserved);
    }

    public static String appendChoiceCount(NumberFormationFragment fragment,int index,StringBuilder builder,String suffix) {
        builder.append(fragment.countChoicesAtPosition(index));
        builder.append(suffix);
        return builder.toString();
    }

    public static void appendReplaceIntString(int value,String suffix,String marker,String replacement,StringBuffer buffer) {
        buffer.append(marker.replace(replacement,value + suffix));
    }

    public static void appendReplaceString(String value,String suffix,String marker,String replacement,StringBuffer buffer) {
        buffer.append(marker.replace(replacement,value + suffix));
    }

    public static void logFragment(StringBuilder builder,Fragment fragment,String tag) {
        // The fragment is appended through its toString.
        builder.append(fragment);
        Log.d(tag,builder.toString());
    }

    public static View navigateAndFind(MainActivity activity,String title,View root,int id) {
        // Requires the activity to have a support action bar; getSupportActionBar returns null
        // otherwise and this call would throw.
        activity.getSupportActionBar().setTitle(title);
        return root.findViewById(id);
    }

    public static String appendReplacePlainReturn(BigDecimal value,String text,String marker,StringBuffer buffer) {
        buffer.append(text.replace(marker,value.toPlainString()));
        return value.toPlainString();
    }

    /**
     * The buffer gets value's plain text; target's plain text is returned instead.
     */
    public static String appendReplaceReturnDecimal(BigDecimal value,String text,String marker,StringBuffer buffer,BigDecimal target) {
        buffer.append(text.replace(marker,value.toPlainString()));
        return target.toPlainString();
    }

    public static String concatTwo(String left,String right) {
        return left + right;
    }

    public static String concatIntString(int value,String suffix) {
        return value + suffix;
    }

    public static String buildFourPartString(int initialCapacity,String first,String second,String third) {
        return new StringBuilder(initialCapacity).append(first).append(second).append(third).toString();
    }

    public static String concatFragment(String prefix,Fragment fragment,String suffix) {
        // A null fragment appears as "null" in the result.
        return prefix + fragment + suffix;
    }

    public static void addMappedRowView(int index,Matrix mp,Integer num,MatrixFragment mf,LinearLayout layout) {
        Integer rowVal=index;
        // Same (num, index) key order as addMappedTextView, but the text goes through
        // createResultField of a MatrixFragment.
        layout.addView(mf.createResultField(mp.entries.get(new Cell(num,rowVal)).toPlainString()));
    }

    public static String replaceWithText(EditText field,String text,String marker) {
        // The field's current text replaces every marker occurrence without trimming.
        return text.replace(marker,field.getText().toString());
    }
}
