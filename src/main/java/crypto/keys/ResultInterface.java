package crypto.keys;

/** What ValueProviderAdapter.get returns. */
public interface ResultInterface {
}
