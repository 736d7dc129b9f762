package com.salesforce.android.smi.ui.internal.common.preview

/** Marks code that exists only for the IDE's preview pane; coverage reports leave it out. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ExcludeFromJacocoGeneratedReport
