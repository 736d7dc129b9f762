/*
 * Cannot be instantiated: the constructor is private and the class has no members.
 */
package app.device

internal class Constants private constructor()
