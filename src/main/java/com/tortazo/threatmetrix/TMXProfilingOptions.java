package com.tortazo.threatmetrix;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of one profile: the custom attributes sent with it.
 */
public class TMXProfilingOptions {
    private final List<String> customAttributes = new ArrayList<>();

    public TMXProfilingOptions setCustomAttributes(List<String> customAttributes) {
        this.customAttributes.clear();
        this.customAttributes.addAll(customAttributes);
        return this;
    }

    List<String> getCustomAttributes() {
        return customAttributes;
    }
}
