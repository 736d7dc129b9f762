package app.device

/**
 * Adds no members of its own to ReplayCheck.
 */
internal interface ReplayChecker : ReplayCheck
