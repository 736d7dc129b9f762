package app.advertising;

/**
 * The signature of a device id by the app's key-store key, with what a server needs to check it, or the status that
 * tells why there is none.
 */
class SignedPayload {
    String signature;
    String frameworkVersion;
    String keyCreationTime;
    String keyIdentifier;
    String publicKey;
    String keyNote;
    String status;
}
