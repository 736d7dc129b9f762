/*
 * Identifies a piece of data by a name and a Kotlin type; two identifiers are equal only when both
 * name and type match, and the type parameter T plays no part.
 */
package app.device

import kotlin.reflect.KType

data class DataIdentifier<T>(val name: kotlin.String, val type: KType) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is DataIdentifier<*>) return false
        return name == other.name && type == other.type
    }
    override fun hashCode(): kotlin.Int {
        return name.hashCode() * 31 + type.hashCode()
    }
    override fun toString(): kotlin.String {
        // Prints only the name, so identifiers that differ by type print alike.
        return "DataIdentifier(\"$name\")"
    }
}
