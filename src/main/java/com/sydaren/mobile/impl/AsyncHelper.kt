/*
 * Passes current() to the block inside withTask and returns current(), not the block's value.
 */
package com.sydaren.mobile.impl

suspend fun TaskScope.runAsync(
  block: suspend (TaskResult) -> TaskResult
) = withTask {
  val taskObject = current()
  block(taskObject)
  taskObject
}
