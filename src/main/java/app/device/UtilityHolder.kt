/*
 * Declares a class that has no members and only a private constructor.
 */
package app.device

class UtilityHolder private constructor()
