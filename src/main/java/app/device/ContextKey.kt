package app.device

import kotlin.coroutines.CoroutineContext

/**
* Coroutine context key for [BreadcrumbContext].
*/
object ContextKey : CoroutineContext.Key<BreadcrumbContext>
