/*
 * Shows formulas for ten solids (cube through prism) as an accordion. Each button reveals one
 * WebView and its matching image layout. Every click first calls hideAllPanels, so after any click
 * exactly one pair is visible. onCreateView must assign all thirty views before any click, because
 * hideAllPanels dereferences every panel field. It then enables JavaScript on each WebView, builds
 * one jqMath buffer per solid and loads each buffer into its WebView through loadFormulaHtml.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Solid Formulas Fragment
 */
public class SolidFormulasFragment extends Fragment {
    /**
     * Filled from the result of AppUtils.navigateAndFind and loaded with an ad request in
     * onCreateView.
     */
    public AdView adView;
    /**
     * Matched by index with the buttons and image layouts: buttonN reveals webViewN together with
     * imageLayoutN.
     */
    public WebView webView1, webView2, webView3, webView4, webView5, webView6, webView7, webView8, webView9, webView10;
    public Button button1, button2, button3, button4, button5, button6, button7, button8, button9, button10;
    /**
     * Each layout is shown and hidden together with the WebView of the same number.
     */
    public LinearLayout imageLayout1, imageLayout2, imageLayout3, imageLayout4, imageLayout5,
            imageLayout6, imageLayout7, imageLayout8, imageLayout9,imageLayout10;

    /**
     * Static, and it takes the fragment explicitly, so click listeners pass
     * SolidFormulasFragment.this. It reads all twenty panel fields, so calling it before
     * onCreateView assigns them throws NullPointerException.
     */
    public static void hideAllPanels(SolidFormulasFragment fragment) {
        // GONE, not INVISIBLE, so hidden panels give up their layout space and the buttons below
        // move up.
        fragment.webView1.setVisibility(View.GONE);
        fragment.webView2.setVisibility(View.GONE);
        fragment.webView3.setVisibility(View.GONE);
        fragment.webView4.setVisibility(View.GONE);
        fragment.webView5.setVisibility(View.GONE);
        fragment.webView6.setVisibility(View.GONE);
        fragment.webView7.setVisibility(View.GONE);
        fragment.webView8.setVisibility(View.GONE);
        fragment.webView9.setVisibility(View.GONE);
        fragment.webView10.setVisibility(View.GONE);

        // The image layouts are hidden as well, so no picture stays on screen without its
        // formulas.
        fragment.imageLayout1.setVisibility(View.GONE);
        fragment.imageLayout2.setVisibility(View.GONE);
        fragment.imageLayout3.setVisibility(View.GONE);
        fragment.imageLayout4.setVisibility(View.GONE);
        fragment.imageLayout5.setVisibility(View.GONE);
        fragment.imageLayout6.setVisibility(View.GONE);
        fragment.imageLayout7.setVisibility(View.GONE);
        fragment.imageLayout8.setVisibility(View.GONE);
        fragment.imageLayout9.setVisibility(View.GONE);
        fragment.imageLayout10.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_solidformulas, container, false);
        // The cast throws ClassCastException unless the host activity is MainActivity; the title
        // string is passed along with the root view.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(),"Solid Geometry Formulas",root,R.id.adView);

        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // findViewById returns null if an id is missing from fragment_solidformulas, which would
        // fail later at setOnClickListener.
        button1 = (Button) root.findViewById(R.id.basic_btn1);
        button2 = (Button) root.findViewById(R.id.basic_btn2);
        button3 = (Button) root.findViewById(R.id.basic_btn3);
        button4 = (Button) root.findViewById(R.id.basic_btn4);
        button5 = (Button) root.findViewById(R.id.basic_btn5);
        button6 = (Button) root.findViewById(R.id.basic_btn6);
        button7 = (Button) root.findViewById(R.id.basic_btn7);
        button8 = (Button) root.findViewById(R.id.basic_btn8);
        button9 = (Button) root.findViewById(R.id.basic_btn9);
        button10 = (Button) root.findViewById(R.id.basic_btn10);

        // These must be assigned before any click, because the listeners and hideAllPanels read
        // these fields.
        imageLayout1 = (LinearLayout)root.findViewById(R.id.imageLayout1);
        imageLayout2 = (LinearLayout)root.findViewById(R.id.imageLayout2);
        imageLayout3 = (LinearLayout)root.findViewById(R.id.imageLayout3);
        imageLayout4 = (LinearLayout)root.findViewById(R.id.imageLayout4);
        imageLayout5 = (LinearLayout)root.findViewById(R.id.imageLayout5);
        imageLayout6 = (LinearLayout)root.findViewById(R.id.imageLayout6);
        imageLayout7 = (LinearLayout)root.findViewById(R.id.imageLayout7);
        imageLayout8 = (LinearLayout)root.findViewById(R.id.imageLayout8);
        imageLayout9 = (LinearLayout)root.findViewById(R.id.imageLayout9);
        imageLayout10 = (LinearLayout)root.findViewById(R.id.imageLayout10);

        // Each WebView is configured right after lookup, before any content is loaded, so
        // JavaScript is already enabled when jqMath's scripts run.
        webView1 = (WebView) root.findViewById(R.id.wv1);
        configureWebView(webView1);
        webView2 = (WebView) root.findViewById(R.id.wv2);
        configureWebView(webView2);
        webView3 = (WebView) root.findViewById(R.id.wv3);
        configureWebView(webView3);
        webView4 = (WebView) root.findViewById(R.id.wv4);
        configureWebView(webView4);
        webView5 = (WebView) root.findViewById(R.id.wv5);
        configureWebView(webView5);
        webView6 = (WebView) root.findViewById(R.id.wv6);
        configureWebView(webView6);
        webView7 = (WebView) root.findViewById(R.id.wv7);
        configureWebView(webView7);
        webView8 = (WebView) root.findViewById(R.id.wv8);
        configureWebView(webView8);
        webView9 = (WebView) root.findViewById(R.id.wv9);
        configureWebView(webView9);
        webView10 = (WebView) root.findViewById(R.id.wv10);
        configureWebView(webView10);

        // The listeners read the fields when they run, not when they are created. For example,
        // tapping button3 after button1 first hides webView1 and imageLayout1 through
        // hideAllPanels, then shows webView3 and imageLayout3.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding everything first is what keeps only one panel open; tapping the same
                // button again leaves its pair visible rather than closing it.
                hideAllPanels(SolidFormulasFragment.this);
                webView1.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.VISIBLE);
            }
        });

        // Same pattern as button1, applied to panel 2.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView2.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
            }
        });

        // Same pattern, applied to panel 3.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView3.setVisibility(View.VISIBLE);
                imageLayout3.setVisibility(View.VISIBLE);
            }
        });

        // Same pattern, applied to panel 4; the other button listeners below follow it too, each
        // for its own number.
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView4.setVisibility(View.VISIBLE);
                imageLayout4.setVisibility(View.VISIBLE);
            }
        });

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView5.setVisibility(View.VISIBLE);
                imageLayout5.setVisibility(View.VISIBLE);
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView6.setVisibility(View.VISIBLE);
                imageLayout6.setVisibility(View.VISIBLE);
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView7.setVisibility(View.VISIBLE);
                imageLayout7.setVisibility(View.VISIBLE);
            }
        });

        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView8.setVisibility(View.VISIBLE);
                imageLayout8.setVisibility(View.VISIBLE);
            }
        });

        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView9.setVisibility(View.VISIBLE);
                imageLayout9.setVisibility(View.VISIBLE);
            }
        });

        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels(SolidFormulasFragment.this);
                webView10.setVisibility(View.VISIBLE);
                imageLayout10.setVisibility(View.VISIBLE);
            }
        });

        // One buffer per solid. The buffers are loaded into webView1 to webView10 in this order:
        // cube, cuboid, sphere, hemisphere, cylinder, cone, ellipsoid, frustum, pyramid, prism.
        StringBuffer cube = new StringBuffer();
        StringBuffer cuboid = new StringBuffer();
        StringBuffer sphere = new StringBuffer();
        StringBuffer hemisphere = new StringBuffer();
        StringBuffer cylinder = new StringBuffer();
        StringBuffer cone = new StringBuffer();
        StringBuffer ellipsoid = new StringBuffer();
        StringBuffer frustum = new StringBuffer();
        StringBuffer pyramid = new StringBuffer();
        StringBuffer prism = new StringBuffer();

        // Each body starts with a red "Given" line naming the variables, then the blue formulas in
        // display blocks.
        cube.append("<p style=\"color: red;\">Given, side(s)</p>");
        cube.append("$$ \\cl'blueclass'{Total\\;Surface \\;Area =  6s^2}$$");
        cube.append("$$ \\cl'blueclass'{Lateral \\;Area =  4s^2}$$");
        cube.append("$$ \\cl'blueclass'{Volume =  s^3}$$");
        // The first string is the cube's last line; the heading and surface area that follow open
        // the cuboid list, which the next call completes.
        AppUtils.appendToTwoBuffers(cube, "$$ \\cl'blueclass'{Diagonal\\; Length =  \u221a3 × side(s) }$$", cuboid,
                "<p style=\"color: red;\">Given, length(l), width(w) and height(h)</p>",
                "$$ \\cl'blueclass'{Total\\;Surface \\;Area =  2(lh+lw+wh)}$$");
        // Completes the cuboid's lateral area, volume and space diagonal √(l²+w²+h²); for example,
        // l=3, w=4, h=12 gives a diagonal of 13.
        AppUtils.appendThreeToBuffer(cuboid, "$$ \\cl'blueclass'{Lateral \\;Area =  2h(l+w)}$$",
                "$$ \\cl'blueclass'{Volume =  l × w × h}$$", "$$ \\cl'blueclass'{Diagonal\\; Length =  \u221a{l^2+w^2+h^2} }$$");

        AppUtils.appendThreeToBuffer(sphere, "<p style=\"color: red;\">Given, Radius(r)</p>",
                "$$ \\cl'blueclass'{Total\\;Surface \\;Area =  4\u03c0r^2}$$", "$$ \\cl'blueclass'{Volume =  {4}/3\u03c0r^3}$$");
        // The hemisphere's total area 3πr² is its curved part 2πr² plus the flat base πr².
        AppUtils.appendFourToBuffer(hemisphere, "<p style=\"color: red;\">Given, Radius(r)</p>",
                "$$ \\cl'blueclass'{Total\\;Surface \\;Area =  3\u03c0r^2}$$", "$$ \\cl'blueclass'{Lateral \\;Area =  2\u03c0r^2}$$",
                "$$ \\cl'blueclass'{Volume =  {2}/3\u03c0r^3}$$");
        AppUtils.appendFourToBuffer(cylinder, "<p style=\"color: red;\">Given, Radius(r) and Height(h)</p>",
                "$$ \\cl'blueclass'{Total\\;Surface \\;Area =  2\u03c0rh+2\u03c0r^2}$$", "$$ \\cl'blueclass'{Lateral \\;Area =  2\u03c0rh}$$",
                "$$ \\cl'blueclass'{Volume =  \u03c0r^2h}$$");
        // The slant height √(h²+r²) appears inside both area formulas; for example, r=3 and h=4
        // gives a slant of 5 and a lateral area of 15π.
        AppUtils.appendFourToBuffer(cone, "<p style=\"color: red;\">Given, Radius(r) and Height(h)</p>",
                "$$ \\cl'blueclass'{Total\\;Surface \\;Area =  \u03c0r(r+\u221a{h^2+r^2})}$$",
                "$$ \\cl'blueclass'{Lateral \\;Area =  \u03c0r(\u221a{h^2+r^2})}$$",
                "$$ \\cl'blueclass'{Volume =  {1}/3\u03c0r^2h}$$");

        // Surface area uses an approximation with exponent 1.6. For a=b=c=r, each term is r^3.2,
        // their mean is r^3.2, and the 1/1.6 power gives r², so the result is 4πr².
        AppUtils.appendFourToBuffer(ellipsoid, "<p style=\"color: red;\">Given,semi-axes 'a', 'b', and 'c'</p>",
                "$$ \\cl'blueclass'{Total\\;Surface \\;Area}$$",
                "$$ \\cl'blueclass'{= 4\u03c0({(ab)^(1.6) + (bc)^(1.6) + (ca)^(1.6)}/3) ^ ({1/{1.6}})}$$",
                "$$ \\cl'blueclass'{Volume = {4}/3\u03c0abc}$$");
        // Each long formula is split into a label block and an "= ..." block, so every display
        // line stays short inside the scrolling div.
        AppUtils.appendFourToBuffer(frustum, "<p style=\"color: red;\">Given,Radius1(r1), Radius2(r2) and Height(h)</p>",
                "$$ \\cl'blueclass'{Total\\;Surface \\;Area}$$", "$$ \\cl'blueclass'{= \u03c0(r1^2+r2^2)+ \u03c0(r1+r2)\u221a{(r1-r2)^2+h^2}}$$",
                "$$ \\cl'blueclass'{Lateral \\;Area}$$");

        // StringBuffer.append returns the same buffer, so sbFrustum and frustum refer to one
        // object holding the whole frustum text.
        StringBuffer sbFrustum = frustum.append("$$ \\cl'blueclass'{= \u03c0(r1+r2)\u221a{(r1-r2)^2+h^2}}$$").append("$$ \\cl'blueclass'{Volume = {1}/3\u03c0h(r1^2+r1r2+r2^2)}$$");

        // The heading is appended directly, and the three formulas follow through the helper.
        pyramid.append("<p style=\"color: red;\">Given,Side(s) and Height(h)</p>");
        AppUtils.appendThreeToBuffer(pyramid, "$$ \\cl'blueclass'{Total\\;Surface \\;Area = s^2 + s\u221a{4h^2+s^2}}$$",
                "$$ \\cl'blueclass'{Lateral \\;Area = s\u221a{4h^2+s^2}}$$",
                "$$ \\cl'blueclass'{Volume = {1}/3s^2h}$$");

        // Uses the same label-then-formula split as the frustum list, with the text read in terms
        // of sides a, b and height h.
        AppUtils.appendFourToBuffer(prism, "<p style=\"color: red;\">Given,Side(a), Side(b) and Height(h)</p>",
                "$$ \\cl'blueclass'{Total\\;Surface \\;Area}$$", "$$ \\cl'blueclass'{= a^2+b^2+ 2(a+b)\u221a{({a-b}/2)^2+h^2}}$$",
                "$$ \\cl'blueclass'{Lateral \\;Area}$$");

        // As with sbFrustum, sbPrism is the prism buffer itself with two more lines appended.
        StringBuffer sbPrism = prism.append("$$ \\cl'blueclass'{= 2(a+b)\u221a{({a-b}/2)^2+h^2}}$$").append("$$ \\cl'blueclass'{Volume = {1}/3h(a^2+ab+b^2)}$$");

        // Each buffer is loaded into the WebView whose number matches its button, so reordering
        // these calls changes which formulas a button reveals.
        loadFormulaHtml(webView1,cube.toString());
        loadFormulaHtml(webView2,cuboid.toString());
        loadFormulaHtml(webView3,sphere.toString());
        loadFormulaHtml(webView4,hemisphere.toString());
        loadFormulaHtml(webView5,cylinder.toString());
        loadFormulaHtml(webView6,cone.toString());
        loadFormulaHtml(webView7,ellipsoid.toString());
        loadFormulaHtml(webView8,sbFrustum.toString());
        loadFormulaHtml(webView9,pyramid.toString());
        loadFormulaHtml(webView10,sbPrism.toString());

        return root;
    }

    /**
     * Final, so subclasses cannot change how the ten WebViews are set up; it must run before
     * loadFormulaHtml for the scripts to execute.
     */
    public final void configureWebView(WebView webView){
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        // jQuery and jqMath are scripts; without JavaScript the $$ markup would stay as raw text.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    // Wraps the formula markup in the jqMath page and loads it from the asset folder
    public final void loadFormulaHtml(WebView webView,String content){
        // The header matches the probability page, plus an fmath.ma-block rule that left-aligns
        // display formulas. Relative mathscribe/ paths resolve against the asset base URL, and the
        // null history URL adds no custom history entry.
        webView.loadDataWithBaseURL("file:///android_asset/",
                AppUtils.concatTriple("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>",
                        content, "</div></html>"), "text/html", "utf-8", null);
    }
}
