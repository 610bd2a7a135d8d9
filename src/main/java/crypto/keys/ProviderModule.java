package crypto.keys;

/** The module that ValueProviderAdapter is created for. */
public interface ProviderModule {
}
