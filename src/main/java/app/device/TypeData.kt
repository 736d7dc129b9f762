package app.device

import kotlinx.serialization.Serializable

@Serializable
public data class TypeData(val type: String?) {
    /**
     * The output reads Data(type=...), and a null type prints as null.
     */
    override fun toString(): String = "Data(type=$type)"
}
