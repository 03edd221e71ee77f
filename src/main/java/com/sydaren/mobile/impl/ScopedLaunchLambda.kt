/*
 * Invokes the provider, casts its result to SuspendSource and connects it to the sink.
 */
package com.sydaren.mobile.impl

suspend fun TaskScope.scopedLaunch(sourceProvider: NullaryFunction<*>, sink: CompletionSink) {
    SourceLinks.connect(sourceProvider.invoke() as SuspendSource, sink)
}
