/*
 * Calls client.inAuthenticate.refreshToken with the key given at construction and returns its
 * result unchanged.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class InAuthenticateCoroutine2(private val client: MME, private val key: String) {

  suspend fun fetchAuthBytes(scope: CoroutineScope): ByteArray? {
    return client.inAuthenticate.refreshToken(key)
  }
}
