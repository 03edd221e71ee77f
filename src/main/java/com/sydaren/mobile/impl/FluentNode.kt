package com.sydaren.mobile.impl

// Self-bounded base type: T is the concrete subclass itself.
@FluentApi
abstract class FluentNode<T : FluentNode<T>>
