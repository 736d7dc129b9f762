/*
 * Has no members, and its private constructor blocks outside instantiation.
 */
package app.device

public class Utils private constructor() {

}
