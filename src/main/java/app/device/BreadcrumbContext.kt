/*
 * A coroutine context element, found through its KEY companion, that carries an entry-point name
 * and a growing list of breadcrumbs.
 */
package app.device

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BreadcrumbContext(val entryPoint: String) : AbstractCoroutineContextElement(BreadcrumbContext) {
    companion object KEY : CoroutineContext.Key<BreadcrumbContext>
    private val mutableBreadcrumbs: MutableList<String> = mutableListOf()
    /**
     * This is a read-only view of the same list, so it shows breadcrumbs added later.
     */
    val breadcrumbs: List<String> = mutableBreadcrumbs
    fun addBreadcrumb(breadcrumb: String) {
        mutableBreadcrumbs.add(breadcrumb)
    }
}
