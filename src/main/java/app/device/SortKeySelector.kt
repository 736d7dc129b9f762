/*
 * Uses a failure group's cause as its sort key; a cause that is not Comparable makes the cast
 * throw.
 */
package app.device

internal object SortKeySelector {
  fun select(failure: FailureGroup): Comparable<*> {
    return failure.cause as Comparable<*>
  }
}
