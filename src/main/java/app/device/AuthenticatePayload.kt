package app.device

/** A server object that carries the customer messages for the device. */
interface AuthenticatePayload : ApplicationObject {
    fun getResult(): AuthenticateResult
}

typealias MessagePayload = AuthenticatePayload

typealias AuthenticateResult = MessageList

/** A request the SDK sends about a customer message. */
internal typealias Message = ReplayChecker
