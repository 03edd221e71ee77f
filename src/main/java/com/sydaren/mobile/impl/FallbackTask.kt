/*
 * An open internal subclass of BaseTask that adds no members.
 */
package com.sydaren.mobile.impl

internal open class FallbackTask internal constructor() : BaseTask()
