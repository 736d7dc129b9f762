package com.tortazo.threatmetrix;

/**
 * The class loader ProfilingHub hands to ServiceLoader to find the plug-in modules: it loads them through the loader
 * of the profiler's own classes.
 */
public class TMXModuleClassLoader extends ClassLoader {
    public TMXModuleClassLoader(ClassLoader parent) {
        super(parent);
    }
}
