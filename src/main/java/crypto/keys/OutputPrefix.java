package crypto.keys;

/** The prefix put before a signature, passed to EcPrivateKeyPrimitive. */
public interface OutputPrefix {
}
