/*
 * Fans each logging call out to every journal that JournalRegistry.getJournals() returns when the
 * call runs. The level methods come in pairs, one for a throwable and one for a format message
 * with arguments, and map onto the journal's v, d, i, w, e and wtf. The WithCause variants log the
 * message first and then, if one is given, the throwable as a second entry at the same level.
 * addJournal, removeJournal and removeAllJournals change the collection that getJournals()
 * returns.
 */
package app.device

// Forwards every call to each journal registered in JournalRegistry.
object JournalLogger {
    fun logVerbose(throwable: Throwable?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.v(throwable)
        }
    }

    /**
     * args is spread again with * so journals receive the individual arguments rather than one
     * nested array.
     */
    fun logVerbose(message: String?, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.v(message, *args)
        }
    }

    fun logDebug(throwable: Throwable?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.d(throwable)
        }
    }

    fun logDebug(message: String?, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.d(message, *args)
        }
    }

    fun logInfo(throwable: Throwable?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.i(throwable)
        }
    }

    fun logInfo(message: String?, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.i(message, *args)
        }
    }

    fun logWarn(throwable: Throwable?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.w(throwable)
        }
    }

    fun logWarn(message: String?, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.w(message, *args)
        }
    }

    fun logError(throwable: Throwable?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.e(throwable)
        }
    }

    fun logError(message: String?, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.e(message, *args)
        }
    }

    fun logWtf(throwable: Throwable?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.wtf(throwable)
        }
    }

    fun logWtf(message: String?, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.wtf(message, *args)
        }
    }

    fun logTrace() {
        for (journal in JournalRegistry.getJournals()) {
            journal.trace()
        }
    }

    /**
     * Passes the tag explicitly, unlike logAt, which uses the journal's log overload without a
     * tag.
     */
    fun logWithTag(priority: Int, tag: String?, message: String?, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.log(priority, tag, message, *args)
        }
    }

    fun logAt(priority: Int, message: String?, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.log(priority, message, *args)
        }
    }

    fun logThrowableAt(priority: Int, throwable: Throwable?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.log(priority, throwable)
        }
    }

    /**
     * Because t has a default and comes before the vararg, passing args also needs t, e.g.
     * logInfoWithCause("x %d", null, 5); logInfoWithCause("x %d", 5) does not compile.
     */
    fun logInfoWithCause(message: String, t: Throwable? = null, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.i(message, *args)
            // With t null each journal gets one entry; otherwise it gets two, the message then the
            // throwable.
            if (t != null) {
                journal.i(t)
            }
        }
    }

    fun logErrorWithCause(message: String, t: Throwable? = null, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.e(message, *args)
            if (t != null) {
                journal.e(t)
            }
        }
    }

    fun logWarnWithCause(message: String, t: Throwable? = null, vararg args: Any?) {
        for (journal in JournalRegistry.getJournals()) {
            journal.w(message, *args)
            if (t != null) {
                journal.w(t)
            }
        }
    }

    fun addJournal(journal: LogJournal) {
        JournalRegistry.getJournals().add(journal)
    }

    fun removeJournal(journal: LogJournal) {
        JournalRegistry.getJournals().remove(journal)
    }

    /**
     * Empties the collection getJournals() returns; while it is empty, every log method here loops
     * zero times and outputs nothing.
     */
    fun removeAllJournals() {
        JournalRegistry.getJournals().clear()
    }

}
