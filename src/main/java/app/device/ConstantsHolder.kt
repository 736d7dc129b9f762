/*
 * Declares a public class with an empty companion object.
 */
package app.device

public class ConstantsHolder {
  public companion object
}
