package com.salesforce.android.smi.ui

/** How links in messages open. */
enum class UrlDisplayMode {
    /** In a browser tab shown over the app. */
    InlineBrowser,
}
