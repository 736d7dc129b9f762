package com.velvetec.provider.base;

/**
 * The build settings of this library part. WorkObserver keeps one; none of its members are read.
 */
public final class BuildConfig {
}
