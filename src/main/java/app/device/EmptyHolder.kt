/*
 * Declares a class with no members that cannot be constructed from outside.
 */
package app.device

internal class EmptyHolder private constructor()
