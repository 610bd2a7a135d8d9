/*
 * Counts how many distinct arrangements, or words, can be formed from the letters of a typed word
 * under one chosen condition, and shows the answer with step-by-step HTML and jqMath formulas in a
 * WebView. onCreateView wires up the input field, an operation spinner, option spinners and two
 * buttons. Each edit to the input rebuilds the option lists behind the spinners, and the solve
 * button calls resetResult and then solve. solve reads the word and the selections, fills
 * letterCounts and vowelsInWord, takes out letters whose places are fixed, and divides factorials
 * from the static factorial and combinations helpers. The fields hold the views and working state
 * that the listeners and the static methods share, so solve needs onCreateView to have assigned
 * them first.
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
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Views and calculation state sit in public fields so that the static resetResult and solve can
 * reach them through the fragment they are given.
 */
public class WordsFragment extends Fragment {
    /**
     * Holds "1" up to the number of distinct letters in the current word. It is the live backing
     * list of the letterSpinner adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    public final List<String> repeatOptions = new ArrayList<>(); //Stores number-of-letters options
    /**
     * Backs gapSpinner. A two-letter word gets only "0"; a longer word gets "1" up to its length
     * minus 2, e.g. "1", "2", "3" for five letters, which is the widest gap that still leaves one
     * letter at each end.
     */
    public final List<String> gapOptions = new ArrayList<>(); //Stores letter gap options
    /**
     * Holds the distinct letters of the uppercased word in alphabetical order. One adapter over
     * this list feeds all five letter spinners, and its size is the n of nCr in the
     * without-repetition case.
     */
    public final List<String> letterChoices = new ArrayList<>();//Stores list of letters for specified word
    public EditText wordInput;
    public Spinner operationSpinner;
    public Spinner letterSpinner;
    public Spinner startSpinner, endSpinner, allXSpinner, firstSpinner, secondSpinner, gapSpinner;
    public LinearLayout letterLayout, startLayout, endLayout, allXLayout, betweenLayout;
    /**
     * Maps each letter to its number of occurrences and is iterated in alphabetical key order.
     * countLetters fills it, then solve removes or decrements letters whose places are fixed, so
     * after solve it no longer describes the whole word.
     */
    public Map<String, Integer> letterCounts = new TreeMap<>();
    /**
     * Uppercase only, so lookups match only text that has already been uppercased. It is used to
     * collect the word's vowels and to skip vowels when listing consonants.
     */
    public List<String> vowels = new ArrayList<>(Arrays.asList("A", "E", "O", "I", "U"));
    /**
     * Distinct vowels in the word, sorted. Its size decides whether the vowel operations can run,
     * and its order fixes the letter order inside the combined vowel block.
     */
    public final Set<String> vowelsInWord = new TreeSet<>();
    public AdView adView;
    /**
     * Shows every result, error message and solution page. It is assigned in onCreateView, so
     * resetResult and solve need the view to exist first.
     */
    public WebView webView;

    /**
     * Clears the input error, then empties and hides the result view. It runs before each solve,
     * on each operation change and on each text edit, so the shown answer disappears as soon as
     * the input or operation changes.
     */
    public static void resetResult(WordsFragment fragment) {
        fragment.wordInput.setError(null);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        fragment.webView.setVisibility(View.GONE);
    }

    /**
     * Works in fixed phases. It checks the word, rebuilds letterCounts and vowelsInWord, and turns
     * the selected operation into flags plus the letters alpha and beta. It then writes the
     * problem statement, removes letters whose places are fixed, explains the positions, and
     * divides factorials of what remains. Early returns leave either an error on the input field
     * or a red message in the WebView. Unexpected input, such as an empty spinner, throws, and the
     * button handler catches it.
     */
    public static void solve(WordsFragment fragment) {
        // Both collections must start empty because the removal phase below changes letterCounts;
        // countLetters and collectVowels clear them again as well.
        fragment.letterCounts.clear();
        fragment.vowelsInWord.clear();
        BigInteger totalWords = BigInteger.ZERO; // number of words for all conditions and options
        StringBuffer solutionSteps = new StringBuffer();
        StringBuffer solution = new StringBuffer();
        // Reused: holds nCr in the without-repetition case and the number of placement pairs in
        // the letters-between case.
        BigInteger permutationCombinations = BigInteger.ZERO;
        // Uppercasing makes 'a' and 'A' count as one letter and lets the uppercase vowels list
        // match.
        String word = fragment.wordInput.getText().toString().toUpperCase();
        // An empty or one-letter word stops here with an error on the input field; the button
        // handler has already cleared the result view.
        if (word.isEmpty()) {
            fragment.wordInput.setError("Enter a word");
            return;
        } else if (word.length() < 2) {
            fragment.wordInput.setError("Enter at least 2 letter word");
            return;
        }
        fragment.countLetters(word);
        fragment.collectVowels(word);
        String suchThatClause = "";
        String givenWord = "<p style=\"color: blue;\"> Given word 'x_'</p>".replace("x_", word);
        solutionSteps.append(givenWord);
        // The operation text is compared with fixed strings below. An item of R.array.word_options
        // sets a flag only if it matches one of these strings exactly.
        String operation = fragment.operationSpinner.getSelectedItem().toString();
        // Each flag switches on one branch in the later phases. Vowels-never sets two flags
        // because its answer is the total minus the count with all vowels together.
        boolean needRepeatLetters = false;
        boolean needAllVowelsTogether = false;
        boolean needNoVowelsTogether = false;
        boolean needStartWithLetter = false;
        boolean needAllLettersTogether = false;
        boolean needNoLetterTogether = false;
        boolean needStartEndLetters = false;
        boolean needLetterBetweenLetters = false;
        int n = 0;
        int r = 0;
        int lettersBetween = 0;
        String alpha = "";
        String beta = "";
        // needRepeatLetters marks the path that picks r distinct letters and skips all the later
        // repeated-letter steps. r comes from letterSpinner, whose options run from 1 to the
        // number of distinct letters.
        if (operation.equals("Words without repetition")) {
            needRepeatLetters = true;
            r = Integer.parseInt(fragment.letterSpinner.getSelectedItem().toString());
        }
        if (operation.equals("All Vowels occur together")) {
            // With no vowel at all, a red message is shown and solve stops before any count is
            // made.
            if (fragment.vowelsInWord.size() == 0) {
                String message = "<p style=\"color: red;\">There are no vowels in the input word 'x_'</p>".replace("x_", word);
                fragment.webView.loadDataWithBaseURL("file:///android_asset/", message, "text/html", "utf-8", null);
                fragment.webView.setVisibility(View.VISIBLE);
                return;
            } else if (fragment.vowelsInWord.size() == 1) {
                String uniqueVowel = fragment.vowelsInWord.iterator().next();
                if (fragment.letterCounts.get(uniqueVowel) != 1) {
                    needAllVowelsTogether = true;
                }
            } else {
                needAllVowelsTogether = true;
            }
            suchThatClause = ", where all Vowels occur together";
        }
        // Same vowel checks as above. When the flags are set, the answer is all arrangements minus
        // those with the vowels together, which is why both flags go on. A lone vowel appearing
        // once sets neither flag, so the unrestricted count is reported.
        if (operation.equals("Vowels never occur together")) {
            if (fragment.vowelsInWord.size() == 0) {
                String message = "<p style=\"color: red;\">There are no vowels in the input word 'x_'</p>".replace("x_", word);
                fragment.webView.loadDataWithBaseURL("file:///android_asset/", message, "text/html", "utf-8", null);
                fragment.webView.setVisibility(View.VISIBLE);
                return;
            } else if (fragment.vowelsInWord.size() == 1) {
                String uniqueVowel = fragment.vowelsInWord.iterator().next();
                if (fragment.letterCounts.get(uniqueVowel) != 1) {
                    needNoVowelsTogether = true;
                    needAllVowelsTogether = true;
                }
            } else {
                needAllVowelsTogether = true;
                needNoVowelsTogether = true;
            }
            suchThatClause = ", where Vowels never occur together";
        }
        // One copy of the chosen letter will be pinned to the first place; alpha also fills the
        // condition text.
        if (operation.equals("Words start with")) {
            needStartWithLetter = true;
            alpha = fragment.startSpinner.getSelectedItem().toString();
            suchThatClause = ", where words starts with 'y_'".replace("y_", alpha);
        }
        // alpha is pinned to the first place and beta to the last, one copy of each.
        if (operation.equals("Words Start with and End in")) {
            needStartEndLetters = true;
            alpha = fragment.startSpinner.getSelectedItem().toString();
            beta = fragment.endSpinner.getSelectedItem().toString();
            suchThatClause = ", where words start with 'x_' and end in 'y_'".replace("x_", alpha).replace("y_", beta);
        }
        // steps holds the chosen letter's count for the block operations, and the removal phase
        // below reuses it as a scratch count.
        int steps = 0;
        // If the chosen letter occurs only once it is trivially together with itself, so no flag
        // is set and the plain count is used.
        if (operation.equals("All X letter come together")) {
            alpha = fragment.allXSpinner.getSelectedItem().toString();
            suchThatClause = ", where all 'x_' come together".replace("x_", alpha);
            steps = fragment.letterCounts.get(alpha);
            if (steps > 1) {
                needAllLettersTogether = true;
            }
        }
        // If the letter occurs only once, no flag is set and the unrestricted total is reported as
        // the answer.
        if (operation.equals("All X never come together")) {
            alpha = fragment.allXSpinner.getSelectedItem().toString();
            suchThatClause = ", where all 'x_' never come together".replace("x_", alpha);
            steps = fragment.letterCounts.get(alpha);
            if (steps > 1) {
                needNoLetterTogether = true;
            }
        }
        // lettersBetween is the number of letters that must sit strictly between alpha and beta;
        // replaceWithIntPrefix puts it into the x_ slot of the condition text.
        if (operation.equals("letters between")) {
            needLetterBetweenLetters = true;
            alpha = fragment.firstSpinner.getSelectedItem().toString();
            beta = fragment.secondSpinner.getSelectedItem().toString();
            lettersBetween = Integer.parseInt(fragment.gapSpinner.getSelectedItem().toString());
            suchThatClause = AppUtils.replaceWithIntPrefix(lettersBetween, "", ", where there are x_ letters between 'y_' and 'z_'", "x_").replace("y_", alpha).replace("z_", beta);
        }
        // Computes C(u, r) × r!, where u is the number of distinct letters in letterChoices; this
        // equals u! / (u - r)!. For 'APPLE', u is 4 (A, E, L, P), and with r = 2 that gives 6 × 2
        // = 12.
        if (needRepeatLetters) {
            StringBuffer desc = new StringBuffer("<p style=\"color: red;\">To find the numbers of words with l_ letters without repetition which can be formed with the letters of the word 'x_'</p>");
            solutionSteps.append(desc.toString().replace("x_", word).replace("l_", AppUtils.concatIntString(r, "")));
            StringBuffer permutationNote = new StringBuffer("<p style=\"color: blue;\"> Number of words = (Number of ways to select l_ letters out of x_) × (the number of arrangements of the selected l_ letters)</p>");
            solutionSteps.append(permutationNote.toString().replace("l_", AppUtils.concatIntString(r, "")).replace("x_", fragment.letterChoices + ""));
            StringBuffer combinationPermutation = new StringBuffer("<p style=\"color: red;\"> Number of words = (<sup>x_</sup>C<sub>l_</sub>) × (l_!)</p>");
            solutionSteps.append(AppUtils.replaceWithIntPrefix(r, "", combinationPermutation.toString(), "l_").replace("x_", fragment.letterChoices.size() + ""));
            // Both arguments are built from strings. k never exceeds n here because letterSpinner
            // offers at most u, so combinations does not reach a negative factorial.
            permutationCombinations = combinations(new BigInteger(fragment.letterChoices.size() + ""), new BigInteger(AppUtils.concatIntString(r, "")));
            BigInteger factr = factorial(new BigInteger(AppUtils.concatIntString(r, "")));
            totalWords = permutationCombinations.multiply(factr);
            // These two lines show nCr written out in symbols; only the numeric lines that follow
            // carry the computed values.
            solutionSteps.append(AppUtils.newBuilderWith("<p style=\"color: red;\"> Number of words = ").append(AppUtils.replaceWithIntPrefix(r, "", "$\\cl'redclass'{{x_!}/{l_!(x_-l_)!}}$ × l_!</p>", "l_").replace("x_", fragment.letterChoices.size() + "")).toString());
            combinationPermutation = new StringBuffer("<p style=\"color: red;\"> Number of words = $\\cl'redclass'{{x_!}/{l_! \u00d7 y_!}}$ × l_!</p>");
            solutionSteps.append(AppUtils.replaceWithIntPrefix(r, "", combinationPermutation.toString(), "l_").replace("x_", fragment.letterChoices.size() + "").replace("y_", (fragment.letterChoices.size() - r) + ""));
            combinationPermutation = new StringBuffer("<p style=\"color: blue;\"> Number of words = x_ × y_</p>");
            solutionSteps.append(combinationPermutation.toString().replace("y_", factr.toString()).replace("x_", permutationCombinations.toString()));
            combinationPermutation = new StringBuffer("<p style=\"color: blue;\"> Number of words = z_</p>");
            solutionSteps.append(combinationPermutation.toString().replace("z_", totalWords.toString()));
        } else {
            // Every other operation gets a statement with the word followed by the condition
            // clause, which is empty when no condition was set.
            givenWord = "<p style=\"color: red;\">To find the number of words which can be formed by arranging the letters of the word 'x_'<span style=\"color: blue;font-weight: bold;\">condition_</span></p>";
            solutionSteps.append(givenWord.replace("x_", word).replace("condition_", suchThatClause));
        }
        // States the complement rule before the numbers are worked out further down.
        if (needNoVowelsTogether) {
            String temp = "<p style=\"color: blue;\"> The required number of arrangements = the total number of arrangements (without any restriction) – the number of arrangements where all the vowels occur together.</p>";
            solutionSteps.append(temp);
        }
        if (needNoLetterTogether) {
            String temp = AppUtils.newBuilderWith("<p style=\"color: blue;\"> The required number of arrangements = ").append("the total number of arrangements (without any restriction) – the number of arrangements where all 'x_' come together.</p>".replace("x_", alpha)).toString();
            solutionSteps.append(temp);
        }
        //remove letters;
        if (needStartWithLetter) {
            // One copy of alpha goes to the first place. A count above one is decremented, and a
            // last copy is removed so it is not listed with count zero.
            steps = fragment.letterCounts.get(alpha);
            if (steps > 1) {
                fragment.letterCounts.put(alpha, --steps);
            } else {
                fragment.letterCounts.remove(alpha);
            }
        }
        if (needAllLettersTogether) {
            // All copies of alpha become one block, so the letter leaves the map entirely; the
            // block is listed later as a single object.
            fragment.letterCounts.remove(alpha);
        }
        if (needLetterBetweenLetters) {
            // Removes one copy of alpha and then one of beta. If alpha equals beta and occurs
            // once, as with 'A' in 'ABC', the first removal deletes it, get returns null and the
            // combination is reported impossible.
            steps = fragment.letterCounts.get(alpha);
            if (steps > 1) {
                fragment.letterCounts.put(alpha, --steps);
            } else {
                fragment.letterCounts.remove(alpha);
            }
            Integer tempSteps = fragment.letterCounts.get(beta);
            if (tempSteps == null) {
                String message = "<p style=\"color: red;\">This combination is not possible</p>".replace("x_", word);
                fragment.webView.loadDataWithBaseURL("file:///android_asset/", message, "text/html", "utf-8", null);
                fragment.webView.setVisibility(View.VISIBLE);
                return;
            }
            if (tempSteps > 1) {
                fragment.letterCounts.put(beta, tempSteps - 1);
            } else {
                fragment.letterCounts.remove(beta);
            }
        }
        if (needStartEndLetters) {
            // Same two removals for the first and last places. Choosing one single-occurrence
            // letter for both ends leaves beta missing and stops with the impossible message.
            steps = fragment.letterCounts.get(alpha);
            if (steps > 1) {
                fragment.letterCounts.put(alpha, --steps);
            } else {
                fragment.letterCounts.remove(alpha);
            }
            Integer tempSteps = fragment.letterCounts.get(beta);
            if (tempSteps == null) {
                String message = "<p style=\"color: red;\">This combination is not possible</p>".replace("x_", word);
                fragment.webView.loadDataWithBaseURL("file:///android_asset/", message, "text/html", "utf-8", null);
                fragment.webView.setVisibility(View.VISIBLE);
                return;
            }
            if (tempSteps > 1) {
                fragment.letterCounts.put(beta, tempSteps - 1);
            } else {
                fragment.letterCounts.remove(beta);
            }
        }
        if (needStartWithLetter) {
            // Only one letter is pinned, so the free letters number the word length minus 1, e.g.
            // 4 for 'APPLE'.
            String optionText = "<p style=\"color: red;\"> Keeping 'x_' at the extreme left position, We have now the remaining <span style=\"color: blue;font-weight: bold;\">y_ letters</span>: ".replace("x_", alpha).replace("y_", (word.length() - 1) + "");
            solutionSteps.append(optionText);
        } else if (needStartEndLetters) {
            // Two letters are pinned at the ends, so the free letters number the word length minus
            // 2.
            String optionText = "<p style=\"color: red;\"> Keeping 'x_' and 'y_' at start and end respectively, We are now left with <span style=\"color: blue;font-weight: bold;\">z_ letters</span>: ".replace("x_", alpha).replace("y_", beta).replace("z_", (word.length() - 2) + "");
            solutionSteps.append(optionText);
        } else if (needLetterBetweenLetters) {
            // Draws one blank-over-number slot for each position, from 1 to the word length, as a
            // jqMath row to show the positions.
            solutionSteps.append("$$\\cl'redclass'{");
            for (int i = 1; i <= word.length(); i++) {
                solutionSteps.append("{\\;\\;\\;\\;}/{\\;x_\\;}\\;".replace("x_", i + ""));
            }
            solutionSteps.append("}$$");
            String optionText = "<p style=\"color: blue;\">'x_' and 'y_' can be placed at the following positions:".replace("x_", alpha).replace("y_", beta);
            solutionSteps.append(optionText);
            // Counts ordered placements: alpha goes at i and beta at k = i + gap + 1 while k fits,
            // and distinct letters add the swapped pair (k, i). For five letters and gap 1, i = 1,
            // 2, 3 gives k = 3, 4, 5: three placements, or six if alpha and beta differ.
            int kHolder = 0;
            for (int i = 1; i <= word.length(); i++) {
                int k = i + lettersBetween + 1;
                // k only grows with i, so the first k past the end ends the loop.
                if (k > word.length()) {
                    break;
                }
                if (i > 1) {
                    solutionSteps.append(" , ");
                }
                solutionSteps.append("(" + i + "," + k + ")");
                if (!alpha.equals(beta)) {
                    solutionSteps.append(" , ");
                    solutionSteps.append("(" + k + "," + i + ")");
                    kHolder += 2;
                } else {
                    kHolder++;
                }
            }
            // The placement count becomes the multiplier applied to the arrangements of the other
            // letters.
            permutationCombinations = new BigInteger(AppUtils.concatIntString(kHolder, ""));
            solutionSteps.append("</p>");
            optionText = "<p style=\"color: blue;border: thin solid black;\">'x_' and 'y_' can be arranged in z_ ways to keep g_ letters between them:".replace("x_", alpha).replace("y_", beta);
            optionText = AppUtils.replaceWithIntPrefix(kHolder, "", optionText, "z_");
            optionText = AppUtils.replaceWithIntPrefix(lettersBetween, "", optionText, "g_");
            solutionSteps.append(optionText);
            optionText = "<p style=\"color: red;\">As positions of 'x_' and 'y_' are fixed, We are now left with <span style=\"color: blue;font-weight: bold;\">z_ letters</span>: ".replace("x_", alpha).replace("y_", beta).replace("z_", (word.length() - 2) + "");
            solutionSteps.append(optionText);
        } else {
            // The block counts as one object, so there are word length minus copies plus one
            // objects; 'APPLE' grouped on P gives 5 - 2 + 1 = 4.
            if (needAllLettersTogether) {
                String optionText = "<p style=\"color: red;\"> Keeping all 'x_' together, We have now <span style=\"color: blue;font-weight: bold;\">z_ objects:</span>: ".replace("x_", alpha).replace("z_", (word.length() - steps + 1) + "");
                solutionSteps.append(optionText);
            } else if (!needRepeatLetters) {
                String inWord = "<p style=\"color: red;\"> In the word x_ having <span style=\"color: blue;font-weight: bold;\">y_ letters</span>, We have, ".replace("x_", word).replace("y_", word.length() + "");
                solutionSteps.append(inWord);
            }
        }
        // Every operation except picking r letters takes this path. The count is (free objects)!
        // divided by the factorial of each remaining letter's repeat count.
        if (!needRepeatLetters) {
            StringBuffer repeatLetter = new StringBuffer();
            // Product of the repeat-count factorials. It stays 1 when nothing repeats, so the
            // division leaves the full factorial.
            BigInteger selectedWordFactorial = BigInteger.ONE;
            // Stays zero. Adding it to a BigInteger gives that value back, so it only seeds the
            // sums below.
            BigInteger valueToDeduct = BigInteger.ZERO;
            // The numerator starts as the factorial of the word length and is swapped below for
            // the size left after pinning or grouping. Only one swap applies because only one
            // operation string matches.
            BigInteger wordFactorial = factorial(new BigInteger(word.length() + ""));
            if (needStartWithLetter) {
                wordFactorial = factorial(new BigInteger((word.length() - 1) + ""));
            }
            if (needStartEndLetters || needLetterBetweenLetters) {
                wordFactorial = factorial(new BigInteger((word.length() - 2) + ""));
            }
            if (needAllLettersTogether) {
                wordFactorial = factorial(new BigInteger((word.length() - steps + 1) + ""));
            }
            // Counts repeated letters written so far, so " × " goes only between factorial terms,
            // as in "2! × 3!".
            int index = 0;
            int needMultiplySumbol = 0;
            // Lists each remaining letter alphabetically. Each repeat feeds both the shown divisor
            // text and the numeric divisor.
            for (Map.Entry<String, Integer> entry : fragment.letterCounts.entrySet()) {
                if (index > 0) {
                    solutionSteps.append(" , ");
                }
                if (entry.getValue() > 1) {
                    String option = ("<span style=\"color: blue;font-weight: bold;\">'x_' -> y_ times</span>");
                    if (needMultiplySumbol > 0) {
                        repeatLetter.append(" × ");
                    }
                    needMultiplySumbol++;
                    option = option.replace("x_", entry.getKey()).replace("y_", entry.getValue() + "");
                    solutionSteps.append(option);
                    String re = "y_!".replace("y_", entry.getValue() + "");
                    repeatLetter.append(re);
                    selectedWordFactorial = selectedWordFactorial.multiply(factorial(new BigInteger(entry.getValue() + "")));
                } else {
                    String option = ("<span style=\"color: red;\">'x_' -> 1 time</span>");
                    solutionSteps.append(option.replace("x_", entry.getKey()));
                }
                index++;
            }
            // The grouped block, e.g. 'PP', is listed as one object, since alpha itself was
            // removed from the map.
            if (needAllLettersTogether) {
                String option = (", <span style=\"color: blue;font-weight: bold;\">'c_' -> 1 time</span>");
                solutionSteps.append(option.replace("c_", fragment.repeatLetter(alpha, steps)));
            }
            solutionSteps.append("</p>");
            // BigInteger.divide truncates, but the divisor's counts add up to at most the
            // numerator's size, so the quotient is exact. 'APPLE' with no condition gives 5! / 2!
            // = 120 / 2 = 60.
            totalWords = wordFactorial.divide(selectedWordFactorial);
            BigInteger allArrangements;
            // Only for vowels-never: the unrestricted total is shown and kept to subtract from
            // later. Otherwise allArrangements stays zero and is not read.
            if (needNoVowelsTogether) {
                // If no letter repeats, the plain x_! template is used and no divisor is shown.
                String option = (!repeatLetter.toString().isEmpty()) ? "<p style=\"color: blue;border: thin solid black;\">Total number of arrangements (without any restriction)= $\\cl'blueclass'{{x_!}/{y_}}$ = z_</p>" : "<p style=\"color: blue;border: thin solid black;\">Total number of arrangements (without any restriction) = $\\cl'blueclass'{x_!}$ = z_</p>";
                if (!repeatLetter.toString().isEmpty()) {
                    option = option.replace("x_", word.length() + "").replace("y_", repeatLetter.toString());
                } else {
                    option = option.replace("x_", word.length() + "");
                }
                AppUtils.appendBigIntegerReplaced(totalWords, option, "z_", solutionSteps);
                allArrangements = valueToDeduct.add(totalWords);
            } else {
                allArrangements = valueToDeduct;
            }
            // Builds the vowel block in sorted vowel order, each vowel repeated by its count, e.g.
            // 'AAA' for 'BANANA'. repeatingVowels and selectedWordFactorial collect the repeated
            // vowels' factorials for the block's inner orders.
            if (needAllVowelsTogether) {
                // repeatLetter is reused: from here it holds the block's letters, not the divisor
                // text.
                repeatLetter.setLength(0);
                StringBuffer repeatingVowels = new StringBuffer();
                selectedWordFactorial = BigInteger.ONE;
                needMultiplySumbol = 0;
                String optionText = "<p style=\"color: red;\"> Among the above,the Vowels are: ";
                solutionSteps.append(optionText);
                index = 0;
                for (String vowelChar : fragment.vowelsInWord) {
                    if (index > 0) {
                        solutionSteps.append(" , ");
                    }
                    Integer count = fragment.letterCounts.get(vowelChar);
                    if (count > 1) {
                        if (needMultiplySumbol > 0) {
                            repeatingVowels.append(" × ");
                        }
                        repeatingVowels.append("y_!".replace("y_", "" + count));
                        String option = ("<span style=\"color: blue;font-weight: bold;\">'x_' -> y_ times</span>");
                        solutionSteps.append(option.replace("x_", vowelChar).replace("y_", count + ""));
                        needMultiplySumbol++;
                        String re = fragment.repeatLetter(vowelChar, count);
                        repeatLetter.append(re);
                        selectedWordFactorial = selectedWordFactorial.multiply(factorial(new BigInteger(count + "")));
                    } else {
                        String option = ("<span style=\"color: blue;font-weight: bold;\">'x_' -> 1 time</span>");
                        solutionSteps.append(option.replace("x_", vowelChar));
                        repeatLetter.append(vowelChar);
                    }
                    index++;
                }
                solutionSteps.append("</p>");
                // 'ORANGE' has block 'AEO', so 6 - 3 + 1 = 4 objects.
                Integer joiningLetters = word.length() - repeatLetter.toString().length() + 1; //objects left when all vowels are joined into one
                BigInteger consonentSelectedWordFactorial = BigInteger.ONE;
                StringBuffer consonentRepeatingLetter = new StringBuffer();
                BigInteger consonentWordFactorial = factorial(new BigInteger(joiningLetters + ""));
                // Inner orders of the block are (block length)! over the vowel repeat factorials:
                // 'AEO' gives 3! = 6, and 'AAA' gives 3! / 3! = 1.
                BigInteger vowelsSelectedWordFactorial = factorial(new BigInteger(repeatLetter.toString().length() + ""));
                vowelsSelectedWordFactorial = vowelsSelectedWordFactorial.divide(selectedWordFactorial);
                optionText = "<p style=\"color: red;\"> Considering the combined vowels :<span style=\"color: blue;font-weight: bold;\">'x_' as a single Object,we have now y_ objects having </span></p>".replace("x_", repeatLetter.toString()).replace("y_", joiningLetters + "");
                solutionSteps.append(optionText);
                index = 0;
                needMultiplySumbol = 0;
                // Consonants only; vowels are skipped because they now sit inside the block.
                for (Map.Entry<String, Integer> entry : fragment.letterCounts.entrySet()) {
                    if (fragment.vowels.contains(entry.getKey())) {
                        continue;
                    }
                    if (index > 0) {
                        solutionSteps.append(" , ");
                    }
                    if (entry.getValue() > 1) {
                        String option = ("<span style=\"color: blue;font-weight: bold;\">'x_' -> y_ times</span>");
                        if (needMultiplySumbol > 0) {
                            consonentRepeatingLetter.append(" × ");
                        }
                        needMultiplySumbol++;
                        option = option.replace("x_", entry.getKey()).replace("y_", entry.getValue() + "");
                        solutionSteps.append(option);
                        consonentRepeatingLetter.append("y_!".replace("y_", entry.getValue() + ""));
                        consonentSelectedWordFactorial = consonentSelectedWordFactorial.multiply(factorial(new BigInteger(entry.getValue() + "")));
                    } else {
                        String option = ("<span style=\"color: red;\">'x_' -> 1 time</span>");
                        solutionSteps.append(option.replace("x_", entry.getKey()));
                    }
                    index++;
                }
                solutionSteps.append("<span style=\"color: blue;font-weight: bold;\">, 'x_' -> 1 time</span>".replace("x_", repeatLetter.toString()));
                solutionSteps.append("</p>");
                // Arrangements of the consonants plus the block; for 'ORANGE' that is 4! with no
                // repeats, which is 24.
                BigInteger combinedVowelWordFactorial = consonentWordFactorial.divide(consonentSelectedWordFactorial);
                String optionText2 = (!consonentRepeatingLetter.toString().isEmpty()) ? "<p style=\"color: blue;\">So, Number of Words that can be formed with the combined vowel 'v_'= $\\cl'blueclass'{{x_!}/{y_}}$ = z_</p>" : "<p style=\"color: blue;\">So, Number of Words that can be formed with the combined vowel 'v_' = $\\cl'blueclass'{x_!}$ = z_</p>";
                if (!consonentRepeatingLetter.toString().isEmpty()) {
                    optionText2 = optionText2.replace("x_", joiningLetters + "").replace("y_", consonentRepeatingLetter.toString()).replace("v_", repeatLetter.toString()).replace("z_", combinedVowelWordFactorial.toString());
                } else {
                    optionText2 = optionText2.replace("x_", joiningLetters + "").replace("z_", combinedVowelWordFactorial + "").replace("v_", repeatLetter.toString());
                }
                solutionSteps.append(optionText2);
                String restOfThing = (repeatingVowels.toString().isEmpty())
                        ? "<p style=\"color: blue;\">Again, the combined Vowels 'v_' can be arranged in x_!  = z_ ways</p>".replace("v_", repeatLetter.toString()).replace("x_", repeatLetter.length() + "").replace("z_", vowelsSelectedWordFactorial + "")
                        : "<p style=\"color: blue;\">Again, the combined Vowels 'v_' can be arranged in $\\cl'blueclass'{{x_!}/{y_}}$ = z_ ways</p>".replace("v_", repeatLetter.toString()).replace("x_", repeatLetter.length() + "").replace("z_", vowelsSelectedWordFactorial + "").replace("y_", repeatingVowels.toString());
                solutionSteps.append(restOfThing);
                // Together count = outer arrangements × inner block orders; 'ORANGE' gives 24 × 6
                // = 144.
                totalWords = combinedVowelWordFactorial.multiply(vowelsSelectedWordFactorial);
                restOfThing = (needNoVowelsTogether) ? "<p style=\"color: blue;border: thin solid black;\">Number of arrangements where all the vowels occur together = x_ × y_ = z_</p>" : "<p style=\"color: blue;border: thin solid black;\">So, Number of Words that can be formed, where all the vowels occur together = x_ × y_ = z_</p>";
                restOfThing = restOfThing.replace("x_", combinedVowelWordFactorial + "").replace("y_", vowelsSelectedWordFactorial + "");
                AppUtils.appendBigIntegerReplaced(totalWords, restOfThing, "z_", solutionSteps);
                // Complement: 'ORANGE' has 6! = 720 arrangements, so 720 - 144 = 576 never have
                // all vowels together.
                if (needNoVowelsTogether) {
                    BigInteger togetherWords = valueToDeduct.add(totalWords);
                    totalWords = allArrangements.subtract(togetherWords);
                    restOfThing = "<p style=\"color: blue;border: thin solid black;\">So, Number of Words that can be formed,where vowels never occur together = x_ - y_ = z_</p>";
                    AppUtils.appendBigIntegerReplaced(totalWords, restOfThing.replace("x_", allArrangements.toString()).replace("y_", togetherWords.toString()), "z_", solutionSteps);
                }
            } else {
                // restWord follows the same size chosen for the numerator above and is used only
                // in the shown formula.
                int restWord = word.length();
                if (needStartWithLetter) {
                    restWord -= 1;
                }
                if (needStartEndLetters || needLetterBetweenLetters) {
                    restWord -= 2;
                } //remove start and end letters
                if (needAllLettersTogether) {
                    restWord = restWord - steps + 1;
                }
                // Arrangements of the other letters times the number of placements. For 'ABCDE'
                // with A, B and gap 1, 3! = 6 and 6 placements give 36.
                if (needLetterBetweenLetters) {
                    String restOfThing = (!repeatLetter.toString().isEmpty()) ? "<p style=\"color: blue;border: thin solid black;\">Number of arrangements for other letters= $\\cl'blueclass'{{x_!}/{y_}}$ = z_</p>" : "<p style=\"color: blue;border: thin solid black;\">Number of arrangements for other letters = $\\cl'blueclass'{x_!}$ = z_</p>";
                    if (!repeatLetter.toString().isEmpty()) {
                        restOfThing = restOfThing.replace("x_", restWord + "").replace("y_", repeatLetter.toString());
                    } else {
                        restOfThing = restOfThing.replace("x_", restWord + "");
                    }
                    AppUtils.appendBigIntegerReplaced(totalWords, restOfThing, "z_", solutionSteps);
                    // Keeps the value before multiplication for the "x × y" line shown next.
                    BigInteger allWordsOther = BigInteger.ZERO;
                    allWordsOther = allWordsOther.add(totalWords);
                    totalWords = totalWords.multiply(permutationCombinations);
                    restOfThing = "<p style=\"color: blue;border: thin solid black;\">So, Number of Words that can be formed,when 'a_' and 'b_' are separated by g_ letter = x_ × y_ = z_</p>";
                    restOfThing = restOfThing.replace("x_", allWordsOther + "").replace("y_", permutationCombinations.toString()).replace("a_", alpha).replace("b_", beta);
                    restOfThing = AppUtils.replaceWithIntPrefix(lettersBetween, "", restOfThing, "g_");
                    AppUtils.appendBigIntegerReplaced(totalWords, restOfThing, "z_", solutionSteps);
                } else if (needNoLetterTogether) {
                    BigInteger allPossibleWords = BigInteger.ZERO;
                    allPossibleWords = allPossibleWords.add(totalWords);
                    String restOfThing = (!repeatLetter.toString().isEmpty()) ? "<p style=\"color: blue;border: thin solid black;\">total number of arrangements (without any restriction) = $\\cl'blueclass'{{x_!}/{y_}}$ = z_</p>" : "<p style=\"color: blue;border: thin solid black;\">total number of arrangements (without any restriction) = $\\cl'blueclass'{x_!}$ = z_</p>";
                    if (!repeatLetter.toString().isEmpty()) {
                        restOfThing = restOfThing.replace("x_", restWord + "").replace("y_", repeatLetter.toString());
                    } else {
                        restOfThing = restOfThing.replace("x_", restWord + "");
                    }
                    restOfThing = restOfThing.replace("z_", allPossibleWords.toString());
                    solutionSteps.append(restOfThing);
                    // Recomputes the numerator for the block case, and removes alpha only now,
                    // after the unrestricted total has been taken.
                    wordFactorial = factorial(new BigInteger((word.length() - steps + 1) + ""));
                    fragment.letterCounts.remove(alpha);
                    String optionText = "<p style=\"color: red;\"> Keeping all 'x_' together, We have now <span style=\"color: blue;font-weight: bold;\">z_ objects:</span>: ".replace("x_", alpha).replace("z_", (word.length() - steps + 1) + "");
                    solutionSteps.append(optionText);
                    repeatLetter.setLength(0);
                    selectedWordFactorial = BigInteger.ONE;
                    needMultiplySumbol = 0;
                    index = 0;
                    for (Map.Entry<String, Integer> entry : fragment.letterCounts.entrySet()) {
                        if (index > 0) {
                            solutionSteps.append(" , ");
                        }
                        if (entry.getValue() > 1) {
                            String option = ("<span style=\"color: blue;font-weight: bold;\">'x_' -> y_ times</span>");
                            if (needMultiplySumbol > 0) {
                                repeatLetter.append(" × ");
                            }
                            needMultiplySumbol++;
                            option = option.replace("x_", entry.getKey()).replace("y_", entry.getValue() + "");
                            solutionSteps.append(option);
                            repeatLetter.append("y_!".replace("y_", entry.getValue() + ""));
                            selectedWordFactorial = selectedWordFactorial.multiply(factorial(new BigInteger(entry.getValue() + "")));
                        } else {
                            String option = ("<span style=\"color: red;\">'x_' -> 1 time</span>");
                            solutionSteps.append(option.replace("x_", entry.getKey()));
                        }
                        index++;
                    }
                    solutionSteps.append(", <span style=\"color: blue;font-weight: bold;\">'c_' -> 1 time</span>".replace("c_", fragment.repeatLetter(alpha, steps)));
                    solutionSteps.append("</p>");
                    wordFactorial = wordFactorial.divide(selectedWordFactorial);
                    // restWord is still the full length on this path, so this matches the
                    // block-case object count used in the numerator.
                    int valueofWord = restWord - steps + 1;
                    restOfThing = (!repeatLetter.toString().isEmpty()) ? "<p style=\"color: blue;border: thin solid black;\">number of arrangements where all 'c_' come together = $\\cl'blueclass'{{x_!}/{y_}}$ = z_</p>" : "<p style=\"color: blue;border: thin solid black;\">number of arrangements where all 'c_' come together = $\\cl'blueclass'{x_!}$ = z_</p>";
                    if (!repeatLetter.toString().isEmpty()) {
                        restOfThing = restOfThing.replace("x_", valueofWord + "").replace("y_", repeatLetter.toString()).replace("c_", alpha);
                    } else {
                        restOfThing = restOfThing.replace("x_", valueofWord + "");
                    }
                    restOfThing = restOfThing.replace("z_", wordFactorial + "").replace("c_", alpha);
                    solutionSteps.append(restOfThing);
                    BigInteger allPossibleWordsTogether = BigInteger.ZERO;
                    allPossibleWordsTogether = allPossibleWordsTogether.add(wordFactorial);
                    // The unrestricted total minus the block total is the answer.
                    totalWords = allPossibleWords.subtract(allPossibleWordsTogether);
                    restOfThing = "<p style=\"color: blue;border: thin solid black;\">So, Number of Words that can be formed,where all 'c_' never come together = x_ - y_ = z_</p>";
                    restOfThing = restOfThing.replace("x_", allPossibleWords + "").replace("y_", allPossibleWordsTogether + "").replace("z_", totalWords + "").replace("c_", alpha);
                    solutionSteps.append(restOfThing);
                } else {
                    // Plain count, also used for start-with, start-and-end and all-together, where
                    // the earlier removals already shaped totalWords.
                    String restOfThing = (!repeatLetter.toString().isEmpty()) ? "<p style=\"color: blue;border: thin solid black;\">So, Number of Words that can be formed = $\\cl'blueclass'{{x_!}/{y_}}$ = z_</p>" : "<p style=\"color: blue;border: thin solid black;\">So, Number of Words that can be formed = $\\cl'blueclass'{x_!}$ = z_</p>";
                    if (!repeatLetter.toString().isEmpty()) {
                        restOfThing = restOfThing.replace("x_", restWord + "").replace("y_", repeatLetter.toString());
                    } else {
                        restOfThing = restOfThing.replace("x_", restWord + "");
                    }
                    restOfThing = restOfThing.replace("z_", totalWords + "");
                    solutionSteps.append(restOfThing);
                }
            }
        }
        // The answer heading goes first, then the steps gathered so far.
        solution.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>".replace("x_", totalWords.toString()));
        solution.append("<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>").append(solutionSteps.toString());
        String prefix = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>";
        String sufix = "</div></html>";
        // AppUtils.joinBuffers builds the final page from the solution, the prefix and the suffix,
        // and the WebView then shows it.
        String data = AppUtils.joinBuffers(solution, new StringBuilder(prefix), sufix);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
        fragment.webView.setVisibility(View.VISIBLE);
    }

    // factorial (recursion)
    public static BigInteger factorial(BigInteger n) {
        // Recursive with one call per step down to 1, so stack depth grows with n. A negative n
        // throws IllegalArgumentException with the value in the message.
        if (n.compareTo(BigInteger.ZERO) < 0)
            throw new IllegalArgumentException(AppUtils.newBuilderWith("Invalid Number for Factorial:").append(n.toString()).toString());
        // Both 0 and 1 end the recursion with 1; for example 4 becomes 4 × 3 × 2 × 1 = 24.
        return (BigInteger.ONE.equals(n)) ? BigInteger.ONE : (BigInteger.ZERO.equals(n)) ? BigInteger.ONE : n.multiply(factorial(n.subtract(BigInteger.ONE)));
    }

    //  nCr(n, k) = n! / ( (k!)(n-k)! )
    public static BigInteger combinations(BigInteger n, BigInteger k) {
        // nCr = n! / (k! (n - k)!). If k exceeds n, n - k is negative and factorial throws. For n
        // = 4 and k = 2: 24 / (2 × 2) = 6.
        BigInteger kFactorial = factorial(k);
        BigInteger nMinusDFactorial = factorial(n.subtract(k));
        BigInteger d = kFactorial.multiply(nMinusDFactorial);
        return factorial(n).divide(d);
    }

    /**
     * Returns letter repeated value times, e.g. ("P", 2) gives "PP"; zero or less gives an empty
     * string. It labels a grouped block and builds the vowel block.
     */
    public String repeatLetter(String letter, Integer value) {
        StringBuffer re = new StringBuffer();
        for (int i = 1; i <= value; i++) {
            re.append(letter);
        }
        return re.toString();
    }

    /**
     * Counts every character of word, not only letters, so spaces or digits get counts too. Keys
     * are one-character strings in the map's alphabetical order, and the map is cleared first so
     * no earlier word remains.
     */
    public final void countLetters(String word) {
        letterCounts.clear();
        for (int i = 0; i < word.length(); i++) {
            String ch = Character.toString(word.charAt(i));
            Integer val = letterCounts.get(ch);
            if (val != null)
                letterCounts.put(ch, val + 1);
            else
                letterCounts.put(ch, 1);
        }

    }

    /**
     * Adds each distinct vowel found. Matching against the uppercase vowels list is
     * case-sensitive, so callers pass uppercased text, as solve does.
     */
    public final void collectVowels(String word) {
        vowelsInWord.clear();
        for (int i = 0; i < word.length(); i++) {
            String ch = Character.toString(word.charAt(i));
            if (vowels.contains((ch))) {
                vowelsInWord.add(ch);
            }
        }

    }

    /**
     * Builds the screen, binds each spinner to its option list, and sets up the listeners that
     * keep options and results in step with the input.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_words, container, false);

        // The ad view is found through AppUtils.navigateAndFind, which is also given the screen
        // title; a request from AppUtils.buildAdRequest is then loaded into it.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Word Formations", rootView, R.id.adView);

        final String[] wordOptions = getResources().getStringArray(R.array.word_options);

        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        Button button = rootView.findViewById(R.id.btn);
        Button resetButton = rootView.findViewById(R.id.reset);

        wordInput = rootView.findViewById(R.id.word);

        operationSpinner = rootView.findViewById(R.id.operationSpinner);
        letterSpinner = rootView.findViewById(R.id.letterSpinner);
        startSpinner = rootView.findViewById(R.id.startwithSpinner);
        endSpinner = rootView.findViewById(R.id.endwithSpinner);
        allXSpinner = rootView.findViewById(R.id.allXSpinner);
        firstSpinner = rootView.findViewById(R.id.firstSpinner);
        secondSpinner = rootView.findViewById(R.id.secondSpinner);
        gapSpinner = rootView.findViewById(R.id.gapSpinner);

        letterLayout = rootView.findViewById(R.id.letterLayout);
        startLayout = rootView.findViewById(R.id.startLayout);
        endLayout = rootView.findViewById(R.id.endwithLayout);
        allXLayout = rootView.findViewById(R.id.allXLayout);
        betweenLayout = rootView.findViewById(R.id.betweenLayout);


        // A copy of the operations array backs the operation spinner. These strings drive both the
        // row toggling here and the branch solve takes.
        List<String> listt = new ArrayList<>(Arrays.asList(wordOptions));
        // Initializing an ArrayAdapter
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item2, listt);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        operationSpinner.setAdapter(spinnerArrayAdapter);

        // The adapters wrap the field lists themselves, so the text watcher can clear and refill
        // those lists and a notifyDataSetChanged is enough to show the new options.
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item2, repeatOptions);
        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_item);
        letterSpinner.setAdapter(spinnerArrayAdapter2);

         ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item2, gapOptions);
        spinnerArrayAdapter3.setDropDownViewResource(R.layout.spinner_item);
        gapSpinner.setAdapter(spinnerArrayAdapter3);

        // One adapter serves all five letter spinners, so they all offer the same letters and a
        // single notify refreshes them all.
        ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item2, letterChoices);
        spinnerArrayAdapter4.setDropDownViewResource(R.layout.spinner_item);
        startSpinner.setAdapter(spinnerArrayAdapter4);
        endSpinner.setAdapter(spinnerArrayAdapter4);
        allXSpinner.setAdapter(spinnerArrayAdapter4);
        firstSpinner.setAdapter(spinnerArrayAdapter4);
        secondSpinner.setAdapter(spinnerArrayAdapter4);


        final String setError = "Enter a word first";

        // Clears any old result, then shows only the option rows the chosen operation needs. An
        // empty input gets an error so the user sees a word is needed.
        operationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) operationSpinner.getItemAtPosition(position);
                resetResult(WordsFragment.this);
                if (selectedItemText.equals("Words without repetition")) {
                    letterLayout.setVisibility(View.VISIBLE);
                    startLayout.setVisibility(View.GONE);
                    betweenLayout.setVisibility(View.GONE);
                    allXLayout.setVisibility(View.GONE);
                    if (wordInput.getText().toString().length() == 0) {
                        wordInput.setError(setError);
                    }

                } else if (selectedItemText.equals("Words start with")) {
                    startLayout.setVisibility(View.VISIBLE);
                    letterLayout.setVisibility(View.GONE);
                    endLayout.setVisibility(View.GONE);
                    betweenLayout.setVisibility(View.GONE);
                    allXLayout.setVisibility(View.GONE);
                    if (wordInput.getText().toString().length() == 0) {
                        wordInput.setError(setError);
                    }

                } else if (selectedItemText.equals("Words Start with and End in")) {
                    startLayout.setVisibility(View.VISIBLE);
                    letterLayout.setVisibility(View.GONE);
                    betweenLayout.setVisibility(View.GONE);
                    endLayout.setVisibility(View.VISIBLE);
                    allXLayout.setVisibility(View.GONE);
                    if (wordInput.getText().toString().length() == 0) {
                        wordInput.setError(setError);
                    }

                } else if (selectedItemText.equals("All X letter come together") || selectedItemText.equals("All X never come together")) {
                    letterLayout.setVisibility(View.GONE);
                    startLayout.setVisibility(View.GONE);
                    betweenLayout.setVisibility(View.GONE);
                    allXLayout.setVisibility(View.VISIBLE);
                    if (wordInput.getText().toString().length() == 0) {
                        wordInput.setError(setError);
                    }

                } else if (selectedItemText.equals("letters between")) {
                    startLayout.setVisibility(View.GONE);
                    letterLayout.setVisibility(View.GONE);
                    betweenLayout.setVisibility(View.VISIBLE);
                    allXLayout.setVisibility(View.GONE);
                    if (wordInput.getText().toString().length() == 0) {
                        wordInput.setError(setError);
                    }
                } else {
                    letterLayout.setVisibility(View.GONE);
                    startLayout.setVisibility(View.GONE);
                    allXLayout.setVisibility(View.GONE);
                    betweenLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Set up through AppUtils helpers before any result is loaded into it.
        webView = rootView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView, true, true);
        wordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, including the reset button's setText(""). It clears the result,
            // then rebuilds the three option lists from the uppercased text. For 'APPLE' that
            // gives letters A, E, L, P, letter counts 1 to 4 and gaps 1 to 3.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetResult(WordsFragment.this);
                repeatOptions.clear();
                letterChoices.clear();
                gapOptions.clear();
                // A TreeSet drops duplicates and sorts, which is why letterChoices comes out
                // alphabetical.
                TreeSet<String> sortedWordUniqueLetters = new TreeSet<>();
                String str = wordInput.getText().toString().toUpperCase();
                int len = str.length();
                if (len > 0) {
                    for (int i = 1; i <= len; i++) {
                        sortedWordUniqueLetters.add(Character.toString(str.charAt(i - 1)));
                    }
                    // A two-letter word can only hold its letters side by side, so gap 0 is its
                    // only option; longer words start at 1.
                    if (len == 2) {
                        gapOptions.add("0");
                    }
                    for (int i = 1; i <= len - 2; i++) {
                        gapOptions.add(i + "");
                    }
                    // One option for each distinct letter, so the letter count picked in solve
                    // never exceeds the letters available.
                    for (int i = 1; i <= sortedWordUniqueLetters.size(); i++) {
                        repeatOptions.add(i + "");
                    }
                }
                // Runs even for empty text, leaving all three lists empty, so the spinners show
                // nothing and solve stops at its empty-word check.
                letterChoices.addAll(sortedWordUniqueLetters);
                spinnerArrayAdapter2.notifyDataSetChanged();
                spinnerArrayAdapter4.notifyDataSetChanged();
                spinnerArrayAdapter3.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clears the old result, then runs solve. Any exception while solving, such as a null
        // selection from an empty spinner, replaces the result with a short error text.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    resetResult(WordsFragment.this);
                    solve(WordsFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });

        // setText("") also fires the text watcher, which empties the option lists and clears the
        // result again.
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wordInput.setError(null);
                wordInput.setText("");
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                webView.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

}
