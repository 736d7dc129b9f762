/*
 * Wraps a message string as a RegistryHolder that prints as the message.
 */
package app.device

class MessageWrapper(val message: String) : RegistryHolder {

    override fun toString(): String = message
}
