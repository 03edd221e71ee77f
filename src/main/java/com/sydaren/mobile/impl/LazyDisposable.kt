/*
 * Builds a Disposable2 from factory when create runs and disposes it on dispose. factory must be
 * set before create, and the other callbacks do nothing.
 */
package com.sydaren.mobile.impl

private class LazyDisposable : LifecycleCallbacks {

    lateinit var factory: (ParentContext) -> Disposable2
    var current: Disposable2? = null

    override fun attach() {}

    override fun create() {
        current = factory(ParentContext.get())
    }

    override fun detach() {}

    override fun dispose() {
        current?.dispose()
        current = null
    }

    override fun abandon() {}
}
