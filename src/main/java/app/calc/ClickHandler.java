package app.calc;

/**
 * Receives the clicks that ForwardingClickListener3 passes on.
 */
public interface ClickHandler {
    /**
     * Called once for each click passed on; it receives no view or event.
     */
    void onButtonClick();
}
