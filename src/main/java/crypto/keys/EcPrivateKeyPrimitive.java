/*
 * Declares a SignerPrimitive implementation built from an EC private key, byte data, name, key
 * format and output prefix.
 */
package crypto.keys;

import java.security.interfaces.ECPrivateKey;

public final class EcPrivateKeyPrimitive implements SignerPrimitive {

    public EcPrivateKeyPrimitive(ECPrivateKey privateKey, byte[] data, String name, KeyFormat keyFormat, OutputPrefix outputPrefix) {
    }
}
