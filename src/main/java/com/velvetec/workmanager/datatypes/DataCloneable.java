package com.velvetec.workmanager.datatypes;

/**
 * Data handed to and returned by a Worker; each holder gives out copies of itself.
 */
public interface DataCloneable extends Cloneable {

    Object clone();
}
