package com.sydaren.mobile.impl

/**
 *  Wraps an optional shape value
 */
@StableType
@InlineValue
inline class ShapeValue(val shape: ErrorState?) {
    /**
     * shapeDefault calls defaultShape() once, when the companion is first used.
     */
    companion object {
        /**
         *  Default shape value
         */
        val shapeDefault = ShapeValue(defaultShape())

        /**
         *  Shape value as null
         */
        val shapeNone = ShapeValue(shape = null)
    }
}
