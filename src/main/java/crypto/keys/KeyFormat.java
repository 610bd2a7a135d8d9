package crypto.keys;

/** The encoding of a key, passed to EcPrivateKeyPrimitive. */
public interface KeyFormat {
}
