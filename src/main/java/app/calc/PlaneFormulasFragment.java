/*
 * Builds a plane geometry formula screen. onCreateView inflates the layout, starts an ad load,
 * looks up 16 buttons, 21 WebViews and 21 image layouts, and fills each WebView with a block of
 * formula markup. Each button's listener first calls hideAllViews to set every WebView and image
 * layout to GONE, then makes visible only the views tied to that button. setupWebView runs on a
 * WebView before loadHtml fills it, because the page's formula scripts need JavaScript enabled.
 * loadHtml wraps the formula text with a stylesheet and script tags whose paths resolve against
 * the app's asset folder.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

/**
 * The view fields hold references into the view inflated by the latest onCreateView call and are
 * null before it runs. The click handlers read them through PlaneFormulasFragment.this, so they
 * always use the current references.
 */
public class PlaneFormulasFragment extends Fragment {

    /**
     * Assigned from AppUtils.navigateAndFind in onCreateView, and one ad load is started on it per
     * onCreateView call.
     */
    public AdView adView;

    /**
     * One WebView per formula block. The suffixed ones (6_1, 6_2, 6_3, 12_1, 16_1, 16_2) are extra
     * blocks shown together by the button with the same leading number; button 16 has no
     * unsuffixed view and shows only webView16_1 and webView16_2.
     */
    public WebView  webView1 ;
    public WebView  webView2 ;
    public WebView  webView3 ;
    public WebView  webView4 ;
    public WebView  webView5 ;
    public WebView  webView6 ;
    public WebView  webView6_1 ;
    public WebView  webView6_2 ;
    public WebView  webView6_3 ;
    public WebView  webView7 ;
    public WebView  webView8 ;
    public WebView  webView9 ;
    public WebView  webView10 ;
    public WebView  webView11 ;
    public WebView  webView12 ;
    public WebView  webView12_1 ;
    public WebView  webView13 ;
    public WebView  webView14 ;
    public WebView  webView15 ;
    public WebView  webView16_1 ;
    public WebView  webView16_2 ;
    /**
     * Bound to R.id.basic_btn1 through basic_btn16. Each button's listener picks which WebView and
     * image layout group becomes visible.
     */
    public Button formulaButton1;
    public Button formulaButton2;
    public Button formulaButton3;
    public Button formulaButton4;
    public Button formulaButton5;
    public Button formulaButton6;
    public Button formulaButton7;
    public Button formulaButton8;
    public Button formulaButton9;
    public Button formulaButton10;
    public Button formulaButton11;
    public Button formulaButton12;
    public Button formulaButton13;
    public Button formulaButton14;
    public Button formulaButton15;
    public Button formulaButton16;

    /**
     * Paired one to one with the WebViews of the same suffix. Each click handler shows a WebView
     * and its layout together, and hideAllViews hides both lists.
     */
    public LinearLayout imageLayout1;
    public LinearLayout imageLayout2;
    public LinearLayout imageLayout3;
    public LinearLayout imageLayout4;
    public LinearLayout imageLayout5;
    public LinearLayout imageLayout6;
    public LinearLayout imageLayout6_1;
    public LinearLayout imageLayout6_2;
    public LinearLayout imageLayout6_3;
    public LinearLayout imageLayout7;
    public LinearLayout imageLayout8;
    public LinearLayout imageLayout9;
    public LinearLayout imageLayout10;
    public LinearLayout imageLayout11;
    public LinearLayout imageLayout12;
    public LinearLayout imageLayout12_1;
    public LinearLayout imageLayout13;
    public LinearLayout imageLayout14;
    public LinearLayout imageLayout15;
    public LinearLayout imageLayout16_1;
    public LinearLayout imageLayout16_2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // Passing the container still lets the root's layout params from the XML take effect.
        View view = inflater.inflate(R.layout.fragment_planeformulas, container, false);

        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // cast throws ClassCastException when the host is not a MainActivity. The title string,
        // this root view and the ad view id go to AppUtils.navigateAndFind, and its result is cast
        // to AdView.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(),"Plane Geometry Formulas", view, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        // loadAd starts the load asynchronously, so the rest of the setup below does not wait for
        // the ad.
        adView.loadAd(adRequest);

        formulaButton1 = view.findViewById(R.id.basic_btn1);
        formulaButton2 = view.findViewById(R.id.basic_btn2);
        formulaButton3 = view.findViewById(R.id.basic_btn3);
        formulaButton4 = view.findViewById(R.id.basic_btn4);
        formulaButton5 = view.findViewById(R.id.basic_btn5);
        formulaButton6 = view.findViewById(R.id.basic_btn6);
        formulaButton7 = view.findViewById(R.id.basic_btn7);
        formulaButton8 = view.findViewById(R.id.basic_btn8);
        formulaButton9 = view.findViewById(R.id.basic_btn9);
        formulaButton10 = view.findViewById(R.id.basic_btn10);
        formulaButton11 = view.findViewById(R.id.basic_btn11);
        formulaButton12 = view.findViewById(R.id.basic_btn12);
        formulaButton13 = view.findViewById(R.id.basic_btn13);
        formulaButton14 = view.findViewById(R.id.basic_btn14);
        formulaButton15 = view.findViewById(R.id.basic_btn15);
        formulaButton16 = view.findViewById(R.id.basic_btn16);

        imageLayout1 = view.findViewById(R.id.imageLayout1);
        imageLayout2 = view.findViewById(R.id.imageLayout2);
        imageLayout3 = view.findViewById(R.id.imageLayout3);
        imageLayout4 = view.findViewById(R.id.imageLayout4);
        imageLayout5 = view.findViewById(R.id.imageLayout5);
        imageLayout6 = view.findViewById(R.id.imageLayout6);
        imageLayout6_1 = view.findViewById(R.id.imageLayout6_1);
        imageLayout6_2 = view.findViewById(R.id.imageLayout6_2);
        imageLayout6_3 = view.findViewById(R.id.imageLayout6_3);
        imageLayout7 = view.findViewById(R.id.imageLayout7);
        imageLayout8 = view.findViewById(R.id.imageLayout8);
        imageLayout9 = view.findViewById(R.id.imageLayout9);
        imageLayout10 = view.findViewById(R.id.imageLayout10);
        imageLayout11 = view.findViewById(R.id.imageLayout11);
        imageLayout12 = view.findViewById(R.id.imageLayout12);
        imageLayout12_1 = view.findViewById(R.id.imageLayout12_1);
        imageLayout13 = view.findViewById(R.id.imageLayout13);
        imageLayout14 = view.findViewById(R.id.imageLayout14);
        imageLayout15 = view.findViewById(R.id.imageLayout15);
        imageLayout16_1 = view.findViewById(R.id.imageLayout16_1);
        imageLayout16_2 = view.findViewById(R.id.imageLayout16_2);

        // Each WebView is configured right after lookup, so its settings are in place before
        // loadHtml loads its page near the end of this method. A missing id would make
        // findViewById return null, and setupWebView would then throw NullPointerException.
        webView1 = view.findViewById(R.id.wv1);
        setupWebView(webView1);

        webView2 = view.findViewById(R.id.wv2);
        setupWebView(webView2);

        webView3 = view.findViewById(R.id.wv3);
        setupWebView(webView3);

        webView4 = view.findViewById(R.id.wv4);
        setupWebView(webView4);

        webView5 = view.findViewById(R.id.wv5);
        setupWebView(webView5);

        webView6 = view.findViewById(R.id.wv6);
        setupWebView(webView6);

        webView6_1 = view.findViewById(R.id.wv6_1);
        setupWebView(webView6_1);

        webView6_2 = view.findViewById(R.id.wv6_2);
        setupWebView(webView6_2);

        webView6_3 = view.findViewById(R.id.wv6_3);
        setupWebView(webView6_3);

        webView7 = view.findViewById(R.id.wv7);
        setupWebView(webView7);

        webView8 = view.findViewById(R.id.wv8);
        setupWebView(webView8);

        webView9 = view.findViewById(R.id.wv9);
        setupWebView(webView9);

        webView10 = view.findViewById(R.id.wv10);
        setupWebView(webView10);

        webView11 = view.findViewById(R.id.wv11);
        setupWebView(webView11);

        webView12 = view.findViewById(R.id.wv12);
        setupWebView(webView12);

        webView12_1 = view.findViewById(R.id.wv12_1);
        setupWebView(webView12_1);

        webView13 = view.findViewById(R.id.wv13);
        setupWebView(webView13);

        webView14 = view.findViewById(R.id.wv14);
        setupWebView(webView14);

        webView15 = view.findViewById(R.id.wv15);
        setupWebView(webView15);

        webView16_1 = view.findViewById(R.id.wv16_1);
        setupWebView(webView16_1);

        webView16_2 = view.findViewById(R.id.wv16_2);
        setupWebView(webView16_2);

        // Every listener keeps the same order: hideAllViews first, then set this button's views
        // VISIBLE. Reversing it would leave nothing shown, because hideAllViews also sets to GONE
        // the views that were just made visible.
        formulaButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView1.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.VISIBLE);
            }
        });
        formulaButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView2.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
            }
        });
        formulaButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView3.setVisibility(View.VISIBLE);
                imageLayout3.setVisibility(View.VISIBLE);
            }
        });
        formulaButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView4.setVisibility(View.VISIBLE);
                imageLayout4.setVisibility(View.VISIBLE);
            }
        });
        formulaButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView5.setVisibility(View.VISIBLE);
                imageLayout5.setVisibility(View.VISIBLE);
            }
        });
        // Button 6 shows four WebView and layout pairs at once. webView6 (three sides, Heron's
        // formula), webView6_1 (two sides and an angle), webView6_2 (one side and two angles) and
        // webView6_3 (base and height) are filled from sb6, sb7, sb8 and sb21.
        formulaButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView6.setVisibility(View.VISIBLE);
                imageLayout6.setVisibility(View.VISIBLE);
                webView6_1.setVisibility(View.VISIBLE);
                imageLayout6_1.setVisibility(View.VISIBLE);
                webView6_2.setVisibility(View.VISIBLE);
                imageLayout6_2.setVisibility(View.VISIBLE);
                webView6_3.setVisibility(View.VISIBLE);
                imageLayout6_3.setVisibility(View.VISIBLE);
            }
        });
        formulaButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView7.setVisibility(View.VISIBLE);
                imageLayout7.setVisibility(View.VISIBLE);
            }
        });
        formulaButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView8.setVisibility(View.VISIBLE);
                imageLayout8.setVisibility(View.VISIBLE);
            }
        });
        formulaButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView9.setVisibility(View.VISIBLE);
                imageLayout9.setVisibility(View.VISIBLE);
            }
        });
        formulaButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView10.setVisibility(View.VISIBLE);
                imageLayout10.setVisibility(View.VISIBLE);
            }
        });
        formulaButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView11.setVisibility(View.VISIBLE);
                imageLayout11.setVisibility(View.VISIBLE);
            }
        });
        // Button 12 shows two pairs: webView12 with the four-side trapezium formulas from sb14,
        // and webView12_1 with the top, base and height area from sb15.
        formulaButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView12.setVisibility(View.VISIBLE);
                imageLayout12.setVisibility(View.VISIBLE);
                webView12_1.setVisibility(View.VISIBLE);
                imageLayout12_1.setVisibility(View.VISIBLE);
            }
        });
        formulaButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView13.setVisibility(View.VISIBLE);
                imageLayout13.setVisibility(View.VISIBLE);
            }
        });
        formulaButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView14.setVisibility(View.VISIBLE);
                imageLayout14.setVisibility(View.VISIBLE);
            }
        });
        formulaButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView15.setVisibility(View.VISIBLE);
                imageLayout15.setVisibility(View.VISIBLE);
            }
        });
        // Button 16 shows webView16_1 (parallelogram from two sides and an angle, sb19) and
        // webView16_2 (base and height, sb20).
        formulaButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews(PlaneFormulasFragment.this);
                webView16_1.setVisibility(View.VISIBLE);
                imageLayout16_1.setVisibility(View.VISIBLE);
                webView16_2.setVisibility(View.VISIBLE);
                imageLayout16_2.setVisibility(View.VISIBLE);
            }
        });

        // There is one buffer per WebView, but the buffer numbers do not follow the WebView names,
        // so the loadHtml calls at the end are the only mapping. For example, sb9 goes to webView7
        // and sb21 to webView6_3. Each string mixes an HTML paragraph naming the given values with
        // display formulas between $$ delimiters. Every TeX backslash is doubled inside the Java
        // literals, so "\\cl" reaches the page as \cl.
        StringBuffer sb1      = new StringBuffer();
        StringBuffer sb2      = new StringBuffer();
        StringBuffer sb3      = new StringBuffer();
        StringBuffer sb4      = new StringBuffer();
        StringBuffer sb5      = new StringBuffer();
        StringBuffer sb6      = new StringBuffer();
        StringBuffer sb7      = new StringBuffer();
        StringBuffer sb8      = new StringBuffer();
        // Declared among the triangle buffers because it holds the base-and-height triangle area
        // shown in webView6_3.
        StringBuffer sb21     = new StringBuffer();
        StringBuffer sb9      = new StringBuffer();
        StringBuffer sb10     = new StringBuffer();
        StringBuffer sb11     = new StringBuffer();
        StringBuffer sb12     = new StringBuffer();
        StringBuffer sb13     = new StringBuffer();
        StringBuffer sb14     = new StringBuffer();
        StringBuffer sb15     = new StringBuffer();
        StringBuffer sb16     = new StringBuffer();
        StringBuffer sb17     = new StringBuffer();
        StringBuffer sb18     = new StringBuffer();
        StringBuffer sb19     = new StringBuffer();
        StringBuffer sb20     = new StringBuffer();

        //Coordinate Geometry-----------------------------------------------------------------------
        sb1.append("<p style=\"color: red;\">Given, Points $\\cl'redclass'{ A(x_1,y_1) \\;and\\; B(x_2,y_2)}$</p>");
        // Worked example: A(1,2) and B(4,6) give √((4−1)²+(6−2)²) = √(9+16) = 5 and a mid point of
        // (2.5, 4).
        sb1.append("$$ \\cl'blueclass'{Distance = √{{(x_2 - x_1)}^2+ {(y_2 - y_1)}^2}}$$");
        sb1.append("$$ \\cl'blueclass'{Mid Point = ({x_1+x_2}/2 , {y_1+y_2}/2)}$$");
        // With the same points, m = (6−2)/(4−1) = 4/3, so the angle line below gives tan⁻¹(4/3),
        // about 53.13°.
        sb1.append("$$ \\cl'blueclass'{Slope(m) = {y_2 - y_1}/{x_2 - x_1}}$$");
        sb1.append("$$ \\cl'blueclass'{Angle \\;of \\;Inclination(θ) = tan ^{-1} (m)}$$");
        //Circle------------------------------------------------------------------------------------
        sb2.append("<p style=\"color: red;\">Given, Radius 'r'</p>");
        // For r = 2, both lines give 4π: the perimeter 2π·2 and the area π·2².
        sb2.append("$$ \\cl'blueclass'{Perimeter = 2πr}$$");
        sb2.append("$$ \\cl'blueclass'{Area = πr^2}$$");
        //Semicircle--------------------------------------------------------------------------------
        sb3.append("<p style=\"color: red;\">Given, Radius 'r'</p>");
        // The half arc πr plus the diameter 2r. For r = 2, the perimeter is 2π + 4 and the area is
        // 2π.
        sb3.append("$$ \\cl'blueclass'{Perimeter = πr+2r}$$");
        sb3.append("$$ \\cl'blueclass'{Area = {πr^2}/2}$$");
        //Sector------------------------------------------------------------------------------------
        sb4.append("<p style=\"color: red;\">Given, Radius 'r' and Angle 'θ'</p>");
        // θ is in degrees and divided by 360°. For r = 2 and θ = 90°, the arc is π, the perimeter
        // π + 4 and the area π.
        sb4.append("$$ \\cl'blueclass'{Perimeter = 2πr× {θ}/360° + 2r}$$");
        sb4.append("$$ \\cl'blueclass'{Area = (πr^2 × {θ}/360°)}$$");
        //Segment-----------------------------------------------------------------------------------
        sb5.append("<p style=\"color: red;\">Given, Radius 'r' and Angle 'θ'</p>");
        sb5.append("$$ \\cl'blueclass'{Perimeter = Arc\\;Perimeter + Chord(BC)}$$");
        // The chord term 2r·sin(θ/2) closes the arc. For r = 1 and θ = 60°, the chord is 2·sin 30°
        // = 1 and the perimeter is π/3 + 1.
        sb5.append("$$ \\cl'blueclass'{Perimeter = 2πr× {θ}/360° + 2rsin({θ}/2)}$$");
        sb5.append("$$ \\cl'blueclass'{Area = Area\\;of\\;Sector - Area\\;of\\;triangle(ΔABC)}$$");
        // Sector area minus the triangle formed by the two radii. For r = 1 and θ = 90°, the
        // result is π/4 − 1/2.
        sb5.append("$$ \\cl'blueclass'{Area = (πr^2 × {θ}/360°) - ({1}/2r^2sinθ)}$$");
        //Triangle----------------------------------------------------------------------------------
        sb6.append("<p style=\"color: red;\">Given Side1 'a', Side2 'b' and Side3 'c'</p>");
        // For sides 3, 4 and 5, s = 6, the area is √(6·3·2·1) = 6 and the perimeter is 12.
        sb6.append("$$ \\cl'blueclass'{Heron's\\;Formula,\\;Area= √{s(s-a)(s-b)(s-c)}}$$");
        sb6.append("$$ \\cl'redclass'{Here,\\;s = {a+b+c}/2 }$$");
        sb6.append("$$ \\cl'blueclass'{ Perimeter = a+b+c}$$");

        sb7.append("<p style=\"color: red;\">Given Side1 'a', Side2 'b' and Angle 'θ'</p>");
        // For a = 3, b = 4 and θ = 90°, the area is 6 and the third side is √(9+16−0) = 5, so the
        // perimeter is 12, matching the three-side block above.
        sb7.append("$$ \\cl'blueclass'{Area= {1}/2ab\\sinθ}$$");
        sb7.append("$$ \\cl'blueclass'{ Perimeter = a+b+√{a^2+b^2-2ab\\cosθ}}$$");

        // The two given angles sit inside single $ delimiters, so they render as inline math
        // within the paragraph text.
        sb8.append("<p style=\"color: red;\">Given Side 'a', ${ Angle1 \\;'θ_1' \\;and \\;Angle2\\; 'θ_2'}$");
        // For a = 1 and θ₁ = θ₂ = 60°, sin θ₁/sin(θ₁+θ₂) = 1. The area is (1/2)·sin 60°, about
        // 0.433, and the perimeter below is 1·(1+1+1) = 3.
        sb8.append("$$ \\cl'blueclass'{Area= {a^2}/2({\\sinθ_1\\sinθ_2}/{\\sin(θ_1+θ_2)})}$$");
        sb8.append("$$ \\cl'blueclass'{ Perimeter = a(1+{\\sinθ_1}/{\\sin(θ_1+θ_2)}+{\\sinθ_2}/{\\sin(θ_1+θ_2)})}$$");

        sb21.append("<p style=\"color: red;\">Given Base and Height</p>");
        // Base 4 and height 3 give an area of 6.
        sb21.append("$$ \\cl'blueclass'{Area= 1/2 × Base × Height}$$");

        sb9.append("<p style=\"color: red;\">Given, Height 'a', Base 'b', Hypotenuse 'c' , Angle 'α' and Angle 'β'</p>");
        // Here a is the height, b the base and c the hypotenuse, so a = 3 and b = 4 give c = 5.
        sb9.append("<p style=\"color: red;\">Pythagorean Theorem: $\\cl'blueclass'{ Hypotenuse^2 = Base^2 + Height^2 ⇒ c^2 = a^2+b^2}$</p>");
        // α lies opposite the height, so with a = 3 and c = 5, sin α = 3/5 and α is about 36.87°.
        // β comes out near 53.13°, and the two sum to 90°.
        sb9.append("$$ \\cl'blueclass'{sin\\;α = {Height}/{Hypotenuse} = a/c ⇒ α = sin^{-1}(a/c)}$$");
        sb9.append("$$ \\cl'blueclass'{cos\\;α = {Base}/{Hypotenuse} = b/c⇒ α = cos^{-1}(b/c)}$$");
        sb9.append("$$ \\cl'blueclass'{tan\\;α = {Height}/{Base} = a/b⇒ α = tan^{-1}(a/b)}$$");
        sb9.append("$$ \\cl'blueclass'{sin\\;β = {Base}/{Hypotenuse} = b/c ⇒ β = sin^{-1}(b/c)}$$");
        sb9.append("$$ \\cl'blueclass'{cos\\;β = {Height}/{Hypotenuse} = a/c⇒ β = cos^{-1}(a/c)}$$");
        sb9.append("$$ \\cl'blueclass'{tan\\;β = {Base}/{Height} = b/a⇒ β = tan^{-1}(b/a)}$$");
        // An empty display formula that separates the trigonometric lines from the perimeter line.
        sb9.append("$${}$$");
        sb9.append("$$ \\cl'blueclass'{Perimeter = a+b+c}$$");
        sb9.append("$${}$$");
        sb9.append("$$ \\cl'blueclass'{Area = 1/2 × Base × Height = 1/2 × b × a}$$");
        //Square------------------------------------------------------------------------------------

        sb10.append("<p style=\"color: red;\">Given, Side 'a'</p>");
        // Side 3 gives a perimeter of 12 and an area of 9.
        sb10.append("$$ \\cl'blueclass'{Perimeter = 4a}$$");
        sb10.append("$$ \\cl'blueclass'{Area = a^2}$$");
        //Rectangle---------------------------------------------------------------------------------

        sb11.append("<p style=\"color: red;\">Given, Length(l) and Width(w)</p>");
        // Length 5 and width 2 give a perimeter of 14 and an area of 10.
        sb11.append("$$ \\cl'blueclass'{Perimeter = 2(l+w)}$$");
        sb11.append("$$ \\cl'blueclass'{Area = l × w}$$");
        //Rhombus-----------------------------------------------------------------------------------

        sb12.append("<p style=\"color: red;\">Given, Diagonal1(d1) and Diagonal2(d2)</p>");
        // The half diagonals are the legs of a right triangle. d1 = 6 and d2 = 8 give side √(9+16)
        // = 5, perimeter 20 and area 24.
        sb12.append("$$ \\cl'blueclass'{side(a) = √{({d1}/2)^2+({d2}/2)^2}}$$");
        sb12.append("$$ \\cl'blueclass'{Perimeter = 4a}$$");
        sb12.append("$$ \\cl'blueclass'{Area = {d1×d2}/2}$$");
        //Polygon-----------------------------------------------------------------------------------

        sb13.append("<p style=\"color: red;\">Given, Side Length(a) and Number of Sides(n)</p>");
        sb13.append("$$ \\cl'blueclass'{Perimeter = na}$$");
        // n = 4 and a = 2 give 4·4/(4·tan 45°) = 4, the same as the square's a², and a perimeter
        // of 8.
        sb13.append("$$ \\cl'blueclass'{Area = {na^2}/{4 × tan({180°}/n)}}$$");
        //Trapezium---------------------------------------------------------------------------------

        sb14.append("<p style=\"color: red;\">Given, Top(t), Base(b), Left(l) and Right(r)</p>");
        sb14.append("$$ \\cl'blueclass'{Perimeter = t+ b+ l + r}$$");
        // s in this line is half the perimeter, defined on the red line that follows.
        sb14.append("$$ \\cl'blueclass'{Area = ({b+t}/{b-t}) × √{(s-b)(s-t)(s-b-l)(s-b-r)}}$$");
        sb14.append("$$ \\cl'redclass'{Where, \\;s = {b+t+l+r}/2}$$");

        sb15.append("<p style=\"color: red;\">Given, Top, Base and Height</p>");
        // Top 2, base 4 and height 3 give (6/2)·3 = 9.
        sb15.append("$$ \\cl'blueclass'{Area = ({Top+Base}/2) × Height}$$");
        //Ellipse------------------------------------------------------------------------------------

        sb16.append("<p style=\"color: red;\">Given, Major Radius (r1)and Minor Radius(r2)</p>");
        // h measures how far the ellipse is from a circle. r1 = r2 = 1 gives h = 0 and P =
        // π·2·(1+0) = 2π, the circle's circumference.
        sb16.append("$$ \\cl'blueclass'{Perimeter(P) = π(r1+r2)(1+{3h}/{10+√{4-3h}})}$$");
        sb16.append("$$ \\cl'redclass'{Where ,\\;h = {(r1-r2)^2}/{(r1+r2)^2}}$$");
        // r1 = 3 and r2 = 2 give an area of 6π.
        sb16.append("$$ \\cl'blueclass'{Area = r1 × r2 × π}$$");
        //Quadrilateral------------------------------------------------------------------------------

        sb17.append("<p style=\"color: red;\">Given, Sides- a,b,c,d , ${ Angle1 \\;'θ_1' \\;and \\;Angle2\\; 'θ_2'}$</p>");
        sb17.append("$$ \\cl'blueclass'{According \\;to \\;Bretschneider's\\; formula} $$");
        sb17.append("$${}$$");
        // The area is split over two display blocks, the label here and the radical on the next
        // line.
        sb17.append("$$ \\cl'blueclass'{Area = }$$");
        // When θ₁+θ₂ = 180°, cos²(90°) = 0 and this reduces to the cyclic quadrilateral area in
        // sb18.
        sb17.append("$$ \\cl'blueclass'{√{(s-a)(s-b)(s-c)(s-d) -abcd × cos^2{θ/2}}}$$");
        sb17.append("$$ \\cl'redclass'{Where, \\;s = {a+b+c+d}/2 \\;and \\;θ = θ_1+θ_2}$$");
        sb17.append("$$ \\cl'blueclass'{Perimeter = a + b+c +d}$$");
        //Cyclic Quadrilateral-----------------------------------------------------------------------
        sb18.append("<p style=\"color: red;\">Given, Sides - a,b,c,d</p>");
        sb18.append("$$ \\cl'blueclass'{According \\;to \\;Brahmagupta's\\; formula} $$");
        sb18.append("$${}$$");
        // Four sides of 1 give s = 2 and area √(1·1·1·1) = 1, the unit square.
        sb18.append("$$ \\cl'blueclass'{Area = √{(s-a)(s-b)(s-c)(s-d)}}$$");
        sb18.append("$$ \\cl'redclass'{Where, \\;s = {a+b+c+d}/2}$$");
        sb18.append("$$ \\cl'blueclass'{Perimeter = a + b+c +d}$$");

        //Parallelogram------------------------------------------------------------------------------
        sb19.append("<p style=\"color: red;\">Given, Sides - 'a','b' and Angle 'θ'</p>");
        // a = 4, b = 3 and θ = 30° give an area of 6 and a perimeter of 14.
        sb19.append("$$ \\cl'blueclass'{Area = absinθ}$$");
        sb19.append("$$ \\cl'blueclass'{Perimeter = 2(a+b)}$$");

        sb20.append("<p style=\"color: red;\">Given, Base - 'b' and Height 'h'</p>");
        // Base 5 and height 2 give an area of 10.
        sb20.append("$$ \\cl'blueclass'{Area = Base × Height}$$");

        // These calls come after every buffer is filled, and each target WebView was configured by
        // setupWebView earlier in this method.
        loadHtml(webView1,sb1.toString());
        loadHtml(webView2,sb2.toString());
        loadHtml(webView3,sb3.toString());
        loadHtml(webView4,sb4.toString());
        loadHtml(webView5,sb5.toString());
        loadHtml(webView6,sb6.toString());
        loadHtml(webView6_1,sb7.toString());
        loadHtml(webView6_2,sb8.toString());
        loadHtml(webView6_3,sb21.toString());
        loadHtml(webView7,sb9.toString());
        loadHtml(webView8,sb10.toString());
        loadHtml(webView9,sb11.toString());
        loadHtml(webView10,sb12.toString());
        loadHtml(webView11,sb13.toString());
        loadHtml(webView12,sb14.toString());
        loadHtml(webView12_1,sb15.toString());
        loadHtml(webView13,sb16.toString());
        loadHtml(webView14,sb17.toString());
        loadHtml(webView15,sb18.toString());
        loadHtml(webView16_1,sb19.toString());
        loadHtml(webView16_2,sb20.toString());

        // The returned view becomes the fragment's view, and the fields above keep references into
        // it.
        return view;
    }

    /**
     * Static, so it reads the fields of whichever instance is passed; the click handlers pass
     * PlaneFormulasFragment.this. It sets all 21 WebViews and all 21 image layouts to GONE, which
     * also frees their layout space. A newly added formula view has to be listed here too, or it
     * stays visible once shown when other buttons are pressed.
     */
    public static void hideAllViews(PlaneFormulasFragment fragment){
        fragment.webView1.setVisibility(View.GONE);
        fragment.webView2.setVisibility(View.GONE);
        fragment.webView3.setVisibility(View.GONE);
        fragment.webView4.setVisibility(View.GONE);
        fragment.webView5.setVisibility(View.GONE);
        fragment.webView6.setVisibility(View.GONE);
        fragment.webView6_1.setVisibility(View.GONE);
        fragment.webView6_2.setVisibility(View.GONE);
        fragment.webView6_3.setVisibility(View.GONE);
        fragment.webView7.setVisibility(View.GONE);
        fragment.webView8.setVisibility(View.GONE);
        fragment.webView9.setVisibility(View.GONE);
        fragment.webView10.setVisibility(View.GONE);
        fragment.webView11.setVisibility(View.GONE);
        fragment.webView12.setVisibility(View.GONE);
        fragment.webView12_1.setVisibility(View.GONE);
        fragment.webView13.setVisibility(View.GONE);
        fragment.webView14.setVisibility(View.GONE);
        fragment.webView15.setVisibility(View.GONE);
        fragment.webView16_1.setVisibility(View.GONE);
        fragment.webView16_2.setVisibility(View.GONE);

        fragment.imageLayout1.setVisibility(View.GONE);
        fragment.imageLayout2.setVisibility(View.GONE);
        fragment.imageLayout3.setVisibility(View.GONE);
        fragment.imageLayout4.setVisibility(View.GONE);
        fragment.imageLayout5.setVisibility(View.GONE);
        fragment.imageLayout6.setVisibility(View.GONE);
        fragment.imageLayout6_1.setVisibility(View.GONE);
        fragment.imageLayout6_2.setVisibility(View.GONE);
        fragment.imageLayout6_3.setVisibility(View.GONE);
        fragment.imageLayout7.setVisibility(View.GONE);
        fragment.imageLayout8.setVisibility(View.GONE);
        fragment.imageLayout9.setVisibility(View.GONE);
        fragment.imageLayout10.setVisibility(View.GONE);
        fragment.imageLayout11.setVisibility(View.GONE);
        fragment.imageLayout12.setVisibility(View.GONE);
        fragment.imageLayout12_1.setVisibility(View.GONE);
        fragment.imageLayout13.setVisibility(View.GONE);
        fragment.imageLayout14.setVisibility(View.GONE);
        fragment.imageLayout15.setVisibility(View.GONE);
        fragment.imageLayout16_1.setVisibility(View.GONE);
        fragment.imageLayout16_2.setVisibility(View.GONE);

    }
    /**
     * A plain WebViewClient makes navigations load inside this WebView instead of being handed to
     * another app. JavaScript is enabled because the page built by loadHtml renders its formulas
     * through script files, and DOM storage is enabled as well.
     */
    public final void setupWebView(WebView webView){
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
    }
    public final void loadHtml(WebView wv, String str){
        // The .blueclass and .redclass rules color every element inside spans marked
        // \cl'blueclass' or \cl'redclass' in the formula strings. fmath.ma-block left-aligns
        // display formulas. The div rule gives the formula box a white background, a red border
        // and scrolling in both directions, so wide formulas can be scrolled.
        String mathJax =
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">" +
                        "\n<style>.blueclass *{ color:blue ;}" +
                        ".redclass *{ color:red ;}" +
                        "fmath.ma-block\t{text-align: left;}" +
                        "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}" +
                        "</style>" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>" +
                        "\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n";
        // The "utf-8" encoding matters because the formula text contains non-ASCII symbols such as
        // √, π, θ, × and ⇒.
        wv.loadDataWithBaseURL("file:///android_asset/",
                AppUtils.concatTriple("<html><body>" + mathJax + "</body><div>", str, "</div></html>"),
                "text/html", "utf-8", null);
    }

}
