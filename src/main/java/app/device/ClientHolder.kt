package app.device

import com.belnevio.MMENetworking

/** The SDK's [MMENetworking]: posts payloads through its [ApiClient2]. */
internal class ClientHolder(private val network: ApiClient2) : MMENetworking {
    override fun getNetwork(): ApiClient2 = network

    companion object {
        fun apiClient(holder: ClientHolder): ApiClient2 = holder.getNetwork()
    }
}

/** The payload poster under the name SendPayloadCoroutine gives it. */
internal typealias MultipartSender = ClientHolder
