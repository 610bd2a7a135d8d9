/*
 * Returns reference unchanged when it is not null; otherwise throws NullPointerException carrying
 * message.
 */
package crypto.keys;

/** Null checks for provided values. */
public final class NullChecks {
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
