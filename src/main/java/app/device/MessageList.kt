/*
 * Serializable list of InAuthenticateMessage items, each encoded by
 * InAuthenticateMessageSerializer. toString labels the list as Data.
 */
package app.device

import com.belnevio.InAuthenticateMessage
import kotlinx.serialization.Serializable

@Serializable
data class MessageList(
    val items: List<@Serializable(with = InAuthenticateMessageSerializer::class) InAuthenticateMessage>,
) {
    override fun toString(): String = "Data(items=$items)"
}
