/*
 * Immutable transition description whose identity is its TransitionOptions. Equality and hash
 * codes compare only the options. merge lays another spec's set fields over this one's. toString
 * prints fixed labels for the default and dismissed specs and lists the option fields for any
 * other spec.
 */
package com.sydaren.mobile.impl

@StableAnnotation

sealed class TransitionSpec {

  /**
   * Non-null fields from exit win, and null ones fall back to this spec's. isTerminated is true if
   * either spec has it. reasons are combined with this spec's first. Example: this has enter=A
   * exit=B and the argument has enter=null exit=C, so the result has enter=A exit=C.
   */
  fun merge(exit: TransitionSpec): TransitionSpec {
    return TransitionSpecImpl(
      TransitionOptions(
        enter = exit.options.enter ?: options.enter,
        exit = exit.options.exit ?: options.exit,
        backpressHandling = exit.options.backpressHandling ?: options.backpressHandling,
        backpressHandlingUserData = exit.options.backpressHandlingUserData ?: options.backpressHandlingUserData,
        viewType = exit.options.viewType ?: options.viewType,
        isTerminated = exit.options.isTerminated || options.isTerminated,
        reasons = Collections2.merge(
          options.reasons,
          exit.options.reasons,
        ),
      ),
    )
  }

  abstract val options: TransitionOptions

  override fun equals(other: Any?): Boolean = other is TransitionSpec && other.options == options

  override fun hashCode(): Int = options.hashCode()

  override fun toString(): String {
    // Because equals compares options, any spec whose options equal DEFAULT's prints the default
    // label, not only DEFAULT itself.
    if (this == DEFAULT) {
      return dch.aa.b(41263)
    }
    if (this == DISMISSED) {
      return dch.aa.b(41264)
    }
    // The field listing leaves out viewType and reasons.
    val o = options
    val t = buildString {
      append(dch.aa.b(41265))
      append(o.enter?.toString())
      append(dch.aa.b(41266))
      append(o.exit?.toString())
      append(dch.aa.b(41267))
      append(o.backpressHandling?.toString())
      append(dch.aa.b(41268))
      append(o.backpressHandlingUserData?.toString())
      append(dch.aa.b(41269))
      append(o.isTerminated)
    }
    return t
  }
  companion object {

    /**
     * Java sees this as a static getter, and it returns the same instance on every call.
     */
    val default: TransitionSpec
      @JvmStatic
      get() = DEFAULT

    private val DEFAULT: TransitionSpec = TransitionSpecImpl(
      options = TransitionOptions()
    )

    /**
     * Differs from DEFAULT only by passing isTerminated=true.
     */
    private val DISMISSED: TransitionSpec = TransitionSpecImpl(
      options = TransitionOptions(
        isTerminated = true
      )
    )
  }

}
