/*
 * Declares an interface that extends Singleton and adds no members.
 */
package app.device

public interface ApplicationObject : Singleton
