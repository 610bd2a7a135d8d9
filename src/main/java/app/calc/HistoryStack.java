/*
 * Stack of Token on an ArrayList; the last element is the top.
 */
package app.calc;

import java.util.ArrayList;

public class HistoryStack {

    public ArrayList<Token> items = new ArrayList<>();

    public boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * On an empty stack, pop and peek throw IndexOutOfBoundsException, so call isEmpty first.
     */
    public void pop() {
        items.remove(items.size() - 1);
    }

    public Token peek() {
        return items.get(items.size() - 1);
    }
}
