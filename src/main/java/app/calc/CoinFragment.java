/*
 * Builds a coin-toss probability screen: one spinner picks how many coins (the code compares
 * against "1" to "4"), a second picks an event, and two web views render jqMath-styled HTML.
 * Picking a coin count lists every possible outcome in webView2 and refills the event spinner from
 * getOutcomes. Picking an event, or pressing either button, clears the result view. The calculate
 * button runs hideResult then showResult, which assembles the sample space, the favourable
 * outcomes and the fraction P(A) from fixed strings, wraps them in an HTML page and shows it in
 * webView. The static helpers read the fragment's public view fields, so they only work after
 * onCreateView has assigned them.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.ui.AppUtils.appendFourToBuffer;
import static app.ui.AppUtils.appendReplaceAndSuffix;
import static app.ui.AppUtils.appendReplaceFromBuffer;
import static app.ui.AppUtils.appendThreeToBuffer;
import static app.ui.AppUtils.configureWebAndFind;
import static app.ui.AppUtils.joinBuffers;
import static app.ui.AppUtils.newBuilderWith;
import static app.ui.AppUtils.setDefaultWebClient;

/**
 * Views are public fields so the static hideResult and showResult can reach them through the
 * instance passed in; every one of them is null until onCreateView runs.
 */
public class CoinFragment extends Fragment {
    /**
     * Banner ad for this screen, found through AppUtils.navigateAndFind and given a request in
     * onCreateView.
     */
    public AdView adView;
    /**
     * Chooses the number of coins; its selected string picks the branch in the count listener, in
     * showResult and in getOutcomes.
     */
    public Spinner countSpinner;
    /**
     * Chooses the event; its items come from getOutcomes and its selected text is matched exactly
     * against the labels compared in showResult.
     */
    public Spinner outcomeSpinner;
    /**
     * Shows the worked result or an error message; it is set to GONE and emptied whenever an input
     * changes.
     */
    public WebView webView;
    /**
     * Shows the list of possible outcomes for the current coin count, reloaded on each count
     * selection.
     */
    public WebView webView2;


    /**
     * Inflates the layout, wires the ad, web views, spinners and listeners, and returns the root
     * view. Order matters: the count spinner needs its adapter before getOutcomes reads its
     * selection, and the listeners capture outcomeOptions and outcomeAdapter so later count
     * changes can refill the event list in place.
     */
    @Override
    public View onCreateView(    LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState
    ) {
        View view= inflater.inflate(R.layout.fragment_coin, container, false);
        // The host activity is cast to MainActivity before it is passed in, so this fragment must
        // be hosted by that activity or the cast throws.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Coins", view,R.id.adView);

        // Despite its name, this array fills the count spinner below; its entries must equal the
        // "1".."4" strings the branches compare, or no branch matches.
        String [] outcomeOptionsArray = getResources().getStringArray(R.array.coin_options);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        final Button btn = (Button) view.findViewById(R.id.btn);
        final Button reset = (Button) view.findViewById(R.id.reset);

        webView = view.findViewById(R.id.wv);
        setDefaultWebClient(webView);

        // The view returned for wv1 is cast to WebView and kept as webView2, which gets its own
        // default client on the next line.
        webView2 = (WebView) configureWebAndFind(webView,true,true,view,R.id.wv1);
        setDefaultWebClient(webView2);


        // The view returned for inputSpinner is cast to Spinner; configureWebAndFind is given
        // webView2 with the same two true flags as the call above.
        countSpinner = (Spinner) configureWebAndFind(webView2,true,true,view,R.id.inputSpinner);

        List<String> countOptions = new ArrayList<String>(Arrays.asList(outcomeOptionsArray));
        ArrayAdapter<String> countAdapter = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item,countOptions);
        countAdapter.setDropDownViewResource(R.layout.spinner_item);
        countSpinner.setAdapter(countAdapter);

        outcomeSpinner = view.findViewById(R.id.inputSpinner1);
        // getOutcomes reads countSpinner's current selection, which exists here only because
        // setting the adapter just above selects its first entry; moving this call before
        // setAdapter would leave no selection to read.
        String [] outcomes =getOutcomes();
        // Copied into an ArrayList because this list is handed to outcomeAdapter and later cleared
        // and refilled by the count listener; the fixed-size list from Arrays.asList could not be
        // cleared.
        List<String> outcomeOptions = new ArrayList<String>(Arrays.asList(outcomes));
        ArrayAdapter<String> outcomeAdapter = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item,outcomeOptions);
        outcomeAdapter.setDropDownViewResource(R.layout.spinner_item);
        outcomeSpinner.setAdapter(outcomeAdapter);




        // Each count change clears the stale result, reloads the possible-outcome list in webView2
        // and refills the event spinner, so the event spinner only offers labels for the new
        // count.
        countSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) countSpinner.getItemAtPosition(position);
                hideResult(CoinFragment.this);
                // Empties webView2 before the new page is built; if no branch below matches, the
                // page loaded afterwards holds only the styling and an empty div.
                webView2.loadDataWithBaseURL ("file:///android_asset/", null, "text/html", "utf-8",null);


                // The branches compare this to exact strings, so any value outside "1".."4" leaves
                // the buffer empty.
                String numberOfCoins = countSpinner.getSelectedItem().toString();
                StringBuffer buffer = new StringBuffer();

                // The listed sample space doubles with each coin: 2, 4, 8 and 16 outcomes for 1 to
                // 4 coins.
                if (numberOfCoins.equals("1")) {
                    appendThreeToBuffer(buffer,
                            "$$ \\cl'myclass'{Possible\\; Outcomes}$$",
                            "$$ \\cl'yellowclass'{Head}$$",
                            "$$ \\cl'yellowclass'{Tail}$$"
                    );

                }
                // Two coins give four ordered outcomes, appended directly as one line after the
                // heading.
                if (numberOfCoins.equals("2")) {
                            buffer.append("$$ \\cl'myclass'{Possible\\; Outcomes}$$");
                            buffer.append( "$$ \\cl'yellowclass'{HH,HT,TH,TT}$$");
                }
                // Eight outcomes for three coins, split over two lines of four.
                if (numberOfCoins.equals("3")) {
                    appendThreeToBuffer(buffer,
                                "$$ \\cl'myclass'{Possible\\; Outcomes}$$",
                                "$$ \\cl'yellowclass'{ HHH,HHT,HTH,HTT}$$",
                                "$$ \\cl'yellowclass'{ TTT,TTH,THT,THH}$$"
                        );

                }
                // Sixteen outcomes need four lines of four; appendFourToBuffer takes the heading
                // and three lines, so the last row is appended separately.
                if (numberOfCoins.equals("4")) {
                    appendFourToBuffer(buffer,
                                "$$ \\cl'myclass'{Possible\\; Outcomes}$$",
                                "$$ \\cl'yellowclass'{ HHHH,HHHT,HHTH,HHTT}$$",
                                "$$ \\cl'yellowclass'{ HTHH,HTHT,HTTH,HTTT}$$",
                                "$$ \\cl'yellowclass'{ THHH,THHT,THTH,THTT}$$"
                        );
                    buffer.append("$$ \\cl'yellowclass'{ TTHH,TTHT,TTTH,TTTT}$$");

                }

                // The inline CSS colours everything inside myclass white and inside yellowclass
                // yellow, matching the \cl class names in the math strings. The stylesheet and
                // script paths are relative, so they resolve against the asset base URL given to
                // loadDataWithBaseURL.
                String head = "<html><body><style>" +
                        "div {background-color: black;" +
                        "overflow-x:scroll;" +
                        "overflow-y:scroll;" +
                        "border: solid red;" +
                        "padding: 2;" +
                        "margin: 2;" +
                        "}" +
                        ".myclass *{ color:white ;}" +
                        ".yellowclass *{ color:yellow ;}" +
                        "</style>" +
                        "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>" +
                        "</body><div>";

                String end = "</div></html>";
                // joinBuffers receives the outcome buffer, a builder seeded with the head and the
                // closing tags; its result is loaded as the whole page.
                String dataToLoad = joinBuffers(buffer,newBuilderWith(head),end);
                webView2.loadDataWithBaseURL ("file:///android_asset/", dataToLoad, "text/html", "utf-8",null);

                // Refill the outcome spinner for the new number of coins
                outcomeOptions.clear();
                // outcomeOptions is the list held by outcomeAdapter, so clearing it, refilling it
                // and calling notifyDataSetChanged updates the event spinner without building a
                // new adapter. For example, switching from 2 to 3 coins replaces five labels with
                // eight.
                outcomeOptions.addAll(Arrays.asList(getOutcomes()));
                outcomeAdapter.notifyDataSetChanged();
            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Changing the event only hides the previous result; the new result is computed when the
        // button is pressed.
        outcomeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideResult(CoinFragment.this);

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The calculate button always clears any old result before building and showing the new
        // one.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown while building the result leaves the result view visible
                // with a plain error message instead of the answer.
                try{
                    hideResult(CoinFragment.this);

                    showResult(CoinFragment.this);


                }catch (Exception e){
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL ("file:///android_asset/", "something went wrong", "text/html", "utf-8",null);
                }

            }
        });
        // Has the same effect as hideResult: it hides the result view and loads null data into it.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL ("file:///android_asset/", null, "text/html", "utf-8",null);
            }
        });


        return view;
    }
    // Hides the result view and clears its content
    public static void hideResult(CoinFragment coinFragment){
        // Static, so the listeners call it with CoinFragment.this; it needs webView to have been
        // assigned by onCreateView.
        coinFragment.webView.setVisibility(View.GONE);
        coinFragment.webView.loadDataWithBaseURL ("file:///android_asset/", null, "text/html", "utf-8",null);
    }
    /**
     * Builds the worked answer for the chosen coin count and event from fixed strings, then shows
     * it in webView. Each branch follows the same shape: the sample space and its size, the
     * expected event, the favourable outcomes and their count, the general formula, the fraction
     * with f_ and t_ filled in, and P(A) with a precomputed decimal put in place of r_. A count
     * outside "1".."4" or an unmatched label adds nothing, giving an empty framed page.
     */
    public static void showResult(CoinFragment coinFragment){
        String selection = null;
        StringBuffer buffer = new StringBuffer();
        // Both spinner values come from getSelectedItem().toString(), so each spinner must have a
        // selected item when the button is pressed.
        String numberOfCoins = coinFragment.countSpinner.getSelectedItem().toString();
        selection = coinFragment.outcomeSpinner.getSelectedItem().toString();


        // With one coin, the selected label (Head or Tail) goes into the text through the e_
        // placeholder without being compared; either face is 1 favourable of 2, so P(A) is 0.5.
        if (numberOfCoins.equals("1")) {

            String format = "$$ \\cl'yellowclass'{Possible\\; Outcomes:Head, Tail - (2)}$$";
            String prob = "$$ \\cl'yellowclass'{P(A) = r_}$$";
            String resultReplace = "r_";
            String fav = "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > e_ - (1)}$$";
            String exp = "$$ \\cl'myclass'{Expected\\; Event: e_}$$";
            String replace = "e_";
            String prob_format = "$$ \\cl'myclass'{P(A) = f_/t_}$$";
            // count_1 and count_2 fill the f_ and t_ placeholders below, giving P(A) = 1/2.
            String count_1 = "1";
            String count_2 = "2";
            String defProbo = "$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$";

            appendReplaceFromBuffer(buffer,
                                format,
                                exp,
                                replace,selection
                        );
            appendReplaceAndSuffix(fav,
                                replace,
                                selection,
                                buffer,
                                defProbo
                        );
            // The fraction string already has f_ and t_ replaced before the call, leaving r_ in
            // prob to take the literal "0.5"; the decimal is written, not computed from the
            // fraction.
            appendReplaceFromBuffer(buffer,
                                prob_format.replace("f_",count_1).replace("t_",count_2),
                                prob,
                                resultReplace,"0.5"
                        );

        }
        // Two coins give 4 outcomes. Each event branch hard-codes its favourable count and
        // decimal; for example, at least one head is HH, HT and TH, so 3/4 = 0.75.
        if (numberOfCoins.equals("2")) {

            buffer.append("$$ \\cl'myclass'{Possible\\; Outcomes - (4)}$$");
            buffer.append("$$ \\cl'yellowclass'{HH,HT,TH,TT}$$");

            // Labels are compared with "literal".equals(selection), so a null selection matches
            // nothing; each label must match the getOutcomes text exactly.
            if ("All Heads".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                    "$$ \\cl'myclass'{Expected\\; Event: All\\; Heads}$$",
                                    "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HH - (1)}$$",
                                    "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                // The chained replace turns the template into P(A) = 1/4 before the helper
                // receives it.
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "4"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.25"
                        );


            }
            if ("All Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: All\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > TT - (1)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "4"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.25"
                        );


            }
            // One head and one tail happens two ways, HT and TH, giving 2/4 = 0.5.
            if ("1 Head, 1 Tail".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: 1 \\;Head, 1\\; Tail}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HT,TH - (2)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "2").replace("t_", "4"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.5"
                        );

            }
            if ("At-least 1 Head".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: At-least\\; 1\\; Head}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HH, HT,TH - (3)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "3").replace("t_", "4"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.75"
                        );

            }

            if ("At-least 1 Tail".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: At-least\\; 1\\; Tail}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HT,TH,TT - (3)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "3").replace("t_", "4"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.75"
                        );
            }
        }
        // Three coins give 8 outcomes. Exact counts follow C(3,k); for example, one head with two
        // tails happens 3 ways, so 3/8 = 0.375.
        if (numberOfCoins.equals("3")) {

            appendThreeToBuffer(buffer,
                            "$$ \\cl'myclass'{Possible\\; Outcomes - (8)}$$",
                            "$$ \\cl'yellowclass'{ HHH,HHT,HTH,HTT}$$",
                            "$$ \\cl'yellowclass'{ TTT,TTH,THT,THH}$$"
                    );

            // Only HHH qualifies, so 1/8 = 0.125.
            if ("All Heads".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: All\\; Heads}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HHH - (1)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "8"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.125"
                        );


            }
            if ("All Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: All\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > TTT - (1)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "8"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.125"
                        );


            }
            if ("1 Head, 2 Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: 1 \\;Head, 2\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HTT,TTH,THT - (3)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "3").replace("t_", "8"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.375"
                        );

            }
            if ("2 Heads, 1 Tail".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: 2 \\;Heads, 1\\; Tail}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HHT,HTH,THH - (3)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "3").replace("t_", "8"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.375"
                        );

            }
            // Instead of listing seven outcomes, this branch uses the complement: TTT is the only
            // outcome with no head, so P'(A) = 1/8 = 0.125 and P(A) = 1 - 0.125 = 0.875.
            if ("At-least 1 Head".equals(selection)) {
                appendFourToBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event,P(A): At-least\\; 1\\; Head}$$",
                                "$$ \\cl'yellowclass'{Complete\\; Event,P'(A): All \\;Tails}$$",
                                "$$ \\cl'myclass'{Favourable\\; Outcomes \\; for\\; P'(A)- > TTT - (1)}$$",
                                "$$ \\cl'myclass'{P'(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P'(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "8"),
                                "$$ \\cl'yellowclass'{P'(A) = r_}$$","r_", "0.125"
                        );

                // The complement result is fixed text; changing the P'(A) numbers above does not
                // update these two lines.
                buffer.append("$$ \\cl'yellowclass'{P(A) = 1 - P'(A) = 1- 0.125}$$");
                buffer.append("$$ \\cl'yellowclass'{P(A) =0.875}$$");

            }
            // At least two heads means exactly two (3 ways) or three (1 way): 4 of 8, which is
            // 0.5.
            if ("At-least 2 Heads".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: At-least\\; 2\\; Heads}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HHH,HHT,HTH,THH - (4)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "4").replace("t_", "8"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.5"
                        );

            }
            // Mirrors the at-least-one-head case, with HHH as the only outcome lacking a tail,
            // ending at 0.875.
            if ("At-least 1 Tail".equals(selection)) {
                appendFourToBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event,P(A): At-least\\; 1\\; Tail}$$",
                                "$$ \\cl'yellowclass'{Complete\\; Event,P'(A): All \\;Heads}$$",
                                "$$ \\cl'myclass'{Favourable\\; Outcomes \\; for\\; P'(A)- > HHH - (1)}$$",
                                "$$ \\cl'myclass'{P'(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P'(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "8"),
                                "$$ \\cl'yellowclass'{P'(A) = r_}$$","r_", "0.125"
                        );

                // The subtraction line, the r_ placeholder, "0.125" and the final P(A) = 0.875
                // line are all handed to appendReplaceAndSuffix together.
                appendReplaceAndSuffix("$$ \\cl'yellowclass'{P(A) = 1 - P'(A) = 1- 0.125}$$",
                                "r_",
                                "0.125",
                                buffer,
                                "$$ \\cl'yellowclass'{P(A) =0.875}$$");

            }
            // Two or three tails means HTT, TTH and THT plus TTT: 4 of 8, which is 0.5.
            if ("At-least 2 Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: At-least\\; 2\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HTT,TTT,TTH,THT - (4)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "4").replace("t_", "8"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.5"
                        );
            }
        }
        // Four coins give 16 outcomes. Exact counts follow C(4,k) = 1, 4, 6, 4, 1 for k heads; for
        // example, two heads and two tails is 6/16 = 0.375.
        if (numberOfCoins.equals("4")) {

            appendFourToBuffer(buffer,
                            "$$ \\cl'myclass'{Possible\\; Outcomes - (16)}$$",
                            "$$ \\cl'yellowclass'{ HHHH,HHHT,HHTH,HHTT}$$",
                            "$$ \\cl'yellowclass'{ HTHH,HTHT,HTTH,HTTT}$$",
                            "$$ \\cl'yellowclass'{ THHH,THHT,THTH,THTT}$$");
            // The fifth row of outcomes is appended on its own because appendFourToBuffer takes
            // only four strings after the buffer.
            buffer.append("$$ \\cl'yellowclass'{ TTHH,TTHT,TTTH,TTTT}$$");

            // Only HHHH qualifies, so 1/16 = 0.0625.
            if ("All Heads".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: All\\; Heads}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > HHHH - (1)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.0625"
                        );


            }
            if ("All Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: All\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes \\; - > TTTT - (1)}$$",
                                "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.0625"
                        );

            }
            // In the four-coin branches, the favourable-outcome list is passed apart from its
            // heading, with the general formula as the last argument. Here it holds 4 outcomes, so
            // 4/16 = 0.25.
            if ("1 Head, 3 Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: 1 \\;Head, 3\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes}$$",
                                "e_", selection
                        );
                appendReplaceAndSuffix("$$ \\cl'yellowclass'{HTTT,THTT,TTHT,TTTH - (4)}$$",
                                "e_",
                                selection,
                                buffer,
                                "$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "4").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.25"
                        );

            }
            if ("2 Heads, 2 Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: 2 \\;Heads, 2\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes}$$",
                                "e_", selection
                        );
                appendReplaceAndSuffix("$$ \\cl'yellowclass'{HHTT,HTHT,HTTH,THHT,THTH,TTHH - (6)}$$",
                                "e_",
                                selection,
                                buffer,
                                "$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "6").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.375"
                        );

            }
            // Three heads and one tail happens 4 ways, the same count as the reverse case, so
            // 0.25.
            if ("3 Heads, 1 Tail".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: 3 \\;Heads, 1\\; Tail}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes}$$",
                                "e_", selection
                        );
                appendReplaceAndSuffix("$$ \\cl'yellowclass'{HHHT, HHTH, HTHH,THHH - (4)}$$",
                                "e_",
                                selection,
                                buffer,
                                "$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "4").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.25"
                        );

            }
            // Uses the complement again: only TTTT has no head, so P'(A) = 1/16 = 0.0625 and P(A)
            // = 1 - 0.0625 = 0.9375.
            if ("At-least 1 Head".equals(selection)) {
                appendFourToBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event,P(A): At-least\\; 1\\; Head}$$",
                                "$$ \\cl'yellowclass'{Complete\\; Event,P'(A): All \\;Tails}$$",
                                "$$ \\cl'myclass'{Favourable\\; Outcomes \\; for\\; P'(A)- > TTTT - (1)}$$",
                                "$$ \\cl'myclass'{P'(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );

                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P'(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P'(A) = r_}$$","r_", "0.0625"
                        );


                buffer.append("$$ \\cl'yellowclass'{P(A) = 1 - P'(A) = 1- 0.0625}$$");
                buffer.append("$$ \\cl'yellowclass'{P(A) =0.9375}$$");


            }
            // At least two heads sums C(4,2)+C(4,3)+C(4,4) = 6+4+1 = 11, so 11/16 = 0.6875; the
            // eleven outcomes are split across two strings of five and six.
            if ("At-least 2 Heads".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: At-least\\; 2\\; Heads}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes}$$",
                                "e_", selection
                        );
                appendReplaceFromBuffer(buffer,"$$ \\cl'yellowclass'{HHHH,HHHT,HHTH,HHTT,HTHH,}$$".replace(
                                "e_",
                                selection
                        ),
                        "$$ \\cl'yellowclass'{HTHT,HTTH,THHH,THHT,THTH,TTHH - (11)}$$",
                        "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "11").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.6875"
                        );

            }
            // At least three heads is 4 + 1 = 5 outcomes, so 5/16 = 0.3125.
            if ("At-least 3 Heads".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: At-least\\; 3\\; Heads}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes}$$",
                                "e_", selection
                        );
                appendReplaceAndSuffix("$$ \\cl'yellowclass'{HHHH, HHHT,HHTH,HTHH,THHH - (5)}$$",
                                "e_",
                                selection,
                                buffer,
                                "$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "5").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.3125"
                        );

            }
            // Mirrors the at-least-one-head case, with HHHH as the only outcome lacking a tail,
            // ending at 0.9375.
            if ("At-least 1 Tail".equals(selection)) {

                appendFourToBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event,P(A): At-least\\; 1\\; Tail}$$",
                                "$$ \\cl'yellowclass'{Complete\\; Event,P'(A): All \\;Heads}$$",
                                "$$ \\cl'myclass'{Favourable\\; Outcomes \\; for\\; P'(A)- > HHHH - (1)}$$",
                                "$$ \\cl'myclass'{P'(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P'(A) = f_/t_}$$"
                                .replace("f_", "1").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P'(A) = r_}$$","r_", "0.0625"
                        );

                buffer.append("$$ \\cl'yellowclass'{P(A) = 1 - P'(A) = 1- 0.0625}$$");
                buffer.append("$$ \\cl'yellowclass'{P(A) =0.9375}$$");

            }
            // Symmetric to at least two heads: 11 of the 16 outcomes have two or more tails, so
            // 0.6875.
            if ("At-least 2 Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: At-least\\; 2\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes}$$",
                                "e_", selection
                        );
                appendReplaceFromBuffer(buffer,"$$ \\cl'yellowclass'{HHTT,HTHT,HTTH,HTTT,THHT,}$$".replace(
                                "e_",
                                selection
                        ),"$$ \\cl'yellowclass'{THTH,THTT,TTHH,TTHT,TTTH,TTTT - (11)}$$",
                        "e_", selection
                        );
                buffer.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$");
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "11").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.6875"
                        );
            }
            // Three or four tails is 4 + 1 = 5 outcomes, so 0.3125.
            if ("At-least 3 Tails".equals(selection)) {
                appendReplaceFromBuffer(buffer,
                                "$$ \\cl'myclass'{Expected\\; Event: At-least\\; 3\\; Tails}$$",
                                "$$ \\cl'yellowclass'{Favourable\\; Outcomes}$$",
                                "e_", selection
                        );
                appendReplaceAndSuffix("$$ \\cl'yellowclass'{HTTT,THTT,TTHT,TTTH,TTTT - (5)}$$",
                                "e_",
                                selection,
                                buffer,
                                "$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/{Total\\; Number\\; of \\;Outcomes}}$$"
                        );
                appendReplaceFromBuffer(buffer, "$$ \\cl'myclass'{P(A) = f_/t_}$$"
                                .replace("f_", "5").replace("t_", "16"),
                                "$$ \\cl'yellowclass'{P(A) = r_}$$","r_", "0.3125"
                        );

            }
        }

        // The same page shell as in the count listener, plus newlines; the two copies must be
        // changed together if the styling or asset paths change.
        String head = "<html>\n" +
                "<body>\n<style>" +
                "div {background-color: black;" +
                "overflow-x:scroll;" +
                "overflow-y:scroll;" +
                "border: solid red;" +
                "padding: 2;" +
                "margin: 2;" +
                "}" +
                ".myclass *{ color:white ;}" +
                ".yellowclass *{ color:yellow ;}" +
                "</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>"
                ;
        String end = "</div></html>";
        String dataToLoad = joinBuffers(buffer,newBuilderWith(head),end);
        // The view is made visible just before loading, since hideResult left it GONE and empty.
        coinFragment.webView.setVisibility(View.VISIBLE);
        coinFragment.webView.loadDataWithBaseURL ("file:///android_asset/", dataToLoad, "text/html", "utf-8",null);

    }
    /**
     * Returns the event labels for the current coin count. showResult compares against these exact
     * strings, so renaming a label here without renaming its branch leaves that event with no
     * calculation. For any count other than "1".."4" it returns null.
     */
    public final String [] getOutcomes(){
        String numberOfCoins = countSpinner.getSelectedItem().toString();
        String [] outcomes = null;
        if(numberOfCoins.equals("1")){
            // With one coin the labels are the two faces; showResult inserts the chosen one
            // without comparing it.
            outcomes  = new String[]{"Head","Tail"};
        }else if(numberOfCoins.equals("2")){
            // Five events for two coins, each with a matching branch in showResult.
            outcomes = new String[]{"All Heads","All Tails","1 Head, 1 Tail","At-least 1 Head",
                    "At-least 1 Tail"};
        }else if(numberOfCoins.equals("3")){
            // Eight events for three coins, each with a matching branch in showResult.
            outcomes = new String[]{"All Heads","At-least 1 Head", "At-least 2 Heads","1 Head, 2 Tails","2 Heads, 1 Tail","All Tails",
                    "At-least 1 Tail", "At-least 2 Tails"};
        }else if(numberOfCoins.equals("4")){
            // Eleven events for four coins, each with a matching branch in showResult.
            outcomes = new String[]{"All Heads","At-least 1 Head", "At-least 2 Heads","At-least 3 Heads" ,"1 Head, 3 Tails"
            ,"2 Heads, 2 Tails","3 Heads, 1 Tail","All Tails","At-least 1 Tail","At-least 2 Tails","At-least 3 Tails"};
        }
        return outcomes;
    }



}
