/*
 * Declares two constant choices, DEFAULT and IO, with no data or behavior.
 */
package com.velvetec.workmanager.datatypes;

public enum PoolDispatcher {
    DEFAULT,
    IO
}
