/*
 * Declares an empty class that no code outside it can instantiate.
 */
package app.device

class EmptyHolder2 private constructor()
