/*
 * Computes and shows the probability of drawing playing cards from a 52-card deck, for one draw or
 * for two draws with or without replacement. onCreateView wires spinners, buttons and two
 * WebViews: wb1 holds a static info panel and wb2 the worked result. Each card choice is a pair of
 * spinner values that the static helpers turn into a count (countCards), a list of deck positions
 * 1–52 (cardIndices) and TeX-like labels. showResult combines these into jqmath display blocks and
 * loads the HTML into wb2. Every spinner change calls hideResult first, so wb2 never shows output
 * for an older selection, and showResult needs every field that onCreateView assigns.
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
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.math.MatrixOperations;
import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields are public because the static showResult and hideResult read them through the fragment
 * passed in as a parameter rather than through this.
 */
public class CardsFragment extends Fragment {

 /**
  * adView comes from AppUtils.navigateAndFind. inputSpinner picks the number of draws: the option
  * "1" means a single draw, and any other option means two.
  */
 public AdView adView; public Spinner inputSpinner  ;
   /**
    * wb2 displays the computed steps. hideResult and the reset button hide and empty it;
    * showResult and the error path show it.
    */
   public WebView wb2  ;
   /**
    * infoBtn toggles wb1 and swaps its own label to match.
    */
   public Button infoBtn ;
   /**
    * s1 and s2 describe the first card (event A), and s3 and s4 the second (event B). The options
    * in s2 and s4 are rebuilt whenever s1 or s3 changes.
    */
   public Spinner s1 ,s2, s3 ,s4 ;

 /**
  * wb1 shows the static deck summary built at the end of onCreateView.
  */
 public WebView wb1 ;

   /**
    * These four layouts are shown or hidden together by the inputSpinner listener.
    */
   public LinearLayout layout1  ;
   public LinearLayout layout2  ;
   public LinearLayout layout3  ;
   public LinearLayout layout4  ;


  /**
   * Builds the view in a fixed order: views are looked up, spinners get adapters, listeners are
   * attached, and then wb1 gets its HTML. The listeners capture final local lists and adapters, so
   * those must be created before the listeners that use them.
   */
  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

      View rootView = inflater.inflate(R.layout.fragment_cards, container, false);

      // The AdView lookup goes through AppUtils with the fragment's own activity, so the
      // hosting activity must be a MainActivity when this view is created.
      adView  = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Cards", rootView, R.id.adView);
      infoBtn = (Button) rootView.findViewById(R.id.basic_btn );

      layout1 = (LinearLayout) rootView.findViewById(R.id.firstLayout );
      layout2 = (LinearLayout) rootView.findViewById(R.id.secondLayout );
      layout3 = (LinearLayout) rootView.findViewById(R.id.replaceLayout );
      layout4 = (LinearLayout) rootView.findViewById(R.id.secondCardLayout );

     // The listener reads wb1, which is assigned further down this method. That works because a
     // click can only arrive after onCreateView has returned.
     infoBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Visibility alone holds the state, so the label stays in step with wb1 without a
          // separate flag.
          if(wb1.getVisibility()==View.VISIBLE){
            wb1.setVisibility(View.GONE);
            infoBtn.setText("Click to View Basic Info");
          }
          else {
            infoBtn.setText("Click to Hide Basic Info");
            wb1.setVisibility(View.VISIBLE);
          }
        }
      });

    // Which of the card, face_card or card_any arrays fills s2 and s4 depends on the s1 and s3
    // choices.
    String[] arraySpinnerInput1 = this.getResources().getStringArray(R.array.card_options);
    String[] arraySpinner1 = this.getResources().getStringArray(R.array.card_type);
    // These are final so the s1 and s3 listeners can refill the second spinners from them.
    final String[] arraySpinner2 = this.getResources().getStringArray(R.array.card) ;
    final String[] arraySpinnerFace = this.getResources().getStringArray(R.array.face_card) ;
    final String[] arraySpinnerAll = this.getResources().getStringArray(R.array.card_any) ;

    String[] arraySpinnerReplace = this.getResources().getStringArray(R.array.yes_no_options) ;


      AdRequest adRequest = AppUtils.buildAdRequest();

      // Start loading the ad in the background.
      adView.loadAd(adRequest);



      // b runs the calculation and b1 clears the result.
      Button b = (Button) rootView.findViewById(R.id.btn );
      Button b1 = (Button) rootView.findViewById(R.id.reset );

    // wb2 is assigned first because the next lookup passes wb2 to AppUtils.configureWebAndFind,
    // which returns the view with id wv1.
    wb2 = (WebView) rootView.findViewById(R.id.wv );
    AppUtils.setDefaultWebClient(wb2);


      wb1 = (WebView) AppUtils.configureWebAndFind(wb2, true, true, rootView, R.id.wv1);

      AppUtils.setDefaultWebClient(wb1);

       // The same chaining continues: configureWebAndFind receives wb1 and returns the input
       // spinner, so wb1 must already be set.
       inputSpinner = (Spinner) AppUtils.configureWebAndFind(wb1, true, true, rootView, R.id.inputSpinner);

    List<String> list5 = new ArrayList<String>(Arrays.asList(arraySpinnerInput1));
    ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_item, list5);
    dataAdapter5.setDropDownViewResource(R.layout.spinner_item);
    inputSpinner.setAdapter(dataAdapter5);

    s1 = (Spinner) rootView.findViewById(R.id.firstCardSpinner1 );


    List<String> list = new ArrayList<String>(Arrays.asList(arraySpinner1));
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_item, list);
    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
    s1.setAdapter(dataAdapter);

    s2 = (Spinner) rootView.findViewById(R.id.firstCardSpinner2 );


    // ArrayAdapter keeps a reference to the list it is given, so the s1 listener can clear and
    // refill list2 in place and then notify dataAdapter2. The ArrayList copy is required because
    // Arrays.asList returns a fixed-size list whose clear throws UnsupportedOperationException.
    final List<String> list2 = new ArrayList<String>(Arrays.asList(arraySpinner2));
    final ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_item, list2);
    dataAdapter2.setDropDownViewResource(R.layout.spinner_item);

    s2.setAdapter(dataAdapter2);

    s3 = (Spinner) rootView.findViewById(R.id.secondCardSpinner1 );


    // s3 gets its own list and adapter, so the two category spinners never share adapter state.
    List<String> list3 = new ArrayList<String>(Arrays.asList(arraySpinner1));
    ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_item, list3);
    dataAdapter3.setDropDownViewResource(R.layout.spinner_item);
    s3.setAdapter(dataAdapter3);

    s4 = (Spinner) rootView.findViewById(R.id.secondCardSpinner2 );


    // list4 backs s4's adapter and is refilled by the s3 listener, just as list2 is for s2.
    final List<String> list4 = new ArrayList<String>(Arrays.asList(arraySpinner2));
    final ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_item, list4);
    dataAdapter4.setDropDownViewResource(R.layout.spinner_item);

    s4.setAdapter(dataAdapter4);

    // Its options come from yes_no_options. showResult compares the selected value with the
    // literal strings "Yes" and "No".
    replaceSpinner = (Spinner) rootView.findViewById(R.id.replaceSpinner );


    List<String> list6 = new ArrayList<String>(Arrays.asList(arraySpinnerReplace));
    ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_item, list6);
    dataAdapter6.setDropDownViewResource(R.layout.spinner_item);
    replaceSpinner.setAdapter(dataAdapter6);

    // Changing the number of draws hides any old result, then shows or hides the four layouts as a
    // group.
    inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        hideResult( CardsFragment.this );

        String string = (String)inputSpinner.getItemAtPosition(position);

        // Only the exact option "1" hides the layouts. Every other option shows them, so two-draw
        // mode needs no check of its own here.
        int visibility = string.equals("1") ? View.GONE : View.VISIBLE ;

        layout1.setVisibility( visibility );
        layout2.setVisibility( visibility );
        layout3.setVisibility( visibility );
        layout4.setVisibility( visibility );



      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }

    });


    // When the first card's category changes, s2's options are replaced: face ranks for "Face
    // Card", the card_any array for "Any", and the general card array for every other choice.
    s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        String string = (String)s1.getItemAtPosition(position);

        hideResult( CardsFragment.this );

        // Clearing first keeps old options from piling up. The adapter is told only once, after
        // the new items are in place.
        list2.clear();

        if(string.equals("Face Card" ))
          list2.addAll(Arrays.asList(arraySpinnerFace));
        else if(string.equals("Any" ))
          list2.addAll(Arrays.asList(arraySpinnerAll));
        else
          list2.addAll(Arrays.asList(arraySpinner2));

        // Without this call s2 would keep showing stale options even though its backing list has
        // changed.
        dataAdapter2.notifyDataSetChanged();


      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }

    });

    // Mirrors the s1 listener for the second card, refilling list4 behind s4.
    s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        String string = (String)s3.getItemAtPosition(position);
        hideResult( CardsFragment.this );

        list4.clear();

        if(string.equals("Face Card" ))
          list4.addAll(Arrays.asList(arraySpinnerFace));
        else if(string.equals("Any" ))
          list4.addAll(Arrays.asList(arraySpinnerAll));
        else
          list4.addAll(Arrays.asList(arraySpinner2));

          dataAdapter4.notifyDataSetChanged();

      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }

    });



    // s4, s2 and replaceSpinner only need to hide the result, since any new choice makes the shown
    // answer out of date.
    s4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        hideResult( CardsFragment.this );
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }

    });

    s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        hideResult( CardsFragment.this );
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }

    });

    replaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        hideResult( CardsFragment.this );
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }

    });



      // hideResult clears the previous output before showResult builds the new one.
      b.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // Any exception from the calculation, for example a NumberFormatException from
          // rankValue, replaces the output with a short error message instead of escaping the
          // click handler.
          try{

            hideResult( CardsFragment.this );

            showResult( CardsFragment.this );

          }catch (Exception e ){
            wb2.setVisibility(View.VISIBLE);

            wb2.loadDataWithBaseURL("file:///android_asset/","something went wrong",  "text/html","utf-8",null );

          }



        }
      });


      // Reset only hides and empties wb2; the spinner selections stay as they are.
      b1.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          wb2.setVisibility(View.GONE);

          // Loading null data clears the page, so wb2 starts empty the next time it is shown.
          wb2.loadDataWithBaseURL("file:///android_asset/", null,  "text/html","utf-8",null );


        }
      });

   // wb1 is emptied before the info HTML is built and loaded.
   wb1.loadDataWithBaseURL("file:///android_asset/", null,  "text/html","utf-8",null );

   // The info text is plain HTML rather than jqmath, so wb1's page needs no script includes.
   StringBuffer sb = new StringBuffer();

   sb.append("<p style=\"color: black;\">52 cards in <b>4 suits (Clubs, <span style=\"color: red;\">Hearts, Diamonds</span>, and Spades).</b></p>");
   sb.append("<p style=\"color: black;\"><b>Clubs/Spades are black, <span style=\"color: red;\">Hearts/Diamonds are red.</span></b></p>");
   sb.append("<p style=\"color: black;\"><b>Each suit has 13 cards</b>:2-10, Jack, Queen, King (J, Q, K) and and Ace (A) </p>");
   sb.append("<p style=\"color: black;\"><b>King,Queen and Jack(J, Q, K)</b> are Face Cards</p>");



   // AppUtils.joinBuffers receives the body text, a builder holding the opening html, style and
   // div tags, and the closing tags. It returns the page string that is loaded next.
   String s = AppUtils.joinBuffers(sb, AppUtils.newBuilderWith("<html><body><style>div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 2;margin: 2;}</style></body><div>")
    , "</div></html>" );



    wb1.loadDataWithBaseURL("file:///android_asset/",s ,  "text/html","utf-8",null );

      return rootView;
    }

  /**
   * Builds the worked probability for the current selections and loads it into wb2. One draw shows
   * P(A) = count/52. Two draws pick one branch from the replacement choice and from how A and B
   * relate, tested in this order: the same single card without replacement, with replacement, the
   * same pair, A inside B, partial overlap, and no overlap. Each line is a $$...$$ jqmath block,
   * and the \cl'...' markup names CSS classes styled in the page header.
   */
  public static void showResult(CardsFragment cardsFragment) {

    StringBuffer sb  = new StringBuffer();

    String inputVal = cardsFragment.inputSpinner.getSelectedItem().toString();

    String s1Val = cardsFragment.s1.getSelectedItem().toString();
    String s2Val = cardsFragment.s2.getSelectedItem().toString();

    // aCount is the number of deck cards matching A; for example, Red with Any gives 26.
    int aCount = countCards(s1Val, s2Val);

    String aName = cardsFragment.cardDescription(s1Val, s2Val) ;
    String aValObtained = cardsFragment.drawDescription(s1Val, s2Val) ;

    String strPossibleA = cardIndices(s1Val, s2Val).toString();


    // The output starts with an empty display block, and another is appended just before the page
    // is wrapped.
    sb.append("$${}$$");


    // The count passes through its string form into a BigDecimal so the division below is decimal
    // arithmetic.
    BigDecimal aCountDecimal  = new BigDecimal(AppUtils.concatIntString(aCount, "") ) ;

    // P(A) = aCount/52, with scale 5 and HALF_UP passed to the helper. For the 12 face cards,
    // 12/52 = 0.230769... becomes 0.23077.
    BigDecimal a = AppUtils.divideStripToDecimal(aCountDecimal, new BigDecimal(52) , 5 ,  RoundingMode.HALF_UP );

    // Single-draw mode shows only event A.
    if(inputVal.equals("1")) {

      sb.append("$$ \\cl'yellowclass'{" + "Total \\; Cards - (52)}$$");
      sb.append("$$ \\cl'myclass'{ ex_ - > (count_)}$$".replace("count_", aCount + "").replace("ex_", aName));
      sb.append("$$ \\cl'myclass'{P(ex_) = {ex_}/{Total\\;Cards}}$$".replace("ex_", aName));
      // The inner fraction line is built with f_ = aCount and t_ = 52. It is passed to
      // AppUtils.appendReplaceReturnPlain with the label, sb and a, and the returned string
      // replaces r_ in the final yellow line.
      sb.append("$$ \\cl'yellowclass'{P(ex_) = r_}$$"
       .replace("r_", AppUtils.appendReplaceReturnPlain("$$ \\cl'myclass'{P(ex_) = f_/t_}$$".replace("f_", aCount+"" ).replace("t_", "52"), "ex_", aName, sb , a ))
       .replace("ex_", aName));

    }
    else {

      // s3Val is the replacement choice; s30Val is the second card's category spinner.
      String s3Val = cardsFragment.replaceSpinner.getSelectedItem().toString();

      String s30Val = cardsFragment.s3.getSelectedItem().toString();

      String s4Val = cardsFragment.s4.getSelectedItem().toString();

      // cardEqual is true when B names the same two values as A in either order. The first pair is
      // joined through AppUtils.concatTwo and the second by plain string concatenation.
      boolean cardEqual = AppUtils.concatTwo(s1Val, s2Val).equals(s30Val + s4Val) ? true : AppUtils.concatTwo(s1Val, s2Val).equals(s4Val + s30Val);

      // B's label, count and draw text come from the same helpers as A's.
      String bName = cardsFragment.cardDescription(s30Val, s4Val);
      int bCount = countCards(s30Val, s4Val);
      String bValObtained = cardsFragment.drawDescription(s30Val, s4Val);

      String strPossibleB = cardIndices(s30Val, s4Val).toString();

      // abCards holds the cards in both A and B. eventAContains is true when every card of A is
      // also in B.
      List<Integer> abCards = cardIndices(s1Val, s2Val); abCards.retainAll(cardIndices(s30Val, s4Val));

      boolean eventAContains = cardIndices(s30Val, s4Val).containsAll(cardIndices(s1Val, s2Val));

      // P(B) = bCount/52 is used only by the with-replacement branch; every other branch divides
      // by 51.
      BigDecimal bCountDecimal = new BigDecimal(AppUtils.concatIntString(bCount, ""));

      BigDecimal b = AppUtils.divideStripToDecimal(bCountDecimal, new BigDecimal(52), 5, RoundingMode.HALF_UP);

      String result;

      // This is checked first. Without replacement, a single specific card taken in the first draw
      // cannot come up again, so a message is shown instead of a probability. With A = B = King of
      // Heart, aCount is 1 and this branch runs rather than computing 0/51.
      if (cardEqual && aCount == 1 && s3Val.equals("No")) {

        result = ("$$ \\cl'yellowclass'{e_ \\;not \\;available \\;for \\;second \\;draw}$$".replace("e_", bName));

        sb.append(result);


      }
      else if (s3Val.equals("Yes")) {

        // With replacement the draws are independent, so P(A and B) = P(A) × P(B). The product is
        // stripped of trailing zeros and passed through MatrixOperations.roundResult before
        // display. For A = face cards and B = a red Ace: 0.23077 × 0.03846.
        BigDecimal ab = MatrixOperations.roundResult((a.multiply(b)).stripTrailingZeros());
        {
          // Each step prints a yellow event heading followed by its fraction line.
          sb.append("$$ \\cl'yellowclass'{Event \\;A - d_}$$".replace("d_", aValObtained));

          // replaceWithIntPrefix puts aCount into f_ and t_ becomes 52.
          // AppUtils.appendDecimalReplacedPlain then receives a, that line, the r_ placeholder and
          // sb.
          AppUtils.appendDecimalReplacedPlain( a, AppUtils.replaceWithIntPrefix(aCount, "", "$$ \\cl'myclass'{P(A) = {ex_}/{Total\\;Cards} = f_/t_=r_}$$"
           .replace("ex_", aName), "f_").replace("t_", 52 + ""), "r_",  sb);

          sb.append("$$ \\cl'yellowclass'{Event \\;B - d_}$$".replace("d_", bValObtained));
          // The last argument is a suffix line stating the product rule that the next lines apply.
          AppUtils.appendDecimalReplaceSuffix( b, AppUtils.replaceWithIntPrefix(bCount, "", "$$ \\cl'myclass'{P(B) = {ex_}/{Total\\;Cards} = f_/t_=r_}$$"
           .replace("ex_", bName), "f_").replace("t_", 52 + ""), "r_",  sb, "$$ \\cl'myclass'{P(A \\;and \\;B) = P (A \\;∩ \\;B) = P(A) × P(B)}$$");


          // The multiplication line shows a and b. The string returned by the helper, which is
          // given ab, becomes r_ in the yellow result.
          result = ("$$ \\cl'yellowclass'{P(A \\;and \\;B) = r_}$$".replace("r_", AppUtils.appendReplaceReturnDecimal(b, "$$ \\cl'myclass'{P(A \\;and \\;B) = a_ × b_}$$".replace("a_", a.toPlainString()), "b_", sb, ab)));


          sb.append(result);
        }
      } else if (s3Val.equals("No") && cardEqual ) {

        int remCardsCount = countCards(s30Val, s4Val) - 1; // the same card cannot be drawn twice

        BigDecimal remCardsCountDecimal = new BigDecimal(AppUtils.concatIntString(remCardsCount, ""));

        // P(B|A) = (bCount − 1)/51, because the first card left the deck and was one of B's. For A
        // = B = Any King: P(A) = 4/52 = 0.07692, then 3/51 = 0.0588235... rounds to 0.05882.
        BigDecimal remCardsProb = AppUtils.divideStripToDecimal(remCardsCountDecimal, new BigDecimal(51), 5, RoundingMode.HALF_UP);

        // P(A and B) = P(A) × P(B|A), rounded by MatrixOperations.roundResult.
        BigDecimal ab = MatrixOperations.roundResult((a.multiply(remCardsProb)).stripTrailingZeros());
        {
          sb.append("$$ \\cl'yellowclass'{Event \\;A - d_}$$".replace("d_", aValObtained));

          AppUtils.appendDecimalReplaceSuffix( a,  AppUtils.replaceWithIntPrefix(aCount, "", "$$ \\cl'myclass'{P(A) = {ex_}/{Total\\;Cards} = f_/t_=r_}$$"
           .replace("ex_", aName), "f_").replace("t_", 52 + ""), "r_",  sb, "<p style=\"color: red;\"><b>We have now 51 cards as the first card is not replaced.</b></p>" );
          // The heading says "again" because B is the same event as A.
          sb.append("$$ \\cl'yellowclass'{Event \\;B - d_ \\;again}$$".replace("d_", bValObtained));

          AppUtils.appendReplaceAndSuffix("$$ \\cl'myclass'{P(B|A) =r_}$$", "r_", AppUtils.appendReplacePlainReturn( remCardsProb ,AppUtils.replaceWithIntPrefix(remCardsCount, "", "$$ \\cl'myclass'{P(B|A) = {Remaining\\;ex_}/{Remaining\\;Cards\\; Now} = f_/t_=r_}$$".replace("ex_", bName), "f_").replace( "t_", 51+""), "r_", sb) , sb , "$$ \\cl'myclass'{P(A \\;and \\;B) = P (A \\;∩ \\;B) = P(A) × P(B|A)}$$");

          result = ("$$ \\cl'yellowclass'{P(A \\;and \\;B) = r_}$$".replace("r_", AppUtils.appendReplaceReturnDecimal(  remCardsProb, "$$ \\cl'myclass'{P(A \\;and \\;B) = a_ × b_}$$".replace("a_", a.toPlainString()), "b_",  sb, ab)));


          sb.append(result);
        }
      }
      else if (s3Val.equals("No") && eventAContains) {

        // event B includes every card of event A, so one of its cards is already drawn
        int remCardsCount = countCards(s30Val, s4Val) - 1;

        BigDecimal remCardsCountDecimal = new BigDecimal(AppUtils.concatIntString(remCardsCount, ""));

        // Example: A = King of Heart (1 card) and B = the 12 face cards. A lies inside B, so 11 of
        // B's cards remain among 51: 11/51 = 0.215686... becomes 0.21569.
        BigDecimal remCardsProb = AppUtils.divideStripToDecimal(remCardsCountDecimal, new BigDecimal(51), 5, RoundingMode.HALF_UP);

        BigDecimal ab = MatrixOperations.roundResult((a.multiply(remCardsProb)).stripTrailingZeros());
        {
          sb.append("$$ \\cl'yellowclass'{Event \\;A - d_}$$".replace("d_", aValObtained));

          AppUtils.appendDecimalReplaceSuffix( a,  AppUtils.replaceWithIntPrefix(aCount, "", "$$ \\cl'myclass'{P(A) = {ex_}/{Total\\;Cards} = f_/t_=r_}$$"
           .replace("ex_", aName), "f_").replace("t_", 52 + ""), "r_",  sb, "<p style=\"color: red;\"><b>We have now 51 cards as the first card is not replaced.</b></p>" );
          // Unlike the same-pair branch, this heading has no "again", since B differs from A.
          sb.append("$$ \\cl'yellowclass'{Event \\;B - d_}$$".replace("d_", bValObtained));

          AppUtils.appendReplaceAndSuffix("$$ \\cl'myclass'{P(B|A) =r_}$$", "r_", AppUtils.appendReplacePlainReturn( remCardsProb ,AppUtils.replaceWithIntPrefix(remCardsCount, "", "$$ \\cl'myclass'{P(B|A) = {Remaining\\;ex_}/{Remaining\\;Cards\\; Now} = f_/t_=r_}$$".replace("ex_", bName), "f_").replace( "t_", 51+""), "r_", sb) , sb , "$$ \\cl'myclass'{P(A \\;and \\;B) = P (A \\;∩ \\;B) = P(A) × P(B|A)}$$");

          result = ("$$ \\cl'yellowclass'{P(A \\;and \\;B) = r_}$$".replace("r_", AppUtils.appendReplaceReturnDecimal(  remCardsProb, "$$ \\cl'myclass'{P(A \\;and \\;B) = a_ × b_}$$".replace("a_", a.toPlainString()), "b_",  sb, ab)));


          sb.append(result);
        }
      }
        else if(s3Val.equals("No") && !abCards.isEmpty()){

          // A and B share cards: the first card may or may not be one of B's
          int remCardsCount = countCards(s30Val, s4Val);

          // This is every one of B's cards, for the case where the first card was outside B.
          BigDecimal remCardsCountDecimal = new BigDecimal(AppUtils.concatIntString(remCardsCount, ""));

          // P(B1|A) = bCount/51.
          BigDecimal remCardsProb = AppUtils.divideStripToDecimal(remCardsCountDecimal, new BigDecimal(51), 5, RoundingMode.HALF_UP);



          // Scenario (i) is weighted by P(A-B), the first card being in A but not in B.
          BigDecimal a1 = AppUtils.divideStripToDecimal(new BigDecimal(aCount - abCards.size()), new BigDecimal(52), 5, RoundingMode.HALF_UP);

          // aaandb = P(A−B) × bCount/51, the weight of scenario (i). Example: A = red cards (26)
          // and B = face cards (12) share the 6 red face cards. P(A−B) = 20/52 = 0.38462 and
          // P(B1|A) = 12/51 = 0.23529.
          BigDecimal aaandb = MatrixOperations.roundResult(( a1.multiply(remCardsProb)).stripTrailingZeros());


          {
            sb.append("$$ \\cl'yellowclass'{Event \\;A - d_}$$".replace("d_", aValObtained));

            // This line shows the full P(A) built from a, while the scenario lines below use the
            // split weights a1 and b2.
            AppUtils.appendDecimalReplaceSuffix( a, AppUtils.replaceWithIntPrefix(aCount, "", "$$ \\cl'myclass'{P(A) = {ex_}/{Total\\;Cards} = f_/t_=r_}$$"
             .replace("ex_", aName), "f_").replace("t_", 52 + ""), "r_",  sb, "<p style=\"color: red;\"><b>We have now 51 cards as the first card is not replaced.</b></p>" );



            // The first card, one of A's, may or may not belong to B. The two cases are
            // computed separately, as B1 and B2, and then added together.
            sb.append("<p style=\"color: red;\"><b>There are two scenarios now</b></p>");

            // bValObtained with "Draw" removed names B's cards inside the two scenario
            // descriptions.
            sb.append("$$ \\cl'myclass'{(i)\\;ex_ \\;is\\; not\\; selected\\; in \\;first\\; draw}$$".replace("ex_", bValObtained.replace("Draw", "")));
            AppUtils.appendReplaceAndSuffix("$$ \\cl'myclass'{(ii)\\;ex_ \\;is\\; selected\\; in \\;first\\; draw}$$", "ex_", bValObtained.replace("Draw", ""),   sb, "$${}$$");

            sb.append("$$ \\cl'yellowclass'{Event \\;B1 - d_ ,when }$$".replace("d_", bValObtained  ));
            sb.append("$$ \\cl'yellowclass'{ex_ \\;is\\; not\\; selected\\; in \\;first\\; draw}$$".replace("ex_", bValObtained.replace("Draw", "")));
            // The count aCount − |A∩B| and a1 are printed here as P(A−B) rather than recomputed.
            sb.append("$$ \\cl'myclass'{P(A-B) = f_/52 = r_}$$".replace("f_", (aCount - abCards.size()) + "").replace("r_", a1.toPlainString()));

            AppUtils.appendReplaceAndSuffix("$$ \\cl'myclass'{P(B1|A) =r_}$$", "r_", AppUtils.appendReplacePlainReturn( remCardsProb ,AppUtils.replaceWithIntPrefix(remCardsCount, "", "$$ \\cl'myclass'{P(B1|A) = {ex_}/{Remaining\\;Cards\\; Now} = f_/t_=r_}$$".replace("ex_", bName), "f_").replace( "t_", 51+""), "r_",  sb) ,  sb  , "$$ \\cl'myclass'{P(A \\;and \\;B1) = P (A \\;∩ \\;B1) = P(A-B) × P(B1|A)}$$");


            result = ("$$ \\cl'yellowclass'{P(A \\;and \\;B1) = r_}$$".replace("r_", AppUtils.appendReplaceReturnDecimal(  remCardsProb, "$$ \\cl'myclass'{P(A \\;and \\;B1) = a_ × b_}$$".replace("a_", a1.toPlainString()), "b_",  sb, aaandb)));

            sb.append(result);


            // In the second scenario the first card was one of B's, so one fewer remains; it is
            // weighted by P(A∩B), the first card being in both A and B.
            int remCardsCount3 = countCards(s30Val, s4Val) - 1;
            BigDecimal remCardsCountDecimal3 = new BigDecimal(AppUtils.concatIntString(remCardsCount3, ""));

            // P(B2|A) = (bCount − 1)/51; in the example, 11/51 = 0.21569.
            BigDecimal remCardsProb3 = AppUtils.divideStripToDecimal(remCardsCountDecimal3, new BigDecimal(51), 5, RoundingMode.HALF_UP);
            // b2 = |A∩B|/52, which is P(A∩B); in the example, 6/52 = 0.11538. The two weights a1
            // and b2 together make up P(A): 20/52 + 6/52 = 26/52.
            BigDecimal b2 = AppUtils.divideStripToDecimal(new BigDecimal(abCards.size()), new BigDecimal(52), 5, RoundingMode.HALF_UP);
            // aaandb3 = P(A∩B) × P(B2|A), the weight of scenario (ii).
            BigDecimal aaandb3 = MatrixOperations.roundResult((b2.multiply(remCardsProb3)).stripTrailingZeros());


            sb.append("$${}$$");
            sb.append("$$ \\cl'yellowclass'{Event \\;B2 - d_ ,when }$$".replace("d_", bValObtained  ));
            sb.append("$$ \\cl'yellowclass'{ex_ \\;is\\; selected\\; in \\;first\\; draw}$$".replace("ex_", bValObtained.replace("Draw", "")));
            sb.append("$$ \\cl'myclass'{P(A \\;∩ \\;B) = f_/52 = r_}$$".replace("f_", abCards.size() + "").replace("r_", b2.toPlainString()));

            AppUtils.appendReplaceAndSuffix("$$ \\cl'myclass'{P(B2|A) =r_}$$", "r_", AppUtils.appendReplacePlainReturn( remCardsProb3 ,AppUtils.replaceWithIntPrefix(remCardsCount3, "", "$$ \\cl'myclass'{P(B2|A) = {Remaining\\;ex_}/{Remaining\\;Cards\\; Now} = f_/t_=r_}$$".replace("ex_", bName), "f_").replace( "t_", 51+""), "r_",  sb) ,  sb  , "$$ \\cl'myclass'{P(A \\;and \\;B2) = P (A \\;∩ \\;B2) = P(A \\;∩ \\;B) × P(B2|A)}$$");



            AppUtils.appendReplaceAndSuffix("$$ \\cl'yellowclass'{P(A \\;and \\;B2) = r_}$$", "r_", AppUtils.appendReplaceReturnDecimal(remCardsProb3, "$$ \\cl'myclass'{P(A \\;and \\;B2) = a_ × b_}$$".replace("a_", b2.toPlainString()), "b_",  sb, aaandb3) , sb , "$${}$$"  );


            {
              // The answer is the sum of the two scenario probabilities.
              sb.append("$$ \\cl'myclass'{Probability = P(A \\;and \\;B1)+ P(A \\;and \\;B2)}$$");

             // The sum aaandb3 + aaandb is computed here, stripped of trailing zeros, and placed
             // in r_, with aaandb in r1_. The r2_ slot is handed to
             // AppUtils.appendDecimalReplacedPlain with aaandb3 and sb. Replacing r_ first leaves
             // r1_ and r2_ untouched, since neither contains the substring r_.
             AppUtils.appendDecimalReplacedPlain(aaandb3, "$$ \\cl'yellowclass'{Probability = r1_+r2_ = r_}$$"
              .replace("r_", aaandb3.add(aaandb ).stripTrailingZeros().toPlainString()).replace("r1_", aaandb .toPlainString() ), "r2_", sb);

            }

          }

        }
      else if(s3Val.equals("No")  ){

          // A and B share no card, so all of B's cards remain among the 51
          int remCardsCount = bCount;

          BigDecimal remCardsCountDecimal = new BigDecimal(AppUtils.concatIntString(remCardsCount, ""));

          // P(B|A) = bCount/51, since no card of B was drawn. Example: A = Heart cards (13) and B
          // = black cards (26) give 26/51 = 0.509803..., which is 0.50980 to five places.
          BigDecimal remCardsProb = AppUtils.divideStripToDecimal(remCardsCountDecimal, new BigDecimal(51), 5, RoundingMode.HALF_UP);



          // aaandb = P(A) × bCount/51.
          BigDecimal aaandb = MatrixOperations.roundResult(( a.multiply(remCardsProb)).stripTrailingZeros());
        {
          sb.append("$$ \\cl'yellowclass'{Event \\;A - d_}$$".replace("d_", aValObtained));

          AppUtils.appendDecimalReplaceSuffix(a,  AppUtils.replaceWithIntPrefix(aCount, "", "$$ \\cl'myclass'{P(A) = {ex_}/{Total\\;Cards} = f_/t_=r_}$$"
           .replace("ex_", aName), "f_").replace("t_", 52 + ""), "r_",  sb, "<p style=\"color: red;\"><b>We have now 51 cards as the first card is not replaced.</b></p>" );
          sb.append("$$ \\cl'yellowclass'{Event \\;B - d_}$$".replace("d_", bValObtained));
          AppUtils.appendReplaceAndSuffix("$$ \\cl'myclass'{P(B|A) =r_}$$", "r_", AppUtils.appendReplacePlainReturn( remCardsProb ,AppUtils.replaceWithIntPrefix(remCardsCount, "", "$$ \\cl'myclass'{P(B|A) = {ex_}/{Remaining\\;Cards\\; Now} = f_/t_=r_}$$".replace("ex_", bName), "f_").replace( "t_", 51+""), "r_",  sb) , sb  , "$$ \\cl'myclass'{P(A \\;and \\;B) = P (A \\;∩ \\;B) = P(A) × P(B|A)}$$");

          sb.append("$$ \\cl'yellowclass'{P(A \\;and \\;B) = r_}$$".replace("r_", AppUtils.appendReplaceReturnDecimal( remCardsProb, "$$ \\cl'myclass'{P(A \\;and \\;B) = a_ × b_}$$".replace("a_", a.toPlainString()), "b_",  sb, aaandb)));

        }
      }
    }


    String htmlText = AppUtils.joinBuffers( sb.append("$${}$$"), new StringBuilder().append("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 2;margin: 2;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"), "</div></html>");


    cardsFragment.wb2.setVisibility(View.VISIBLE);

    cardsFragment.wb2.loadDataWithBaseURL("file:///android_asset/", htmlText ,  "text/html","utf-8",null );
  }

  /**
   * Hides wb2 and loads null data so no stale result remains. It is static and takes the fragment,
   * so the listeners call it with CardsFragment.this.
   */
  public static void hideResult(CardsFragment cardsFragment) {

    cardsFragment.wb2.setVisibility(View.GONE);

    cardsFragment.wb2.loadDataWithBaseURL("file:///android_asset/", null,  "text/html","utf-8",null );

  }

  /**
   * The Yes/No value of replaceSpinner chooses between the with-replacement branch and the
   * without-replacement branches in showResult.
   */
  public Spinner replaceSpinner;

  /**
   * Maps a rank name to its place within a suit: Ace 1, numbers 2–10 as written, Jack 11, Queen
   * 12, King 13. Any other text goes to Integer.parseInt, which throws NumberFormatException if it
   * is not a decimal integer.
   */
  public static int rankValue(String name){

    if(name.equals("Ace"))return 1;
    if(name.equals("King"))return 13;
    if(name.equals("Queen"))return 12;
    if(name.equals("Jack"))return 11;

    return Integer.parseInt(name);

  }

  /**
   * Returns the deck positions matching the pair. Hearts are 1–13, Diamonds 14–26, Spades 27–39
   * and Clubs 40–52, each ordered Ace to King by rankValue, so red is 1–26, black is 27–52, and
   * face cards sit at 11–13 of each block. Either argument can hold the category, and branches are
   * tried in order; a pair matching none gives an empty list. The new ArrayList may be changed by
   * the caller, as showResult does with retainAll.
   */
  public static List<Integer> cardIndices(String color, String num) {

    String[] faceCard = new String[]{"King", "Queen", "Jack"} ;

    String[] colors = new String[]{"Red", "Black"} ;


       String[] arraySpinnerSuit = new String[]{"Heart", "Spade", "Diamond", "Club"};

        List<String> list2 = Arrays.asList (colors);

        List<String> listFace = Arrays.asList (faceCard);

      List<String> listSuit = Arrays.asList (arraySpinnerSuit);

    List<Integer> list = new ArrayList<>();

    if("Any".equals(color) && "Any".equals(num)) {

      // The loop body is empty. Each update call passes the current index and the list to
      // AppUtils.addIntToList, and its return value becomes the next index.
      for(int i = 1 ; i<=52; i = AppUtils.addIntToList(i, list, i,1   )  ){}
    }
    else if("Any".equals(color) && "Face Card".equals(num) )
    {
      // Face cards are positions 11–13 of every suit block, that is 11–13 plus offsets of 13, 26
      // and 39.
      list.add(11);
      list.add(12);
      list.add(13);
      list.add(24);
      list.add(25);
      list.add(26);
      list.add(37);
      list.add(38);
      list.add(39);
      list.add(50);
      list.add(51);
      list.add(52);
    }

    else if("Any".equals(color) && list2.contains(num) )
    {
      // Any with a colour: red is the Heart and Diamond blocks (1–26), black the Spade and Club
      // blocks (27–52).
      if(num.equals("Red")) {

        for(int i = 1 ; i<=26; i = AppUtils.addIntToList(i, list, i,1  )  ){}

      }
      else
      {
        for(int i = 27 ; i<=52; i = AppUtils.addIntToList(i, list, i,1  )  ){}
      }

    }
    else if("Any".equals(color) && listSuit.contains(num) )
    {
      if(num.equals("Heart"))
      {
        for(int i = 1 ; i<=13; i = AppUtils.addIntToList( i, list, i,1   )  ){}
      }
      else  if(num.equals("Diamond"))
      {
        for(int i = 14 ; i<=26; i = AppUtils.addIntToList(i, list, i,1  )  ){}
      }
      else if(num.equals("Spade"))
      {
        for(int i = 27 ; i<=39; i = AppUtils.addIntToList(i, list, i, 1  )  ){}
      }
      else
      {
        for(int i = 40 ; i<=52; i = AppUtils.addIntToList(i, list, i,1  )  ){}
      }

    }
    else if("Any".equals(color))
    {
      // One rank in every suit steps by 13; Queen gives 12, 25, 38 and 51.
      int i = rankValue(num);

      list.add(i);
      list.add(i+13);
      list.add(i+26);
      list.add(i+39);

    }
    else if("Face Card".equals(color) && "Any".equals(num) )
    {
      list.add(11);
      list.add(12);
      list.add(13);
      list.add(24);
      list.add(25);
      list.add(26);
      list.add(37);
      list.add(38);
      list.add(39);
      list.add(50);
      list.add(51);
      list.add(52);
    }
    else if("Face Card".equals(color) && list2.contains(num) )
    {
      // Face cards of one colour are the face positions of that colour's two suits.
      if(num.equals("Red")) {

        list.add(11);
        list.add(12);
        list.add(13);
        list.add(24);
        list.add(25);
        list.add(26);
      }
      else
      {

        list.add(37);
        list.add(38);
        list.add(39);
        list.add(50);
        list.add(51);
        list.add(52);
      }

    }
    else if("Face Card".equals(num)  && list2.contains(color) )
    {
      // Same as the previous branch with the arguments swapped, so either spinner order gives the
      // same cards.
      if(color.equals("Red")) {

        list.add(11);
        list.add(12);
        list.add(13);
        list.add(24);
        list.add(25);
        list.add(26);
      }
      else
      {

        list.add(37);
        list.add(38);
        list.add(39);
        list.add(50);
        list.add(51);
        list.add(52);
      }

    }
    else if("Face Card".equals(color) && listFace.contains(num) )
    {
      // A face rank across all suits uses the same stepping as the Any branch; King gives 13, 26,
      // 39 and 52.
      int i = rankValue(num);
      list.add(i);
      list.add(i+13);
      list.add(i+26);
      list.add(i+39);

    }
    else if("Face Card".equals(color) && listSuit.contains(num) )
    {
      // A suit's face cards are the last three positions of its block; Spade gives 37–39.
      if(num.equals("Heart")) {

        list.add(11);
        list.add(12);
        list.add(13);
      }
      else if(num.equals("Diamond"))
      {

        list.add(24);
        list.add(25);
        list.add(26);
      }
      else if(num.equals("Spade"))
      {

        list.add(37);
        list.add(38);
        list.add(39);
      }
      else
      {

        list.add(50);
        list.add(51);
        list.add(52);
      }

    }
    else if("Face Card".equals(num) && listSuit.contains(color))
    {
      if(color.equals("Heart")) {

        list.add(11);
        list.add(12);
        list.add(13);
      }
      else if(color.equals("Diamond"))
      {

        list.add(24);
        list.add(25);
        list.add(26);
      }
      else if(color.equals("Spade"))
      {

        list.add(37);
        list.add(38);
        list.add(39);
      }
      else
      {

        list.add(50);
        list.add(51);
        list.add(52);
      }

    }
    else if(list2.contains(color) && "Any".equals(num) )
    {
      if(color.equals("Red")) {

        for(int i = 1 ; i<=26; i = AppUtils.addIntToList( i, list, i,1   )  ){}

      }
      else
      {
        for(int i = 27 ; i<=52; i = AppUtils.addIntToList( i, list, i,1   )  ){}
      }

    }
    else if(list2.contains(color) )
    {
      // One rank in one colour: red keeps the Heart and Diamond copies, black the Spade and Club
      // ones. 7 in black gives 33 and 46.
      int i = rankValue(num);

      if(color.equals("Red")) {
        list.add(i);
        list.add(i+13);
      }

      else
      {
        list.add(i+26);
        list.add(i+39);
      }

    }
    else if(listSuit.contains(color) && "Any".equals(num) )
    {
      if(color.equals("Heart"))
      {
        for(int i = 1 ; i<=13; i =AppUtils.addIntToList(i, list, i,1  )  ){}
      }
      else  if(color.equals("Diamond"))
      {
        for(int i = 14 ; i<=26; i = AppUtils.addIntToList( i, list, i,1  )      ){}
      }
      else if(color.equals("Spade"))
      {
        for(int i = 27 ; i<=39; i = AppUtils.addIntToList( i, list, i,1   )  ){}
      }
      else
      {
        for(int i = 40 ; i<=52; i = AppUtils.addIntToList( i, list, i,1   )  ){}
      }

    }
    else if(listSuit.contains(color) )
    {
      // One rank in one suit is a single position: the rank plus the suit offset of 0, 13, 26 or
      // 39. 5 of Club is 44.
      int i = rankValue(num);

      if(color.equals("Heart"))
      {       list.add(i);
      }
      else  if(color.equals("Diamond"))
      {
        list.add(i+13);
      }
      else if(color.equals("Spade"))
      {
        list.add(i+26);
      }
      else
      {
        list.add(i+39);
      }
    }

    return list;

  }

  /**
   * Builds the TeX-like "Draw ..." phrase for a pair, where \; is a jqmath space. Branches follow
   * the same order as cardIndices, but Any with a colour, a suit or a rank all share one template.
   * A pair matching no branch gives an empty string.
   */
  public String drawDescription(String color, String num){

    String[] faceCard = new String[]{"King", "Queen", "Jack"} ;

    String[] colors = new String[]{"Red", "Black"} ;


        String[] arraySpinnerSuit = new String[]{"Heart", "Spade", "Diamond", "Club"};

        List<String> list2 = Arrays.asList (colors);

        List<String> listFace = Arrays.asList (faceCard);

      List<String> listSuit = Arrays.asList (arraySpinnerSuit);

    if("Any".equals(color) && "Any".equals(num)) {

      return "Draw \\;Any \\; Card";

    }

    else if("Any".equals(color) && "Face Card".equals(num))
    {
      return "Draw \\;a \\;Face \\;Card";
    }

    else if("Any".equals(color))
    {
      // Any with a colour, suit or rank all land here; with num Red the phrase reads Draw a Red
      // Card.
      return "Draw \\;a \\;c_ \\;Card".replace("c_", num)
        ;
    }
    else if("Face Card".equals(color) && "Any".equals(num) )
    {
      return "Draw \\;a \\;Face \\;Card";
    }
    else if("Face Card".equals(color) && list2.contains(num) )
    {
      return "Draw \\;a \\;c_ \\;Color \\;Face \\;Card" .replace("c_", num);
    }
    else if("Face Card".equals(num)  && list2.contains(color) )
    {
      return "Draw \\;a \\;c_ \\;Color \\;Face \\;Card" .replace("c_", color);
    }
    else if("Face Card".equals(color) && listFace.contains(num) )
    {
      return AppUtils.concatTriple("Draw \\;a \\;", num, "\\;Card");
    }
    else if("Face Card".equals(color) && listSuit.contains(num) )
    {
      return "Draw \\;a \\;Face \\;Card\\;  of\\; c_".replace("c_", num );
    }
    else if("Face Card".equals(num) && listSuit.contains(color))
    {
      return "Draw \\;a \\;Face \\;Card\\;  of\\; c_".replace("c_", color );
    }
    else if(list2.contains(color) && "Any".equals(num) )
    {
      return "Draw \\;a \\;c_ \\;Color \\;Card".replace("c_", color);
    }
    else if(list2.contains(color) )
    {
      // A colour with a rank, such as Red and 10, reads Draw a Red Color 10 Card.
      return "Draw \\;a \\;c_ \\;Color \\;ca_\\;Card".replace("c_", color).replace("ca_", num);
    }
    else if(listSuit.contains(color) &&  "Any".equals(num)  )
    {
      return "Draw \\;a \\; c_ \\;Card".replace("c_", color);
    }
    else if(listSuit.contains(color) )
    {
      return "Draw \\;a \\;ca_ \\;  of\\; c_".replace("c_",color ).replace("ca_", num );
    }

    return "";
  }

  /**
   * Returns the shorter label placed inside P(...) and the fraction lines, using the same branch
   * order as drawDescription. A face rank under Face Card is returned as the bare rank name, and
   * an unmatched pair gives an empty string.
   */
  public String cardDescription(String color, String num){

    String[] faceCard = new String[]{"King", "Queen", "Jack"} ;

    String[] colors = new String[]{"Red", "Black"} ;


        String[] arraySpinnerSuit = new String[]{"Heart", "Spade", "Diamond", "Club"};

        List<String> list2 = Arrays.asList (colors);

        List<String> listFace = Arrays.asList (faceCard);

      List<String> listSuit = Arrays.asList (arraySpinnerSuit);

    if("Any".equals(color) && "Any".equals(num)) {

      return "Any \\; Card";

    }

    else if("Any".equals(color) && "Face Card".equals(num))
    {
      return "Face \\;Cards";
    }

    else if("Any".equals(color))
    {
      return "c_ \\;Cards".replace("c_", num)
        ;
    }
    else if("Face Card".equals(color) && "Any".equals(num) )
    {
      return "Any \\; Face \\;Card";
    }
    else if("Face Card".equals(color) && list2.contains(num) )
    {
      return "c_ \\;Color \\;Face \\;Cards" .replace("c_", num);
    }
    else if("Face Card".equals(num)  && list2.contains(color) )
    {
      return "c_ \\;Color \\;Face \\;Cards" .replace("c_", color);
    }
    else if("Face Card".equals(color) && listFace.contains(num) )
    {
      return num;
    }
    else if("Face Card".equals(color) && listSuit.contains(num) )
    {
      return "Face \\;Cards\\;  of\\; c_".replace("c_", num );
    }
    else if("Face Card".equals(num) && listSuit.contains(color))
    {
      return "Face \\;Cards\\;  of\\; c_".replace("c_", color );
    }
    else if(list2.contains(color) && "Any".equals(num) )
    {
      return "c_ \\;Color \\;Cards".replace("c_", color);
    }
    else if(list2.contains(color) )
    {
      return "c_ \\;Color \\;ca_".replace("c_", color).replace("ca_", num);
    }
    else if(listSuit.contains(color) &&  "Any".equals(num)  )
    {
      return "Any \\; c_ \\;Card".replace("c_", color);
    }
    else if(listSuit.contains(color) )
    {
      return "ca_ \\;  of\\; c_".replace("c_",color ).replace("ca_", num );
    }

    return "";
  }

  /**
   * Counts matching cards by branch instead of building the list. For the pairs cardIndices
   * handles, the result matches the size of its list; for example, Face Card with Red gives 6, the
   * six red face positions. Anything reaching the end counts as 1: a suit with a rank, or a pair
   * no earlier branch matched.
   */
  public static int countCards(String color, String num) {

    String[] faceCard = new String[]{"King", "Queen", "Jack"} ;

    String[] colors = new String[]{"Red", "Black"} ;


       String[] arraySpinnerSuit = new String[]{"Heart", "Spade", "Diamond", "Club"};

        List<String> list2 = Arrays.asList (colors);

        List<String> listFace = Arrays.asList (faceCard);

      List<String> listSuit = Arrays.asList (arraySpinnerSuit);

    if("Any".equals(color) && "Any".equals(num)) {

      return 52;  //Drawing Any Card
    }
    else if("Any".equals(color) && "Face Card".equals(num))
    {
      return 12;  //Drawing Face Card
    }

    else if("Any".equals(color) && list2.contains(num))  //all cards of one colour
    {
      return 26;
    }
    else if("Any".equals(color) && listSuit.contains(num))  //all cards of one suit
    {
      return 13;
    }

    else if("Any".equals(color))  //one rank in every suit
    {
      return 4;
    }
    else if("Face Card".equals(color) && "Any".equals(num)) // any face card
    {
      return 12;
    }
    else if("Face Card".equals(color) && list2.contains(num)) // face cards of one colour
    {
      return 6;
    }
    else if("Face Card".equals(num) && list2.contains(color)) // face cards of one colour
    {
      return 6;
    }
    else if("Face Card".equals(color) && listFace.contains(num)) // one face rank in every suit
    {
      return 4;
    }
    else if("Face Card".equals(color) && listSuit.contains(num)) // face cards of one suit
    {
      return 3;
    }
    else if("Face Card".equals(num) && listSuit.contains(color)) // face cards of one suit
    {
      return 3;
    }
    else if(list2.contains(color) && "Any".equals(num) )  //all cards of one colour
    {
      return 26;
    }
    else if(list2.contains(color) )  //one rank in one colour
    {
      // 2 is the given rank in the colour's two suits.
      return 2;
    }

    else if("Any".equals(num) )  //all cards of one suit
    {
      // This is reached by a suit with Any, since a colour with Any has already returned 26.
      return 13;
    }

    return 1;

  }

}
