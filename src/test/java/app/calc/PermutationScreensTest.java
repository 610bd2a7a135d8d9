/*
 * Tests drive each permutations screen in turn: they open it by title, type counts, choose spinner
 * options and compare the result text against counts worked out by hand. Screens.answer is read
 * without a separate click and gives the result for the inputs as they stand, so the calc helper
 * only has to change one spinner and read again. Each test keeps one screen from start to end.
 * Fields and choices carry over from step to step, so an expected value often depends on inputs
 * set several steps earlier. Input errors are checked after a click, or after an answer is read,
 * as the error text on the field that caused them.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.R;
import com.app.basicmaths.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens of the permutations menu: general nPr/nCr, number and word formations, circular
 * permutations, seating in a row and selections, with values worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class PermutationScreensTest {

    /**
     * The spinner is set before the answer is read, so the answer reflects the new choice along
     * with every earlier input.
     */
    private static String calc(Fragment screen, int spinner, String item) {
        Screens.select(screen, spinner, item);
        return Screens.answer(screen);
    }

    @Test
    public void generalPermutationsAndCombinations() {
        Fragment screen = Screens.open(R.id.pc_btn, "General");
        Screens.type(screen, R.id.inputValue1, "5");
        Screens.type(screen, R.id.inputValue2, "2");
        // With both spinners at their first choice, this is n = 5, r = 2 with order and repetition
        // counted.
        Screens.click(screen, R.id.btn);
        // order and repetition: 5^2
        assertTrue(Screens.page(screen, R.id.wv).contains(" =25</b>"));
        // inputSpinner2 set to "No" drops repetition and gives nPr.
        Screens.select(screen, R.id.inputSpinner2, "No");
        Screens.click(screen, R.id.btn);
        // 5P2 = 5!/3! = 20
        assertTrue(Screens.page(screen, R.id.wv).contains("$$ =20$$"));
        // inputSpinner1 set to "No" drops order, so together with no repetition this gives nCr.
        Screens.select(screen, R.id.inputSpinner1, "No");
        Screens.click(screen, R.id.btn);
        // 5C2 = 10
        assertTrue(Screens.page(screen, R.id.wv).contains("$$ =10$$"));
        // Order stays off and repetition is turned back on, so this counts combinations with
        // repetition.
        Screens.select(screen, R.id.inputSpinner2, "Yes");
        Screens.click(screen, R.id.btn);
        // with repetition: C(2+5-1, 5-1) = C(6,4) = 15
        assertTrue(Screens.page(screen, R.id.wv).contains("$$ =15$$"));

        // with repetition r may exceed n: C(6+5-1, 5-1) = C(10,4) = 210
        Screens.type(screen, R.id.inputValue2, "6");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("$$ =210$$"));
        // Without repetition, r = 6 is more than n = 5, so the error lands on the r field.
        Screens.select(screen, R.id.inputSpinner2, "No");
        Screens.click(screen, R.id.btn);
        assertEquals("Can't be more than the total elements", String.valueOf(Screens.error(screen, R.id.inputValue2)));
    }

    @Test
    public void numberFormations() {
        Fragment screen = Screens.open(R.id.pc_btn, "Number Formations");
        // The digits are typed as a comma-separated list.
        Screens.type(screen, R.id.digits, "1,2,3,4");
        Screens.select(screen, R.id.digitsSpinner, "3");
        Screens.select(screen, R.id.repeatSpinner, "No");
        // 4 × 3 × 2
        assertEquals("24", Screens.answer(screen));
        // 4 × 4 × 4
        assertEquals("64", calc(screen, R.id.repeatSpinner, "Yes"));

        // Repetition is still "Yes" from the calc call above.
        Screens.type(screen, R.id.digits, "0,1,2,3");
        // 0 may not lead: 3 × 4 × 4 = 48; odd: last place from {1,3}: 3 × 4 × 2 = 24
        assertEquals("48", Screens.answer(screen));
        assertEquals("24", calc(screen, R.id.oddevenSpinner, "Odd"));
        // From here repetition is off, while "Odd" is still chosen until the next call replaces
        // it.
        Screens.select(screen, R.id.repeatSpinner, "No");
        // even without repetition: 0 last 3 × 2 = 6, 2 last 2 × 2 = 4
        assertEquals("10", calc(screen, R.id.oddevenSpinner, "Even"));
        Screens.select(screen, R.id.oddevenSpinner, "No Conditions");
        // divisible by 10: 0 last, 3 × 2
        assertEquals("6", calc(screen, R.id.divisibleSpinner, "10"));
        // odd and divisible by 10: none
        assertEquals("0", calc(screen, R.id.oddevenSpinner, "Odd"));

        Screens.select(screen, R.id.oddevenSpinner, "No Conditions");
        Screens.type(screen, R.id.digits, "0,1,5");
        // divisible by 5: 105, 150, 510
        assertEquals("3", calc(screen, R.id.divisibleSpinner, "5"));

        Screens.type(screen, R.id.digits, "1,2");
        // Two digits cannot fill three places without repetition, so the answer is a message
        // instead of a count.
        assertTrue(Screens.answer(screen).contains("Invalid Use Case"));
        Screens.type(screen, R.id.digits, "1,a");
        Screens.click(screen, R.id.btn);
        // A letter among the digits is refused on the digits field.
        assertEquals("Enter valid digits[0,9]", String.valueOf(Screens.error(screen, R.id.digits)));
    }

    @Test
    public void wordFormations() {
        Fragment screen = Screens.open(R.id.pc_btn, "Word Formations");
        Screens.type(screen, R.id.word, "apple");
        // 5!/2!
        assertEquals("60", Screens.answer(screen));
        Screens.select(screen, R.id.operationSpinner, "Words without repetition");
        // 2 of the 4 letters A, E, L, P, arranged: C(4,2) × 2!
        assertEquals("12", calc(screen, R.id.letterSpinner, "2"));
        // AE as one block with P, P, L: 4!/2! × 2!
        assertEquals("24", calc(screen, R.id.operationSpinner, "All Vowels occur together"));
        // Worked: all 60 words minus the 24 with the vowels together gives 36.
        assertEquals("36", calc(screen, R.id.operationSpinner, "Vowels never occur together"));
        Screens.select(screen, R.id.operationSpinner, "Words start with");
        // A first, then P, P, L, E: 4!/2!
        assertEquals("12", calc(screen, R.id.startwithSpinner, "A"));
        Screens.select(screen, R.id.operationSpinner, "Words Start with and End in");
        // A ... E around P, P, L: 3!/2!
        assertEquals("3", calc(screen, R.id.endwithSpinner, "E"));
        Screens.select(screen, R.id.operationSpinner, "All X letter come together");
        // PP as one block with A, L, E: 4!
        assertEquals("24", calc(screen, R.id.allXSpinner, "P"));
        // Worked: 60 - 24 = 36.
        assertEquals("36", calc(screen, R.id.operationSpinner, "All X never come together"));

        // mother has 6 different letters, so no division for repeats is needed.
        Screens.type(screen, R.id.word, "mother");
        Screens.select(screen, R.id.operationSpinner, "letters between");
        Screens.select(screen, R.id.firstSpinner, "M");
        Screens.select(screen, R.id.secondSpinner, "O");
        // 2 letters between M and O: places (1,4), (2,5), (3,6) either way round, then 4! for the rest
        assertEquals("144", calc(screen, R.id.gapSpinner, "2"));

        Screens.type(screen, R.id.word, "rhythm");
        Screens.select(screen, R.id.operationSpinner, "All Vowels occur together");
        // rhythm has none of a, e, i, o or u, so the screen reports that it has no vowels instead
        // of giving a count.
        assertTrue(Screens.answer(screen).contains("There are no vowels in the input word"));
    }

    @Test
    public void circularRoundTableOneGroup() {
        Fragment screen = Screens.open(R.id.pc_btn, "Circular Permutations");
        Screens.type(screen, R.id.number1, "5");
        // (5-1)!
        assertEquals("24", Screens.answer(screen));
        Screens.select(screen, R.id.expectSpinner, "Specific Number of Seats/Chairs");
        Screens.type(screen, R.id.seats, "3");
        // C(5,3) × 2!
        assertEquals("20", Screens.answer(screen));
        Screens.type(screen, R.id.seats, "7");
        // 1 × 6 × 5 × 4 × 3
        assertEquals("360", Screens.answer(screen));
        Screens.select(screen, R.id.expectSpinner, "X always seat together");
        Screens.type(screen, R.id.xValue, "2");
        // block of 2 and 3 others: 3! × 2!
        assertEquals("12", Screens.answer(screen));
        // Worked: the 24 seatings minus the 12 with the pair together leave 12.
        assertEquals("12", calc(screen, R.id.expectSpinner, "X never seat together"));
        // X equal to the group size is refused
        Screens.type(screen, R.id.xValue, "5");
        Screens.click(screen, R.id.btn);
        // X must be strictly less than the group size of 5.
        assertEquals("Must be less than number of People", String.valueOf(Screens.error(screen, R.id.xValue)));
    }

    @Test
    public void circularRoundTableCouples() {
        Fragment screen = Screens.open(R.id.pc_btn, "Circular Permutations");
        Screens.select(screen, R.id.groupTypeSpinner, "Couples");
        // 3 couples make 6 people at the table.
        Screens.type(screen, R.id.number1, "3");
        // 6 people: 5!
        assertEquals("120", Screens.answer(screen));
        // men 2!, women in the gaps 3!
        assertEquals("12", calc(screen, R.id.expectSpinner, "Men and women seat alternate"));
        // couples as objects 2!, each couple 2 ways: 2! × 2^3
        assertEquals("16", calc(screen, R.id.expectSpinner, "Spouses sit beside each other"));
        // men 2!, wives all to the left or all to the right
        assertEquals("4", calc(screen, R.id.expectSpinner, "men and women alternate and each women is beside her husband"));
        // Worked: the 12 alternate seatings minus the 4 with each wife beside her husband leave 8.
        assertEquals("8", calc(screen, R.id.expectSpinner, "men and women alternate and each women is not beside her husband"));
        // 1 × 4 × 2
        assertEquals("8", calc(screen, R.id.expectSpinner, "Spouses sit opposite each other"));
    }

    @Test
    public void circularRoundTableTwoGroups() {
        Fragment screen = Screens.open(R.id.pc_btn, "Circular Permutations");
        // Choosing two groups brings in the second count field, number2, here 3 boys and 2 girls.
        Screens.select(screen, R.id.groupsSpinner, "2");
        Screens.type(screen, R.id.number1, "3");
        Screens.type(screen, R.id.number2, "2");
        // 5 people: 4!
        assertEquals("24", Screens.answer(screen));
        // boys' block with 2 girls: 2! × 3!
        assertEquals("12", calc(screen, R.id.expectSpinner, "All Boys seat together"));
        // Worked: 24 - 12 = 12.
        assertEquals("12", calc(screen, R.id.expectSpinner, "All Boys never seat together"));
        // girls' block with 3 boys: 3! × 2!
        assertEquals("12", calc(screen, R.id.expectSpinner, "All Girls seat together"));
        // Worked: 24 - 12 = 12.
        assertEquals("12", calc(screen, R.id.expectSpinner, "All Girls never seat together"));
        // boys 2!, then 2 girls into 2 of the 3 gaps in order: 3 × 2
        assertEquals("12", calc(screen, R.id.expectSpinner, "No two Girls seat together"));
        // 3 boys need 3 gaps, the 2 girls leave only 2
        assertEquals("0", calc(screen, R.id.expectSpinner, "No two Boys seat together"));
        // "No two Boys seat together" is still chosen. With 3 girls there are now 3 gaps, so the
        // count is no longer 0.
        Screens.type(screen, R.id.number2, "3");
        // 3 and 3: boys 2!, girls 3!
        assertEquals("12", Screens.answer(screen));
    }

    @Test
    public void circularBeads() {
        Fragment screen = Screens.open(R.id.pc_btn, "Circular Permutations");
        Screens.select(screen, R.id.useCaseSpinner, "Beads");
        Screens.type(screen, R.id.beads, "6");
        // 5!/2
        assertEquals("60", Screens.answer(screen));
        Screens.select(screen, R.id.beadsSpinner, "Number of beads for making Necklace");
        Screens.type(screen, R.id.necklacebeads, "4");
        // C(6,4) × 3!/2
        assertEquals("45", Screens.answer(screen));
        // two beads make one necklace: C(6,2) × 1
        Screens.type(screen, R.id.necklacebeads, "2");
        assertEquals("15", Screens.answer(screen));
        Screens.select(screen, R.id.beadsSpinner, "X beads are always together");
        Screens.type(screen, R.id.xValue1, "3");
        // block and 3 beads: 3!/2 × 3!
        assertEquals("18", Screens.answer(screen));
        // Worked: 60 - 18 = 42.
        assertEquals("42", calc(screen, R.id.beadsSpinner, "X beads are never together"));
        Screens.type(screen, R.id.xValue1, "5");
        Screens.click(screen, R.id.btn);
        // With 6 beads, X = 5 is over the limit that the message gives.
        assertEquals("Can't be greater than 4", String.valueOf(Screens.error(screen, R.id.xValue1)));
        Screens.select(screen, R.id.beadsSpinner, "At least X beads for Making Necklace");
        Screens.type(screen, R.id.xValue1, "4");
        // C(6,4) × 3!/2 + C(6,5) × 4!/2 + C(6,6) × 5!/2
        assertEquals("177", Screens.answer(screen));
    }

    @Test
    public void seatingInARow() {
        Fragment screen = Screens.open(R.id.pc_btn, "Seating Arrangements in a Row");
        Screens.type(screen, R.id.number1, "5");
        // 5!
        assertEquals("120", Screens.answer(screen));
        Screens.select(screen, R.id.expectSpinner, "X people always sit together");
        Screens.type(screen, R.id.xValue, "2");
        // block and 3 others: 4! × 2!
        assertEquals("48", Screens.answer(screen));
        // Worked: 120 - 48 = 72.
        assertEquals("72", calc(screen, R.id.expectSpinner, "X people never sit together"));
        Screens.type(screen, R.id.xValue, "6");
        Screens.click(screen, R.id.btn);
        // X = 6 is more than the 5 people.
        assertEquals("Can't be greater than number of people", String.valueOf(Screens.error(screen, R.id.xValue)));
    }

    @Test
    public void selectionTeamsOfOneGroup() {
        Fragment screen = Screens.open(R.id.pc_btn, "Selections(Combinations)");
        Screens.type(screen, R.id.number1, "10");
        Screens.type(screen, R.id.number, "3");
        // C(10,3)
        assertEquals("120", Screens.answer(screen));
        Screens.select(screen, R.id.additionalSpinner, "X always selected");
        Screens.type(screen, R.id.xValue, "1");
        // C(9,2)
        assertEquals("36", Screens.answer(screen));
        // C(9,3)
        assertEquals("84", calc(screen, R.id.additionalSpinner, "X always not selected"));
        // Worked: 36 + 84 = 120, the same as the plain C(10,3).
        assertEquals("120", calc(screen, R.id.additionalSpinner, "X either always selected or always not selected"));
        Screens.type(screen, R.id.xValue, "4");
        Screens.click(screen, R.id.btn);
        // X must not exceed the team size of 3, and the error is on the X field.
        assertEquals("Can't be greater than 3", String.valueOf(Screens.error(screen, R.id.xValue)));

        Screens.type(screen, R.id.number, "8");
        // C(10,8) + C(10,9) + C(10,10)
        assertEquals("56", calc(screen, R.id.conditionsSpinner, ">="));
        Screens.type(screen, R.id.number, "2");
        // C(10,1)
        assertEquals("10", calc(screen, R.id.conditionsSpinner, "<"));
        Screens.type(screen, R.id.number, "11");
        Screens.click(screen, R.id.btn);
        // A team of 11 is larger than the 10 people.
        assertEquals("Can't be greater than 10", String.valueOf(Screens.error(screen, R.id.number)));
    }

    @Test
    public void selectionTeamsOfTwoGroups() {
        Fragment screen = Screens.open(R.id.pc_btn, "Selections(Combinations)");
        Screens.select(screen, R.id.useCaseSpinner, "Committee");
        Screens.select(screen, R.id.groupTypeSpinner, "Boys-Girls");
        Screens.type(screen, R.id.number1, "4");
        Screens.type(screen, R.id.number2, "5");
        // There are 4 boys and 5 girls, and the team has 3 places.
        Screens.type(screen, R.id.team, "3");
        // C(5,3)
        assertEquals("10", calc(screen, R.id.conditionsSpinner, "No Boys"));
        // C(4,3)
        assertEquals("4", calc(screen, R.id.conditionsSpinner, "No Girls"));
        Screens.select(screen, R.id.conditionsSpinner, "X Boys Y Girls");
        Screens.type(screen, R.id.xValue, "1");
        Screens.type(screen, R.id.yValue, "2");
        // C(4,1) × C(5,2)
        assertEquals("40", Screens.answer(screen));
        Screens.type(screen, R.id.yValue, "1");
        Screens.click(screen, R.id.btn);
        // X + Y = 2 does not match the team of 3, and the error is put on the X field.
        assertEquals("X + Y is not equal to team size", String.valueOf(Screens.error(screen, R.id.xValue)));
        Screens.select(screen, R.id.conditionsSpinner, "At-least X Boys");
        Screens.type(screen, R.id.xValue, "2");
        // 2 boys 1 girl: 6 × 5, 3 boys: 4
        assertEquals("34", Screens.answer(screen));
        Screens.select(screen, R.id.conditionsSpinner, "At-most Y Girls");
        Screens.type(screen, R.id.yValue, "1");
        // the same teams, from the girls' side
        assertEquals("34", Screens.answer(screen));
        Screens.select(screen, R.id.conditionsSpinner, "At-least X Boys and At-least Y Girls");
        Screens.type(screen, R.id.xValue, "1");
        Screens.type(screen, R.id.yValue, "1");
        // 1 boy 2 girls: 4 × 10, 2 boys 1 girl: 6 × 5
        assertEquals("70", Screens.answer(screen));
    }

    @Test
    public void selectionCoursesAndWords() {
        Fragment screen = Screens.open(R.id.pc_btn, "Selections(Combinations)");
        Screens.select(screen, R.id.useCaseSpinner, "Courses/Subjects");
        Screens.type(screen, R.id.number1, "6");
        Screens.type(screen, R.id.number2, "3");
        // C(6,3)
        assertEquals("20", Screens.answer(screen));
        Screens.select(screen, R.id.conditionsSpinner, "X specific courses are compulsory");
        Screens.type(screen, R.id.xValue, "1");
        // C(5,2)
        assertEquals("10", Screens.answer(screen));
        Screens.type(screen, R.id.number2, "7");
        Screens.click(screen, R.id.btn);
        // Choosing 7 out of 6 courses is refused on the number2 field.
        assertEquals("Can't be greater than available courses", String.valueOf(Screens.error(screen, R.id.number2)));

        // For Words, number1 counts vowels and number2 counts consonants.
        Screens.select(screen, R.id.useCaseSpinner, "Words");
        Screens.type(screen, R.id.number1, "2");
        Screens.type(screen, R.id.number2, "3");
        // C(5,2) × C(21,3) × 5! = 10 × 1330 × 120
        assertEquals("1596000", Screens.answer(screen));
        Screens.type(screen, R.id.number1, "6");
        Screens.click(screen, R.id.btn);
        // There are only 5 vowels, so 6 is refused.
        assertEquals("Enter value between [1,5]", String.valueOf(Screens.error(screen, R.id.number1)));
    }

    @Test
    public void selectionCards() {
        Fragment screen = Screens.open(R.id.pc_btn, "Selections(Combinations)");
        Screens.select(screen, R.id.useCaseSpinner, "Cards");
        Screens.type(screen, R.id.number1, "2");
        // C(52,2)
        assertEquals("1326", Screens.answer(screen));
        // 4 × C(13,2), 2 × C(26,2), C(26,2), C(26,2), C(13,2), C(12,2)
        assertEquals("312", calc(screen, R.id.conditionsSpinner, "All belong to same suit"));
        assertEquals("650", calc(screen, R.id.conditionsSpinner, "All belong to same color"));
        assertEquals("325", calc(screen, R.id.conditionsSpinner, "All Red"));
        assertEquals("325", calc(screen, R.id.conditionsSpinner, "All Black"));
        assertEquals("78", calc(screen, R.id.conditionsSpinner, "All belong to particular suit"));
        // 12 face cards, so C(12,2) = 66.
        assertEquals("66", calc(screen, R.id.conditionsSpinner, "All face cards"));
        Screens.select(screen, R.id.conditionsSpinner, "All Particular Value Card");
        // C(4,2)
        assertEquals("6", calc(screen, R.id.valueSpinner, "King"));
        Screens.select(screen, R.id.conditionsSpinner, "X number of particular Value Card");
        Screens.select(screen, R.id.xSpinner, "1");
        // C(4,1) × C(48,1)
        assertEquals("192", calc(screen, R.id.xValSpinner, "Ace"));
        Screens.select(screen, R.id.conditionsSpinner, "X Value1 Y Value2");
        // Ace is still chosen for X, and X + Y now fills both cards, so no other cards are picked
        // from the 44 left.
        Screens.select(screen, R.id.ySpinner, "1");
        // C(4,1) × C(4,1) × C(44,0)
        assertEquals("16", calc(screen, R.id.yValSpinner, "King"));
        // Choosing Ace for Y as well makes X and Y the same value, which gives a message instead
        // of a count.
        assertTrue(calc(screen, R.id.yValSpinner, "Ace").contains("select different cards for X and Y"));
        Screens.select(screen, R.id.conditionsSpinner, "X Black Y Red Cards");
        Screens.type(screen, R.id.xCardValue, "1");
        Screens.type(screen, R.id.yCardValue, "1");
        // C(26,1) × C(26,1)
        assertEquals("676", Screens.answer(screen));

        Screens.type(screen, R.id.number1, "14");
        // The answer read here is discarded. The test checks only the error that 14 cards sets on
        // number1, since a suit holds 13.
        calc(screen, R.id.conditionsSpinner, "All belong to same suit");
        assertEquals("Can't be more than 13", String.valueOf(Screens.error(screen, R.id.number1)));
    }

    @Test
    public void selectionColouredBalls() {
        Fragment screen = Screens.open(R.id.pc_btn, "Selections(Combinations)");
        Screens.select(screen, R.id.useCaseSpinner, "Coloured Balls");
        Screens.select(screen, R.id.colors1Spinner, "Red");
        Screens.type(screen, R.id.color1, "3");
        Screens.select(screen, R.id.colors2Spinner, "Blue");
        Screens.type(screen, R.id.color2, "4");
        // 3 × 4
        assertEquals("12", Screens.answer(screen));
        Screens.select(screen, R.id.conditionsSpinner, "Select X balls of same color");
        Screens.type(screen, R.id.xValue, "2");
        // C(3,2) + C(4,2)
        assertEquals("9", Screens.answer(screen));
        // C(7,2)
        assertEquals("21", calc(screen, R.id.conditionsSpinner, "Select X balls of any color"));
        Screens.select(screen, R.id.conditionsSpinner, "Select X and Y balls of Two Colors");
        Screens.type(screen, R.id.xColorValue, "1");
        Screens.select(screen, R.id.xColorSpinner, "Red");
        Screens.type(screen, R.id.yColorValue, "2");
        // C(3,1) × C(4,2)
        assertEquals("18", calc(screen, R.id.yColorSpinner, "Blue"));
        Screens.select(screen, R.id.conditionsSpinner, "Select X balls of");
        Screens.type(screen, R.id.xColorValue, "2");
        // C(4,2)
        assertEquals("6", calc(screen, R.id.xColorSpinner, "Blue"));

        Screens.select(screen, R.id.colorsCountSpinner, "3");
        Screens.select(screen, R.id.colors3Spinner, "Green");
        Screens.type(screen, R.id.color3, "5");
        // 3 × 4 + 4 × 5 + 5 × 3
        assertEquals("47", Screens.answer(screen));
        // 3 × 4 × 5
        assertEquals("60", calc(screen, R.id.conditionsSpinner, "Select 3 different colored balls"));
        Screens.select(screen, R.id.conditionsSpinner, "Select X, Y, Z balls of different colours");
        Screens.type(screen, R.id.xColorValue, "1");
        Screens.select(screen, R.id.xColorSpinner, "Red");
        Screens.type(screen, R.id.yColorValue, "2");
        Screens.select(screen, R.id.yColorSpinner, "Blue");
        Screens.type(screen, R.id.zColorValue, "1");
        // C(3,1) × C(4,2) × C(5,1)
        assertEquals("90", calc(screen, R.id.zColorSpinner, "Green"));

        // Setting the third colour to Blue repeats the second colour, so the answer is a message
        // instead of a count.
        assertTrue(calc(screen, R.id.colors3Spinner, "Blue").contains("select different colours"));
    }
}
