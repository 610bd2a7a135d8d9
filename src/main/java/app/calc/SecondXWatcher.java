package app.calc;

/**
 * Any edit of the second x coefficient clears the shown answer and steps,
 * as FirstXWatcher does for its field.
 */
public class SecondXWatcher extends FirstXWatcher {

    /**
     * Adds no behaviour of its own; the fragment goes straight to FirstXWatcher.
     */
    public SecondXWatcher(EquationsFragment fragment) {
        super(fragment);
    }
}
