/*
 * Groups a public and a private key into one value with structural equality.
 */
package app.device

import java.security.PrivateKey
import java.security.PublicKey

data class RsaKeyPair(val publicKey: PublicKey, val privateKey: PrivateKey)
