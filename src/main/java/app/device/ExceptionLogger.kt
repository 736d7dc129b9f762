/*
 * Lets any Exception pass itself to RegistryHolder2.logException by calling log().
 */
package app.device

fun Exception.log() {
  RegistryHolder2.logException(this)
}
