package com.velvetec.precheck.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The pre-check settings the service hands out: a version and named parameters.
 */
public class PreCheckClientConfig {

    private int version;
    private final Map<String, String> parameters = new HashMap<>();

    public void setVersion(int version) {
        this.version = version;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }
}
