package app.device

/** An object the SDK sends to the server; ReplayChecker is the polymorphic base of them. */
interface ReplayCheck

/** The request objects' base under the names their classes give it. */
typealias RequestEvent = ReplayChecker
typealias OtherDataContract = ReplayChecker
typealias ScanResult2 = ReplayChecker

/** The custom event under the name JsonConfigurator registers it by (its serializer, so registered once). */
typealias EventLog = CustomEvent

/** The marker ApplicationObject, the server objects' base, extends. */
interface Singleton
