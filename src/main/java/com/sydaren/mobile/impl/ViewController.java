/*
 * Extends SourceElement with one accessor that returns a ViewContext.
 */
package com.sydaren.mobile.impl;

public interface ViewController extends SourceElement {
	ViewContext getViewContext();
}
