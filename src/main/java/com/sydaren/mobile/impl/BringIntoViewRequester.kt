package com.sydaren.mobile.impl

/**
 * Creates a [BringIntoViewRequester]. To attach it to an element, create a modifier using
 * the [bringIntoViewModifier] method.
 */
internal fun createBringIntoViewRequester() : BringIntoViewRequester = BringIntoViewRequesterImpl()

/**
 * The requester has an effect only once the returned scheme is applied to an element.
 */
fun Scheme.bringIntoViewModifier(bringIntoViewRequester: BringIntoViewRequester): Scheme =
    this.then(BringIntoViewModifier(bringIntoViewRequester))
