package app.calc;

/**
 * Any edit of the second y coefficient clears the shown answer and steps,
 * as FirstXWatcher does for its field.
 */
public class SecondYWatcher extends FirstXWatcher {

    /**
     * Adds no behaviour of its own; the fragment goes straight to FirstXWatcher.
     */
    public SecondYWatcher(EquationsFragment fragment) {
        super(fragment);
    }
}
