package app.calc;

import java.util.List;

/**
 * The outcomes of a dice event. text is the set as the pages print it ("E = {5,6}"), label the
 * number of outcomes n(E) ("2" in "P(E) = 2/6").
 */
public class Outcomes {

    public String text;
    public String label;
    private final int size;

    /**
     * An empty list gives text {} and label 0.
     */
    public Outcomes(List<String> items) {
        this.size = items.size();
        StringBuilder set = new StringBuilder("{");
        for (String item : items) {
            // A comma goes before every item but the first. A length above 1 means an item already
            // follows the brace.
            set.append(set.length() > 1 ? "," : "").append(item);
        }
        this.text = set.append("}").toString();
        this.label = String.valueOf(size);
    }

    public int count() {
        return size;
    }

    public String describe() {
        return text;
    }
}
