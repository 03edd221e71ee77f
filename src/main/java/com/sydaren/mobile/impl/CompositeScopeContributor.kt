/*
 * Combines a list of RequestInterceptor delegates into one interceptor. insert, delete, update and
 * replace run on each delegate in list order. The fetch methods join the delegates' results in
 * that same order. transform chains the delegates, so each one receives the previous one's output.
 */
package com.sydaren.mobile.impl

/**
 * Forwards every call to each of the given delegates in order
 */
internal class CompositeScopeContributor(
    private val delegates: List<RequestInterceptor>,
) : RequestInterceptor {
    override fun insert(
        thisDescriptor: Context2,
        name: ItemStore,
        result: Collection<Item>,
        c: SessionHolder,
    ) {
        // If a delegate throws, the loop stops and later delegates never get the call.
        for (delegate in delegates) {
            delegate.insert(thisDescriptor, name, result, c)
        }
    }

    override fun delete(thisDescriptor: Context2, result: List<Item>, c: SessionHolder) {
        for (delegate in delegates) {
            delegate.delete(thisDescriptor, result, c)
        }
    }

    /**
     * With no delegates this returns an empty list. Items returned by more than one delegate are
     * kept as duplicates.
     */
    override fun fetchAll(thisDescriptor: Context2, c: SessionHolder): List<Item> =
        delegates.flatMap { delegate -> delegate.fetchAll(thisDescriptor, c) }

    override fun update(
        thisDescriptor: Context2,
        name: ItemStore,
        result: Collection<Item>,
        c: SessionHolder,
    ) {
        for (delegate in delegates) {
            delegate.update(thisDescriptor, name, result, c)
        }
    }

    override fun fetchPending(thisDescriptor: Context2, c: SessionHolder): List<Item> =
        delegates.flatMap { delegate -> delegate.fetchPending(thisDescriptor, c) }

    override fun fetchCompleted(thisDescriptor: Context2, c: SessionHolder): List<Item> =
        delegates.flatMap { delegate -> delegate.fetchCompleted(thisDescriptor, c) }

    override fun replace(
        thisDescriptor: Context2,
        name: ItemStore,
        result: List<Item>,
        c: SessionHolder,
    ) {
        for (delegate in delegates) {
            delegate.replace(thisDescriptor, name, result, c)
        }
    }

    /**
     * With delegates A then B, the result is B.transform(A.transform(item)). With no delegates,
     * the input comes back unchanged, so list order matters.
     */
    override fun transform(
        thisDescriptor: Context2,
        propertyDescriptor: Item,
        c: SessionHolder,
    ): Item {
        var currentTransform = propertyDescriptor
        for (delegate in delegates) {
            currentTransform = delegate.transform(thisDescriptor, currentTransform, c)
        }
        return currentTransform
    }
}
