/*
 * Class with only a private constructor and no members, so no code outside it can create one.
 */
package app.device

class EmptyHelper private constructor()
