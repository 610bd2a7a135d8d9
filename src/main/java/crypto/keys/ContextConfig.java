package crypto.keys;

/** The configuration a ValueProvider gives to ValueProviderAdapter. */
public interface ContextConfig {
}
