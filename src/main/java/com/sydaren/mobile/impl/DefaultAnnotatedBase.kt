/*
 * Declares a final, empty subclass of AbstractAnnotatedBase that adds and overrides nothing.
 */
package com.sydaren.mobile.impl

class DefaultAnnotatedBase : AbstractAnnotatedBase() {
}
