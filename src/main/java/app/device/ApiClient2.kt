/*
 * Sends HTTP POST requests through one OkHttp client and turns each outcome into a byte array,
 * null, or an InMobileException. The client is built once in init with fixed timeouts and an
 * interceptor, after HttpClientConfigurer has seen the builder. postPayload sends a multipart form
 * and uploadLog sends a JSON body. Both parse the URL, move to the IO dispatcher and end in
 * executeRequestInternal, which runs the blocking call and maps failures to the SDK's exception
 * types.
 */
package app.device

import com.belnevio.InMobileException
import com.belnevio.InMobileNetworkException
import com.belnevio.InMobileServerException
import com.belnevio.InvalidParameterException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * HTTP client for posting data to a URL.
 * When the timeout occurs, or the network connection fails or the server cannot be reached,
 * a suitable [InMobileException] is thrown.
 */
class ApiClient2 {
    var client: OkHttpClient

    init {
        val respInter = ChainResponseInterceptor()

        val clientBuilder = OkHttpClient.Builder()
            .callTimeout(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(respInter)

        // Runs after the defaults are set, so anything configure sets on the builder replaces
        // them; the shown configure adds nothing.
        HttpClientConfigurer.configure(clientBuilder)

        client = clientBuilder.build()
    }

    /**
     * Posts the payload to the given URL.
     *
     * @throws InMobileException on failure.
     */
    suspend fun postPayload(
        url: String,
        payload: ByteArray,
        tempName: String? = null,
        otherName: String? = null,
    ): ByteArray? {
        // executeRequestInternal blocks on the network, so the whole request is built and run on
        // the IO dispatcher rather than on the caller's thread.
        return withContext(Dispatchers.IO) {
            // The payload goes in a form part named file, with tempName as its filename or a
            // default when null; the part carries no media type.
            val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", tempName ?: "temp_file_name.dat", payload.toRequestBody())
            // A name field is added only when otherName is given.
            val bodyPart = if (otherName != null) {
                multipart.addFormDataPart("name", otherName)
            } else multipart

            val request = Request.Builder()
                .url(toHttpUrl(url))
                .post(bodyPart.build())
                .build()

            executeRequestInternal(request)
        }
    }

    /** [postPayload] without the form names, as SendPayloadCoroutine calls it. */
    suspend fun postPayloadBridge(url: String, payload: ByteArray): ByteArray? = postPayload(url, payload)

    /**
     * Posts the log data as JSON to the given URL.
     *
     * @throws InMobileException on failure.
     */
    suspend fun uploadLog(
        tempJsonState: String,
        url: String,
    ) {
        // The response body is read and then discarded, so only failures reach the caller, as
        // exceptions.
        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(toHttpUrl(url))
                .post(tempJsonState.toRequestBody("application/json".toMediaType()))
                .build()

            executeRequestInternal(request)
        }
    }

    /**
     * Any parse failure, such as a string without an http or https scheme, becomes an
     * InvalidParameterException carrying the URL.
     */
    private fun toHttpUrl(url: String): HttpUrl {
        try {
            return url.toHttpUrl()
        } catch (ex: Throwable) {
            throw InvalidParameterException("The provided URL is invalid: $url")
        }
    }

    /**
     * Returns null when the body is absent or empty, otherwise its bytes; a non-2xx status throws
     * InMobileServerException with the code and body text. The catch passes InMobileException
     * subtypes through unchanged, wraps IOException (timeouts included) as
     * InMobileNetworkException, and wraps anything else in InMobileException.
     */
    private fun executeRequestInternal(request: Request): ByteArray? {
        try {
            // use closes the response and its body on every path, including when the server
            // exception is thrown.
            return client.newCall(request).execute().use<Response, ByteArray?> { response ->
                if (response.isSuccessful) {
                    val result = response.body?.bytes()
                    if (result == null || result.isEmpty()) {
                        null
                    } else {
                        result
                    }
                } else {
                    throw InMobileServerException(
                        message = "Invalid response from the server: Code ${response.code}: ${response.body?.string()}"
                    )
                }
            }
        } catch (ex: Throwable) {
            throw when (ex) {
                is InMobileException -> ex
                is IOException -> {
                    InMobileNetworkException("Failed to communicate with the server", ex)
                }
                else -> InMobileException("Failed to communicate with the server", cause = ex)
            }
        }
    }

    companion object {
        /**
         * callTimeout bounds the whole call, so a request stops at 300 seconds even if connect,
         * write and read each stay within their own limits.
         */
        private const val CALL_TIMEOUT_SECONDS = 300L
        private const val READ_TIMEOUT_SECONDS = 300L
        private const val CONNECT_TIMEOUT_SECONDS = 60L
        private const val WRITE_TIMEOUT_SECONDS = 300L

        /**
         * Rebuilds the request with a copy of its URL and proceeds with it.
         */
        internal val rewriteUrl: (Interceptor.Chain) -> Response = { chain ->
            val url: HttpUrl = chain.request().url.newBuilder().build()
            val updatedRequest = chain.request().newBuilder().url(url).build()
            chain.proceed(updatedRequest)
        }

        @JvmStatic
        fun proceedChain(chain: Interceptor.Chain): Response = rewriteUrl(chain)
    }
}

/** Settings this build adds to the SDK's HTTP client: none beyond ApiClient2's own. */
internal object HttpClientConfigurer {
    fun configure(builder: OkHttpClient.Builder) {
    }
}
