/*
 * Public interface that adds no members beyond those ReplayCheck declares.
 */
package app.device

interface ReplayChecker : ReplayCheck
