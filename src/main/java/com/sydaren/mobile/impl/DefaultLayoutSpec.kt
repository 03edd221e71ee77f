/*
 * Declares a LayoutSpec subclass that adds no members or overrides.
 */
package com.sydaren.mobile.impl

class DefaultLayoutSpec : LayoutSpec()
