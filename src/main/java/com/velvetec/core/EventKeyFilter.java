/*
 * Holds three optional sets of string keys, each filled from a JSON array, and reports whether a
 * given triple of keys hits any of them. A set that was never assigned stays null and never
 * matches.
 */
package com.velvetec.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventKeyFilter {
    private HashSet<String> primaryKeys;
    private HashSet<String> secondaryKeys;
    private HashSet<String> tertiaryKeys;

    public final void setPrimaryKeys(JSONArray array) throws JSONException {
        this.primaryKeys = toSet(array);
    }

    public final void setSecondaryKeys(JSONArray array) throws JSONException {
        this.secondaryKeys = toSet(array);
    }

    public final void setTertiaryKeys(JSONArray array) throws JSONException {
        this.tertiaryKeys = toSet(array);
    }

    /**
     * Each element is read with getString, so an element that is not a string makes the
     * JSONException propagate. Repeated strings collapse into one entry, and an empty array gives
     * an empty set.
     */
    private static HashSet<String> toSet(JSONArray array) throws JSONException {
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.getString(i));
        }
        return set;
    }

    /**
     * Logical OR with short-circuit: the primary set is checked first, and the later sets are
     * consulted only on a miss. Example: primary {"a"}, secondary unset, tertiary {"c"} gives
     * matches("x", "y", "c") == true.
     */
    public final boolean matches(String primaryKey, String secondaryKey, String tertiaryKey) {
        HashSet<String> secondary;
        HashSet<String> tertiary;
        HashSet<String> primary = this.primaryKeys;
        return (primary != null && primary.contains(primaryKey)) || ((secondary = this.secondaryKeys) != null && secondary.contains(secondaryKey)) || ((tertiary = this.tertiaryKeys) != null && tertiary.contains(tertiaryKey));
    }
}
