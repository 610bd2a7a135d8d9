package app.calc;

/**
 * Any edit of the constant clears the shown solution,
 * as XValueWatcher does for its field.
 */
public class ConValueWatcher extends XValueWatcher {

    /**
     * Adds no behaviour; the fragment goes to XValueWatcher as given.
     */
    public ConValueWatcher(LinearEquationFragment fragment) {
        super(fragment);
    }
}
