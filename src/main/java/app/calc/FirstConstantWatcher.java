package app.calc;

/**
 * Any edit of the first constant clears the shown answer and steps,
 * as FirstXWatcher does for its field.
 */
public class FirstConstantWatcher extends FirstXWatcher {

    /**
     * Only the subclass name differs; the clearing is inherited unchanged.
     */
    public FirstConstantWatcher(EquationsFragment fragment) {
        super(fragment);
    }
}
