/*
 * Lets a Controller act as a function: invoking it forwards the callback to bind.
 */
package com.sydaren.mobile.impl

private
class ReceiverBinder(private val receiver: Controller) : (() -> Unit) -> Unit {
  fun bind(callback: () -> Unit) = receiver.bind(callback)
  override fun invoke(callback: () -> Unit) = bind(callback)
}
