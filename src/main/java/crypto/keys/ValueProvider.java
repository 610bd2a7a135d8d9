package crypto.keys;

/** Provides values of one type. */
public interface ValueProvider<T> {
    /**
     * Each call gives one value of type T.
     */
    T get();
}
