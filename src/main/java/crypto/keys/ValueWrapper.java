package crypto.keys;

/** Wraps the configuration that ValueProviderAdapter gets from its provider. */
public final class ValueWrapper implements ResultInterface {
    /**
     * Set once in the constructor and exposed as a final field.
     */
    public final ContextConfig config;

    public ValueWrapper(ContextConfig config) {
        this.config = config;
    }
}
