/*
 * Builds a trigonometry reference screen: a fragment whose layout holds twelve buttons, twelve
 * WebViews and three image panels, and each WebView is filled with an HTML page of formulas drawn
 * by the jqMath and jQuery scripts in the app's assets. onCreateView does all the work in a fixed
 * order: it loads a banner ad, looks up and configures the views, wires the buttons, fills twelve
 * StringBuffers with formula markup, then wraps each buffer in a page header and loads it. A click
 * calls hideAllViews and then shows one WebView, plus an image panel for buttons 1, 9 and 10. So
 * the view fields are state shared by the click handlers and hideAllViews. Pages 1 to 9 are
 * wrapped by AppUtils.joinBuffers, while 10 to 12 go through loadMathContent, whose header adds
 * table border rules.
 */
package app.calc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TrigonometryFormulaFragment extends Fragment {

    /**
     * Button N reveals webViewN when clicked. The numbers pair buttons and pages one to one, so a
     * new topic needs a button, a WebView, a listener and a line in hideAllViews.
     */
    public Button basicButton1, basicButton2, basicButton3, basicButton4, basicButton5, basicButton6, basicButton7, basicButton8, basicButton9, basicButton10, basicButton11, basicButton12;
    /**
     * Only these three image panels exist. They are shown beside webView1, webView9 and webView10
     * respectively, and every other button leaves them hidden.
     */
    public LinearLayout imageLayout1, imageLayout9, imageLayout10;

    /**
     * webView1 to webView9 receive pages built with AppUtils.joinBuffers, while webView10 to
     * webView12 receive pages built by loadMathContent. These fields stay null until onCreateView
     * assigns them.
     */
    public WebView webView1, webView2, webView3, webView4, webView5, webView6, webView7, webView8, webView9, webView10, webView11, webView12;

    /**
     * Banner ad found in this fragment's layout. It is assigned and handed a request on every
     * onCreateView.
     */
    public AdView adView;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // This same root is searched for every view below and returned at the end.
        View viewHierarchy = inflater.inflate(com.app.basicmaths.R.layout.fragment_trigonoformula, container, false);

        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // cast fails unless the host is MainActivity. The screen title string and the ad view id
        // are passed together, and the lookup result is cast to AdView.
        adView = (AdView) AppUtils.navigateAndFind(((MainActivity) requireActivity()), "Trigonometry Formulas", viewHierarchy, com.app.basicmaths.R.id.adView);
        // A fresh request is built on each view creation and loaded right away, so recreating the
        // view asks for a new ad.
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // findViewById returns null when an id is missing from fragment_trigonoformula. That null
        // would only surface later as a NullPointerException in setOnClickListener or
        // hideAllViews.
        basicButton1 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn1);
        basicButton2 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn2);
        basicButton3 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn3);
        basicButton4 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn4);
        basicButton5 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn5);
        basicButton6 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn6);
        basicButton7 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn7);
        basicButton8 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn8);
        basicButton9 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn9);
        basicButton10 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn10);
        basicButton11 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn11);
        basicButton12 = viewHierarchy.findViewById(com.app.basicmaths.R.id.basic_btn12);
        // Image panels are looked up here so the listeners for buttons 1, 9 and 10 and
        // hideAllViews can toggle them.
        imageLayout1 = viewHierarchy.findViewById(com.app.basicmaths.R.id.imageLayout1);
        imageLayout9 = viewHierarchy.findViewById(com.app.basicmaths.R.id.imageLayout9);
        imageLayout10 = viewHierarchy.findViewById(com.app.basicmaths.R.id.imageLayout10);
        // webView1 is the only view in the chain found directly. Each later view up to webView10
        // is obtained by passing the one before it to AppUtils.configureWebAndFind.
        webView1 = viewHierarchy.findViewById(com.app.basicmaths.R.id.wv1);
        // Gives webView1 its client before its page is loaded near the end of onCreateView.
        AppUtils.setDefaultWebClient(webView1);

        // The call takes webView1 as its first argument, so webView1 must already be assigned;
        // reordering these blocks would pass a null field. The result is cast to WebView because
        // the helper's return is used as a general view.
        webView2 = (WebView) AppUtils.configureWebAndFind(webView1, true, true, viewHierarchy, com.app.basicmaths.R.id.wv2);
        AppUtils.setDefaultWebClient(webView2);

        // Same pattern as webView2: the previous view and the same two true flags go in, and the
        // next id is looked up in viewHierarchy.
        webView3 = (WebView) AppUtils.configureWebAndFind(webView2, true, true, viewHierarchy, com.app.basicmaths.R.id.wv3);
        AppUtils.setDefaultWebClient(webView3);

        webView4 = (WebView) AppUtils.configureWebAndFind(webView3, true, true, viewHierarchy, com.app.basicmaths.R.id.wv4);
        AppUtils.setDefaultWebClient(webView4);

        webView5 = (WebView) AppUtils.configureWebAndFind(webView4, true, true, viewHierarchy, com.app.basicmaths.R.id.wv5);
        AppUtils.setDefaultWebClient(webView5);

        webView6 = (WebView) AppUtils.configureWebAndFind(webView5, true, true, viewHierarchy, com.app.basicmaths.R.id.wv6);
        AppUtils.setDefaultWebClient(webView6);

        webView7 = (WebView) AppUtils.configureWebAndFind(webView6, true, true, viewHierarchy, com.app.basicmaths.R.id.wv7);
        AppUtils.setDefaultWebClient(webView7);

        webView8 = (WebView) AppUtils.configureWebAndFind(webView7, true, true, viewHierarchy, com.app.basicmaths.R.id.wv8);
        AppUtils.setDefaultWebClient(webView8);

        webView9 = (WebView) AppUtils.configureWebAndFind(webView8, true, true, viewHierarchy, com.app.basicmaths.R.id.wv9);
        AppUtils.setDefaultWebClient(webView9);

        webView10 = (WebView) AppUtils.configureWebAndFind(webView9, true, true, viewHierarchy, com.app.basicmaths.R.id.wv10);
        // Views 10 to 12 are loaded through loadMathContent rather than joinBuffers. They get
        // their client and JavaScript settings from setupWebView instead of AppUtils.setDefaultWebClient.
        setupWebView(webView10);

        // webView11 and webView12 skip configureWebAndFind and are found directly, so setupWebView
        // is their only configuration.
        webView11 = viewHierarchy.findViewById(com.app.basicmaths.R.id.wv11);
        setupWebView(webView11);

        webView12 = viewHierarchy.findViewById(com.app.basicmaths.R.id.wv12);
        setupWebView(webView12);

        // Every listener follows one rule: hide everything first, then show only the chosen panel.
        // As a result at most one page is visible after any click, no matter which panel was open
        // before.
        basicButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment instance is passed explicitly because hideAllViews is static and
                // reads the view fields through that reference.
                hideAllViews(TrigonometryFormulaFragment.this);
                webView1.setVisibility(View.VISIBLE);
                // Button 1 is one of the three buttons that also shows an image panel, here
                // imageLayout1 beneath the basic ratios page.
                imageLayout1.setVisibility(View.VISIBLE);
            }
        });

        basicButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView2.setVisibility(View.VISIBLE);
            }
        });

        basicButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView3.setVisibility(View.VISIBLE);
            }
        });

        basicButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView4.setVisibility(View.VISIBLE);
            }
        });

        basicButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView5.setVisibility(View.VISIBLE);
            }
        });

        basicButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView6.setVisibility(View.VISIBLE);
            }
        });

        basicButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView7.setVisibility(View.VISIBLE);
            }
        });

        basicButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView8.setVisibility(View.VISIBLE);
            }
        });

        basicButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView9.setVisibility(View.VISIBLE);
                // Shows imageLayout9 together with the page holding the laws of sines, cosines and
                // tangents.
                imageLayout9.setVisibility(View.VISIBLE);
            }
        });


        basicButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView10.setVisibility(View.VISIBLE);
                // Shows imageLayout10 together with the quadrant page.
                imageLayout10.setVisibility(View.VISIBLE);
            }
        });

        basicButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView11.setVisibility(View.VISIBLE);
            }
        });

        basicButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(TrigonometryFormulaFragment.this);
                webView12.setVisibility(View.VISIBLE);
            }
        });


        // There is one buffer per page, and buffer N ends up in webViewN. Several helper calls
        // write into two buffers at once, so a page's content can begin in the call that finishes
        // the page before it.
        StringBuffer buffer1 = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer();
        StringBuffer buffer3 = new StringBuffer();
        StringBuffer buffer4 = new StringBuffer();
        StringBuffer buffer5 = new StringBuffer();
        StringBuffer buffer6 = new StringBuffer();
        StringBuffer buffer7 = new StringBuffer();
        StringBuffer buffer8 = new StringBuffer();
        StringBuffer buffer9 = new StringBuffer();
        StringBuffer buffer10 = new StringBuffer();
        StringBuffer buffer11 = new StringBuffer();
        StringBuffer buffer12 = new StringBuffer();


        // The text is jqMath markup: $$ marks display formulas and \cl'blueclass' tags a formula
        // with a class. That class matches the .blueclass rule in the page header, which colors it
        // blue. The first three ratio definitions are appended directly, before the numbered
        // identities.
        buffer1.append("$$\\cl'blueclass'{sinθ = {Opposite}/{Hypotenuse}\\;,\\; cosecθ = 1/{sinθ}}$$");
        buffer1.append("$$\\cl'blueclass'{cosθ = {Adjacent}/{Hypotenuse} \\;,\\; secθ = 1/{cosθ}}$$");
        buffer1.append("$$\\cl'blueclass'{tanθ = {Opposite}/{Adjacent}\\;, \\; cotθ = 1/{tanθ}}$$");
        // Plain HTML headings sit in the same buffer as the formulas; jqMath leaves text outside
        // the $ delimiters as markup.
        buffer1.append("<h3>Pythagorean trigonometric identity</h3>");
        // The "$${}$$" strings are empty display formulas. They are passed between numbered
        // entries throughout this method.
        AppUtils.appendFourToBuffer(buffer1, "$$ 1.\\; \\cl'blueclass'{sin^2θ+cos^2θ = 1}$$", "$${}$$", "$$ 2.\\; \\cl'blueclass'{1+tan^2θ = sec^2θ}$$", "$${}$$");
        // The numbering shows the page split. Item 3 is the last Pythagorean identity and is
        // passed beside buffer1, while item 1 of the negative-angle list and an empty formula are
        // passed beside buffer2.
        AppUtils.appendToTwoBuffers(buffer1, "$$ 3.\\; \\cl'blueclass'{1+cot^2θ = cosec^2θ}$$", buffer2, "$$ 1.\\; \\cl'blueclass'{sin(-θ)= -sinθ}$$", "$${}$$");
        AppUtils.appendFourToBuffer(buffer2, "$$ 2.\\; \\cl'blueclass'{cos(-θ)= cosθ}$$", "$${}$$", "$$ 3.\\; \\cl'blueclass'{tan(-θ)= -tanθ}$$", "$${}$$");
        AppUtils.appendFourToBuffer(buffer2, "$$ 4.\\; \\cl'blueclass'{cosec(-θ)= -cosecθ}$$", "$${}$$", "$$ 5.\\; \\cl'blueclass'{sec(-θ)= secθ}$$", "$${}$$");
        // Same split as before: cot(-θ), item 6, is passed beside buffer2 to finish the
        // negative-angle page, and sin(A+B), item 1, is passed beside buffer3 to open the
        // compound-angle page.
        AppUtils.appendToTwoBuffers(buffer2, "$$ 6.\\; \\cl'blueclass'{cot(-θ)= -cotθ}$$", buffer3, "$$ 1.\\; \\cl'blueclass'{sin(A+B)= sinAcosB + cosAsinB}$$", "$${}$$");
        AppUtils.appendFourToBuffer(buffer3, "$$ 2.\\; \\cl'blueclass'{sin(A-B)= sinAcosB - cosAsinB}$$", "$${}$$", "$$ 3.\\; \\cl'blueclass'{cos(A+B)= cosAcosB - sinAsinB}$$", "$${}$$");
        AppUtils.appendFourToBuffer(buffer3, "$$ 4.\\; \\cl'blueclass'{cos(A-B)= cosAcosB + sinAsinB}$$", "$${}$$", "$$ 5.\\; \\cl'blueclass'{tan(A+B)= {tanA + tanB}/{1-tanAtanB}}$$", "$${}$$");
        // buffer4 opens with a bordered div and the "Double Angle Identities" heading. Each
        // identity group on this page is wrapped in its own bordered box.
        AppUtils.appendToTwoBuffers(buffer3, "$$ 6.\\; \\cl'blueclass'{tan(A-B)= {tanA - tanB}/{1+tanAtanB}}$$", buffer4, "<div style=\"border: thin solid black;\">", "<h3>Double Angle Identities</h3>");
        AppUtils.appendFourToBuffer(buffer4, "$$ 1.\\; \\cl'blueclass'{sin(2θ)= 2sinθcosθ = {2tanθ}/{1+tan^2θ}}$$", "$${}$$", "$$ 2.\\; \\cl'blueclass'{cos(2θ)= cos^2θ - sin^2θ}$$", "$$ \\cl'blueclass'{= 1- 2sin^2θ = 2cos^2θ-1}$$");
        // The "</div>" here closes the Double Angle box, and the following div opens the Triple
        // Angle box. Across buffer4 the divs open at the Double, Triple and Half Angle groups and
        // close three times, so the boxes stay balanced.
        AppUtils.appendFourToBuffer(buffer4, "$${}$$", "$$ 3.\\; \\cl'blueclass'{tan(2θ)= {2tanθ}/{1-tan^2θ}}$$", "</div>", "<div style=\"border: thin solid black;\">");
        // The Triple Angle heading goes first, inside the div opened in the previous call.
        AppUtils.appendFourToBuffer(buffer4, "<h3>Triple Angle Identities</h3>", "$$ 1.\\; \\cl'blueclass'{sin(3θ)= 3sinθ - 4sin^3θ}$$", "$${}$$", "$$ 2.\\; \\cl'blueclass'{cos(3θ)= 4cos^3θ - 3cosθ}$$");
        AppUtils.appendFourToBuffer(buffer4, "$${}$$", "$$ 3.\\; \\cl'blueclass'{tan(3θ)= {3tanθ-tan^3θ}/{1-3tan^2θ}}$$", "</div>", "<div style=\"border: thin solid black;\">");
        AppUtils.appendFourToBuffer(buffer4, "<h3>Half Angle Identities</h3>", "$$ 1.\\; \\cl'blueclass'{sin(θ/2)= ±√{{1-cosθ}/2}}$$", "$${}$$", "$$ 2.\\; \\cl'blueclass'{cos(θ/2)= ±√{{1+cosθ}/2}}$$");
        // appendThreeToBuffer closes buffer4 with its last "</div>", so the Half Angle group is terminated
        // before the page wrapper is added.
        AppUtils.appendThreeToBuffer(buffer4, "$${}$$", "$$ 3.\\; \\cl'blueclass'{tan(θ/2)= √{{1-cosθ}/{1+cosθ}} ={1-cosθ}/sinθ }$$", "</div>");
        // buffer5 holds the four product-to-sum identities, numbered 1 to 4. The second call takes
        // three strings, so no empty formula follows item 4.
        AppUtils.appendFourToBuffer(buffer5, "$$ 1.\\; \\cl'blueclass'{sinAsinB= 1/2[cos(A-B) - cos(A+B)]}$$", "$${}$$", "$$ 2.\\; \\cl'blueclass'{cosAcosB= 1/2[cos(A-B) + cos(A+B)]}$$", "$${}$$");
        AppUtils.appendThreeToBuffer(buffer5, "$$ 3.\\; \\cl'blueclass'{sinAcosB= 1/2[sin(A+B) + sin(A-B)]}$$", "$${}$$", "$$ 4.\\; \\cl'blueclass'{cosAsinB= 1/2[sin(A+B)  - sin(A-B)]}$$");
        // buffer6 holds the four sum-to-product identities, with the same four-then-three call
        // pattern as buffer5.
        AppUtils.appendFourToBuffer(buffer6, "$$ 1.\\; \\cl'blueclass'{sinA + sinB= 2sin({A+B}/2)cos({A-B}/2)}$$", "$${}$$", "$$ 2.\\; \\cl'blueclass'{sinA - sinB= 2cos({A+B}/2)sin({A-B}/2)}$$", "$${}$$");
        AppUtils.appendThreeToBuffer(buffer6, "$$ 3.\\; \\cl'blueclass'{cosA + cosB= 2cos({A+B}/2)cos({A-B}/2)}$$", "$${}$$", "$$ 4.\\; \\cl'blueclass'{cosA - cosB= -2sin({A+B}/2)sin({A-B}/2)}$$");
        // buffer7 starts with three unnumbered definitions of the inverse functions before the
        // numbered composition rules, which continue to item 6.
        AppUtils.appendFourToBuffer(buffer7, "$$\\cl'blueclass'{θ=sin^{-1} x ⇒ x=sinθ}$$", "$${}$$", "$$\\cl'blueclass'{θ=cos^{-1} x ⇒ x=cosθ}$$", "$${}$$");
        AppUtils.appendFourToBuffer(buffer7, "$$\\cl'blueclass'{θ=tan^{-1} x ⇒ x=tanθ}$$", "$${}$$", "$$ 1.\\; \\cl'blueclass'{sin(sin^{-1}x)= x}$$", "$${}$$");

        AppUtils.appendFourToBuffer(buffer7, "$$ 2.\\; \\cl'blueclass'{cos(cos^{-1}x)= x}$$", "$${}$$", "$$ 3.\\; \\cl'blueclass'{tan(tan^{-1}x)= x}$$", "$${}$$");
        AppUtils.appendFourToBuffer(buffer7, "$$ 4.\\; \\cl'blueclass'{sin^{-1}(sinθ)= θ}$$", "$${}$$", "$$ 5.\\; \\cl'blueclass'{cos^{-1}(cosθ)= θ}$$", "$${}$$");
        // Item 6 finishes buffer7, and item 1 of the negative-argument inverse rules begins
        // buffer8.
        AppUtils.appendToTwoBuffers(buffer7, "$$ 6.\\; \\cl'blueclass'{tan^{-1}(tanθ)= θ}$$", buffer8, "$$ 1.\\; \\cl'blueclass'{sin^{-1}(-x)= -sin^{-1}x}$$", "$${}$$");

        AppUtils.appendFourToBuffer(buffer8, "$$ 2.\\; \\cl'blueclass'{cos^{-1}(-x)= π-cos^{-1}x}$$", "$${}$$", "$$ 3.\\; \\cl'blueclass'{tan^{-1}(-x)= -tan^{-1}x}$$", "$${}$$");
        AppUtils.appendFourToBuffer(buffer8, "$$ 4.\\; \\cl'blueclass'{cosec^{-1}(-x)= -cosec^{-1}x}$$", "$${}$$", "$$ 5.\\; \\cl'blueclass'{sec^{-1}(-x)= π-sec^{-1}x}$$", "$${}$$");
        // Item 6 finishes buffer8, and the same call opens buffer9 with a bordered box headed
        // "Laws of Sines".
        AppUtils.appendToTwoBuffers(buffer8, "$$ 6.\\; \\cl'blueclass'{cot^{-1}(-x)= π-cot^{-1}x}$$", buffer9, "<div style=\"border: thin solid black;\">", "<h3>Laws of Sines</h3>");
        // The law of sines is one formula, so its box closes at once and the Laws of Cosines box
        // opens in the same call.
        AppUtils.appendFourToBuffer(buffer9, "$$\\cl'blueclass'{a/{sinA}= b/{sinB} = c/{sinC}}$$", "</div>", "<div style=\"border: thin solid black;\">", "<h3>Laws of Cosines</h3>");
        AppUtils.appendFourToBuffer(buffer9, "$$ 1.\\; \\cl'blueclass'{a^2 = b^2+c^2-2bc × cosA}$$", "$${}$$", "$$ 2.\\; \\cl'blueclass'{b^2 = c^2+a^2-2ca × cosB}$$", "$${}$$");
        AppUtils.appendFourToBuffer(buffer9, "$$ 3.\\; \\cl'blueclass'{c^2 = a^2+b^2-2ab × cosC}$$", "</div>", "<div style=\"border: thin solid black;\">", "<h3>Law of Tangents</h3>");
        // The three tangent-law formulas are passed with no empty formulas between them. The final
        // "</div>" closes the Law of Tangents box, so buffer9 ends with three opens and three
        // closes.
        AppUtils.appendFourToBuffer(buffer9, "$$ 1.\\; \\cl'blueclass'{{a-b}/{a+b} = {tan({A-B}/2)}/{tan({A+B}/2)}}$$", "$$ 2.\\; \\cl'blueclass'{{b-c}/{b+c} = {tan({B-C}/2)}/{tan({B+C}/2)}}$$", "$$ 3.\\; \\cl'blueclass'{{c-a}/{c+a} = {tan({C-A}/2)}/{tan({C+A}/2)}}$$", "</div>");
        // buffer10 uses plain paragraphs with inline colors instead of jqMath delimiters. Each
        // quadrant sentence is followed by a bordered box of reduction formulas, so the page holds
        // four boxes in all.
        AppUtils.appendFourToBuffer(buffer10, "<p style=\"color: blue;\"><span style=\"color: red;\">Quadrant I (angles from 0 to 90 degrees, or 0 to π/2 radians):</span> All trigonometric functions are positive.</p>", "<div style=\"border: thin solid black;\">", "<p style=\"color: blue;\">sin(π/2 - θ) = cosθ , cosec(π/2 - θ) = secθ</p>", "<p style=\"color: blue;\">cos(π/2 - θ) = sinθ , sec(π/2 - θ) = cosecθ</p>");
        AppUtils.appendFourToBuffer(buffer10, "<p style=\"color: blue;\">tan(π/2 - θ) = cotθ , cot(π/2 - θ) = tanθ</p>", "</div>", "<p style=\"color: blue;\"><span style=\"color: red;\">Quadrant II (angles from 90 to 180 degrees, or π/2 to π radians):</span> Sin and Cosec functions are positive.</p>", "<div style=\"border: thin solid black;\">");
        // The "</div>" at the end closes the Quadrant II box opened in the previous call.
        AppUtils.appendFourToBuffer(buffer10, "<p style=\"color: blue;\">sin(π - θ) = sinθ , cosec(π - θ) = cosecθ</p>", "<p style=\"color: blue;\">cos(π - θ) = - cosθ , sec(π - θ) = - secθ</p>", "<p style=\"color: blue;\">tan(π - θ) = - tanθ , cot(π - θ) = - cotθ</p>", "</div>");
        AppUtils.appendFourToBuffer(buffer10, "<p style=\"color: blue;\"><span style=\"color: red;\">Quadrant III (angles from 180 to 270 degrees, or π to 3π/2 radians):</span> Tan and Cot functions are positive.</p>", "<div style=\"border: thin solid black;\">", "<p style=\"color: blue;\">sin(π + θ) = - sinθ , cosec(π + θ) = - cosecθ</p>", "<p style=\"color: blue;\">cos(π + θ) = - cosθ , sec(π + θ) = - secθ</p>");
        // The Quadrant III box is closed, and then the Quadrant IV heading and its box are opened
        // in the same call.
        AppUtils.appendFourToBuffer(buffer10, "<p style=\"color: blue;\">tan(π + θ) = tanθ , cot(π + θ) = cotθ</p>", "</div>", "<p style=\"color: blue;\"><span style=\"color: red;\">Quadrant IV (angles from 270 to 360 degrees, or 3π/2 to 2π radians):</span> Cos and Sec functions are positive.</p>", "<div style=\"border: thin solid black;\">");
        AppUtils.appendFourToBuffer(buffer10, "<p style=\"color: blue;\">sin(2π - θ) = - sinθ , cosec(2π - θ) = - cosecθ</p>", "<p style=\"color: blue;\">cos(2π - θ) = cosθ , sec(2π - θ) = secθ</p>", "<p style=\"color: blue;\">tan(2π - θ) = - tanθ , cot(2π - θ) = - cotθ</p>", "</div>");
        // buffer11 is a single call: a red note that n is any integer, then the periodicity rules
        // for the six functions.
        AppUtils.appendFourToBuffer(buffer11, "<p style=\"color: red;\">For any integer 'n'</p>", "<p style=\"color: blue;\">sin(2πn + θ) = sinθ , cosec(2πn + θ) = cosecθ</p>", "<p style=\"color: blue;\">cos(2πn + θ) = cosθ , sec(2πn + θ) = secθ</p>", "<p style=\"color: blue;\">tan(2πn + θ) = tanθ , cot(2πn + θ) = cotθ</p>");
        // StringBuffer.append returns the same buffer, so html and buffer12 refer to one object.
        // The table has nine columns, a label and eight angles, and eight rows: degrees, radians
        // and the six functions. Single $ marks inline math inside cells, and ∞ stands where the
        // function is undefined. For example, tan at 90° appears as ∞ because cos 90° is 0.
        StringBuffer html = buffer12.append("<table id=\"values\"><tbody><tr><td><span style=\"color: red;\">Angles (In Degrees)</span></td><td><span style=\"color: red;\">0°</span></td><td><span style=\"color: red;\">30°</span></td><td><span style=\"color: red;\">45°</span></td><td><span style=\"color: red;\">60°</span></td><td><span style=\"color: red;\">90°</span></td><td><span style=\"color: red;\">180°</span></td><td><span style=\"color: red;\">270°</span></td><td><span style=\"color: red;\">360°</span></td></tr><tr><td><span style=\"color: red;\">Angles (In Radians)</span></td><td><span style=\"color: red;\">0</span></td><td>$\\cl'redclass'{π/6}$</td><td>$\\cl'redclass'{π/4}$</td><td>$\\cl'redclass'{π/3}$</td><td>$\\cl'redclass'{π/2}$</td><td><span style=\"color: red;\">π</span></td><td>$\\cl'redclass'{{3π}/2}$</td><td><span style=\"color: red;\">2π</span></td></tr><tr><td>sin</td><td>0</td><td>$1/2$</td><td>$1/{√2}$</td><td>${√3}/2$</td><td>1</td><td>0</td><td>-1</td><td>0</td></tr><tr><td>cos</td><td>1</td><td>${√3}/2$</td><td>$1/{√2}$</td><td>$1/2$</td><td>0</td><td>-1</td><td>0</td><td>1</td></tr><tr><td>tan</td><td>0</td><td>$1/{√3}$</td><td>1</td><td>√3</td><td>∞</td><td>0</td><td>∞</td><td>0</td></tr><tr><td>cot</td><td>∞</td><td>√3</td><td>1</td><td>$1/{√3}$</td><td>0</td><td>∞</td><td>0</td><td>∞</td></tr><tr><td>cosec</td><td>∞</td><td>2</td><td>√2</td><td>$2/{√3}$</td><td>1</td><td>∞</td><td>-1</td><td>∞</td></tr><tr><td>sec</td><td>1</td><td>$2/{√3}$</td><td>√2</td><td>2</td><td>∞</td><td>-1</td><td>∞</td><td>1</td></tr></tbody></table>");


        // The page header links the jqMath stylesheet, defines the blue and red color classes and
        // the div styling, and loads the jQuery and jqMath scripts. The header builder, buffer1
        // and the closing "</div></html>" are passed together to produce one page string. Only
        // this page builds the header with new StringBuilder().append; pages 2 to 9 pass the same
        // text to AppUtils.newBuilderWith.
        String concatenatedCode1 = AppUtils.joinBuffers(buffer1, new StringBuilder().append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView1.loadDataWithBaseURL("file:///android_asset/", concatenatedCode1, "text/html", "utf-8", null);
        // Pages 2 to 9 repeat the page 1 steps with their own buffer and WebView. Editing the
        // header means changing each copy here and the one in loadMathContent.
        String concatenatedCode2 = AppUtils.joinBuffers(buffer2, AppUtils.newBuilderWith("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView2.loadDataWithBaseURL("file:///android_asset/", concatenatedCode2, "text/html", "utf-8", null);
        String concatenatedCode3 = AppUtils.joinBuffers(buffer3, AppUtils.newBuilderWith("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView3.loadDataWithBaseURL("file:///android_asset/", concatenatedCode3, "text/html", "utf-8", null);
        String concatenatedCode4 = AppUtils.joinBuffers(buffer4, AppUtils.newBuilderWith("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView4.loadDataWithBaseURL("file:///android_asset/", concatenatedCode4, "text/html", "utf-8", null);
        String concatenatedCode5 = AppUtils.joinBuffers(buffer5, AppUtils.newBuilderWith("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView5.loadDataWithBaseURL("file:///android_asset/", concatenatedCode5, "text/html", "utf-8", null);
        String concatenatedCode6 = AppUtils.joinBuffers(buffer6, AppUtils.newBuilderWith("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView6.loadDataWithBaseURL("file:///android_asset/", concatenatedCode6, "text/html", "utf-8", null);
        String concatenatedCode7 = AppUtils.joinBuffers(buffer7, AppUtils.newBuilderWith("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView7.loadDataWithBaseURL("file:///android_asset/", concatenatedCode7, "text/html", "utf-8", null);
        String concatenatedCode8 = AppUtils.joinBuffers(buffer8, AppUtils.newBuilderWith("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView8.loadDataWithBaseURL("file:///android_asset/", concatenatedCode8, "text/html", "utf-8", null);
        String concatenatedCode9 = AppUtils.joinBuffers(buffer9, AppUtils.newBuilderWith("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");
        webView9.loadDataWithBaseURL("file:///android_asset/", concatenatedCode9, "text/html", "utf-8", null);
        // The last three pages use loadMathContent's header, which adds the table border rules
        // that the table on page 12 relies on.
        loadMathContent(webView10, buffer10.toString());
        loadMathContent(webView11, buffer11.toString());
        // html is buffer12 itself, so this loads the angle table built above.
        loadMathContent(webView12, html.toString());
        // The root inflated at the start is returned. All views are configured and every page load
        // has been started by this point.
        return viewHierarchy;
    }

    /**
     * Static, so it reaches the views through the fragment argument. It must run only after
     * onCreateView has assigned every field, or the first null throws NullPointerException. GONE
     * removes a view from layout instead of just hiding it, so the chosen page takes the freed
     * space. Adding a WebView or image panel requires a matching line here, or it stays visible
     * after other buttons are pressed.
     */
    public static void hideAllViews(TrigonometryFormulaFragment fragment) {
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
        fragment.webView11.setVisibility(View.GONE);
        fragment.webView12.setVisibility(View.GONE);
        fragment.imageLayout1.setVisibility(View.GONE);
        fragment.imageLayout9.setVisibility(View.GONE);
        fragment.imageLayout10.setVisibility(View.GONE);
    }

    /**
     * Called for webView10 to webView12 only. With a plain WebViewClient set, links load inside
     * the WebView instead of opening an external browser. JavaScript is turned on because jQuery
     * and jqMath run as scripts inside each page, and DOM storage is enabled alongside it.
     */
    public final void setupWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    public final void loadMathContent(WebView webView, String content) {
        String concatenatedCode = AppUtils.concatTriple("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}table { border-collapse: collapse; }table, th, td { border: thin solid black; }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>", content, "</div></html>");
        webView.loadDataWithBaseURL("file:///android_asset/", concatenatedCode, "text/html", "utf-8", null);
    }


}
