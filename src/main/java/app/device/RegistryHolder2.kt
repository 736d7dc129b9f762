/*
 * Keeps a shared list of LogJournal entries and acts as a logging facade whose many alias methods
 * each forward to a single JournalLogger call. The companion's init block copies
 * PendingMessages.messages into the registry when the companion is first initialized. As a result,
 * the registry starts with those entries in their original order, and later addJournal calls
 * append after them.
 */
package app.device

class RegistryHolder2 {
    companion object Log2 {
        // 注册表，保存所有注册的 LogJournal 实例
        val registry: MutableList<LogJournal> = ArrayList<LogJournal>()

        init {
            for (journal in PendingMessages.messages) addJournal(journal)
        }

        fun addJournal(journal: LogJournal) {
            registry.add(journal)
        }

        /** The names the SDK's files log under; each goes to JournalLogger. */
        val iLog: Log2 get() = this

        fun d(message: String) = JournalLogger.logDebug(message)
        fun debug(message: String) = JournalLogger.logDebug(message)
        fun track() = JournalLogger.logTrace()
        fun record(message: String) = JournalLogger.logDebug(message)
        fun w(message: String) = JournalLogger.logWarn(message)
        fun info(message: String) = JournalLogger.logInfo(message)
        fun log(message: String) = JournalLogger.logInfo(message)
        fun log(priority: Int, tag: String?, message: String?) = JournalLogger.logWithTag(priority, tag, message)
        /**
         * logMessage forwards to the error level, as e does, whereas log(message) goes to the info
         * level.
         */
        fun logMessage(message: String) = JournalLogger.logError(message)
        fun e(message: String) = JournalLogger.logError(message)
        fun warn(message: String, t: Throwable? = null) = JournalLogger.logWarnWithCause(message, t)
        fun logWarn(message: String, t: Throwable? = null) = JournalLogger.logWarnWithCause(message, t)
        fun logWarning(message: String, t: Throwable? = null) = JournalLogger.logWarnWithCause(message, t)
        fun error(message: String, t: Throwable? = null) = JournalLogger.logErrorWithCause(message, t)
        fun error(t: Throwable) = JournalLogger.logError(t)
        fun logError(message: String, t: Throwable? = null) = JournalLogger.logErrorWithCause(message, t)
        fun logException(t: Throwable) = JournalLogger.logError(t)
        fun logException(tag: String, t: Throwable) = JournalLogger.logErrorWithCause(tag, t)
        fun logThrowable(t: Throwable) = JournalLogger.logError(t)
        fun log(t: Throwable) = JournalLogger.logError(t)
        fun report(t: Throwable) = JournalLogger.logError(t)
        fun recordException(t: Throwable) = JournalLogger.logError(t)
        /**
         * Only writes a fixed info message; the method starts nothing else.
         */
        fun startSession() = JournalLogger.logInfo("SDK session started")
    }
}
