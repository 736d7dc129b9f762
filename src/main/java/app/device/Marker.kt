/*
 * Empty covariant marker interface; Marker<Sub> is assignable to Marker<Super>.
 */
package app.device

interface Marker<out T>
