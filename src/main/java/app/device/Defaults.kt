/*
 * Declares an empty class whose private constructor blocks creation from outside.
 */
package app.device

class Defaults private constructor()
