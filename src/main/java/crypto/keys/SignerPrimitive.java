package crypto.keys;

/** A signing primitive; EcPrivateKeyPrimitive is one. */
public interface SignerPrimitive {
}
