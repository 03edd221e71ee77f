/*
 * Hands the merger function to MergerBase, passing null as the second argument.
 */
package com.sydaren.mobile.impl

@Keep
internal class MergerBackedView(merger: Function2<*, *, *>) : MergerBase(merger, null)
