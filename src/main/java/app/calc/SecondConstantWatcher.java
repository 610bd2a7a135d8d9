package app.calc;

/**
 * Any edit of the second constant clears the shown answer and steps,
 * as FirstXWatcher does for its field.
 */
public class SecondConstantWatcher extends FirstXWatcher {

    /**
     * Adds no behaviour of its own; the fragment goes straight to FirstXWatcher.
     */
    public SecondConstantWatcher(EquationsFragment fragment) {
        super(fragment);
    }
}
