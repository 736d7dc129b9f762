/*
 * Posts a byte payload as one multipart form file part and returns the server's response bytes. It
 * builds the body and adds the account and app id headers only when they are given. It then
 * resolves the URL through ApiClient2 and executes the request with that client. A CoroutineScope
 * must be in context to construct the class.
 */
package app.device

import com.belnevio.InvalidResponseException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Suppress("CONTEXT_PARAMETERS_DEPRECATED")
context(CoroutineScope)
internal class MultipartUploader(
    private val client: ApiClient2,
    private val body: ByteArray,
    private val accountId: String?,
    private val appId: String?,
    private val url: String,
) {

    suspend fun uploadPayload(): ByteArray {
        // The single part is named payload with filename file.txt and is sent as
        // application/octet-stream whatever the bytes contain.
        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addPart(
                Headers.Builder().add(
                    "Content-Disposition",
                    "form-data; filename=\"file.txt\"; name=\"payload\""
                ).build(),
                body.toRequestBody(
                    "application/octet-stream".toMediaTypeOrNull()
                )
            ).build()

        // Null ids are left out instead of being sent as empty headers.
        val headers = Headers.Builder()
            .apply {
                if (accountId != null) {
                    add("X-Accertify-Account-ID", accountId)
                }
                if (appId != null) {
                    add("X-Accertify-App-ID", appId)
                }
            }.build()

        val request = Request.Builder()
            .url(client.parseUrl(url))
            .headers(headers)
            .post(multipartBody)
            .build()


        // A null result from executeRequest becomes InvalidResponseException, so callers never
        // receive null.
        return client.executeRequest(request)
            ?: throw InvalidResponseException("Invalid response from the server, response body is null or empty")
    }
}
