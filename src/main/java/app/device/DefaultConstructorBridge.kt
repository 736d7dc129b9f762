/*
 * Declares a class that nothing outside it can construct.
 */
package app.device

class DefaultConstructorBridge private constructor()
