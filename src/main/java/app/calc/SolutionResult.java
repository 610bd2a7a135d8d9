package app.calc;

/**
 * What the elimination method returns: text is the HTML steps, or a plain message when there is
 * no unique answer; second and third are x and y as plain text, or null with such a message.
 */
public class SolutionResult {
    public final String text;
    public final String second;
    public final String third;

    /**
     * All three fields are final, so a result is fixed once it is built.
     */
    public SolutionResult(String text, String second, String third) {
        this.text = text;
        this.second = second;
        this.third = third;
    }
}
