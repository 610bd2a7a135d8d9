package app.calc;

/**
 * Any edit of the first y coefficient clears the shown answer and steps,
 * as FirstXWatcher does for its field.
 */
public class FirstYWatcher extends FirstXWatcher {

    /**
     * Behaviour is inherited; only the field it is added to differs.
     */
    public FirstYWatcher(EquationsFragment fragment) {
        super(fragment);
    }
}
