package com.sydaren.mobile.impl

/** Base of the animation holders that bindings take as variables; it declares no members. */
abstract class AnimationBase
