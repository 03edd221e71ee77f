/*
 * Forwards every property read to delegate and notifyChanged to callback. Both lateinit fields
 * must be assigned before any use.
 */
package com.sydaren.mobile.impl

class DelegatingLayoutInfo : LayoutInfo {

	lateinit var delegate: LayoutInfo

	lateinit var callback: NullaryFunction

	override val width: Int
		get() = delegate.width

	override val height: Int
		get() = delegate.height

	override val attributes: Map<*, *>
		get() = delegate.attributes

	override val content: Consumer3
		get() = delegate.content

	override fun notifyChanged() {
		callback()
	}
}
