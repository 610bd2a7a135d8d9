/*
 * Adapts a ValueProvider of ContextConfig to the ValueSupplier interface: each get call asks the
 * provider again and wraps its result in a new ValueWrapper.
 */
package crypto.keys;

public final class ValueProviderAdapter implements ValueSupplier {

    public final ValueProvider<ContextConfig> valueProvider;

    public ValueProviderAdapter(ProviderModule providerModule, ValueProvider<ContextConfig> valueProvider) {
        this.valueProvider = valueProvider;
    }

    @Override
    public final Object get() {
        ValueWrapper valueWrapper = new ValueWrapper(this.valueProvider.get());
        NullChecks.checkNotNull(valueWrapper, "Cannot return null from a non-@Nullable @Provides method");
        // The cast requires ValueWrapper to be a ResultInterface, though callers still see Object.
        return (ResultInterface) valueWrapper;
    }
}
