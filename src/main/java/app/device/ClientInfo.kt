package app.device

import kotlinx.serialization.Serializable

@Serializable
data class ClientInfo(val type: String, val version: String?) {

    /**
     * Replaces the generated form, so output reads "Data(...)" and a null version prints as null.
     */
    override fun toString(): String = "Data(type=$type, version=$version)"
}
