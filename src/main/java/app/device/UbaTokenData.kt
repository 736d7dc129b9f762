package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, not the class name, identifies the class when encoded as OtherDataContract.
 */
@SerialName("uba_token")
@Serializable
data class UbaTokenData(val data: UbaToken) : OtherDataContract {
    override fun toString(): String = "UBATokenApplicationObject(data=$data)"
}
