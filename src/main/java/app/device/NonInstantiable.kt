/*
 * Declares a class whose private constructor stops creation from outside it.
 */
package app.device

class NonInstantiable private constructor()
