/*
 * Declares a class whose private constructor blocks instantiation from outside.
 */
package app.device

class PrivateCtorHelper private constructor()
