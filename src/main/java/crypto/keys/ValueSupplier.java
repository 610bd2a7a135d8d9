package crypto.keys;

/** Supplies one value on request. */
public interface ValueSupplier {
    /**
     * Untyped, so callers cast the returned Object to what they expect.
     */
    Object get();
}
