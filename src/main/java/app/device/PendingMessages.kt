/*
 * Holds a read-only message list that is always empty.
 */
package app.device

object PendingMessages {

    val messages: List<LogJournal> = emptyList()

}
