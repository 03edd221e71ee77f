/*
 * Declares one factory method that builds a ViewController from a ViewContext.
 */
package com.sydaren.mobile.impl;

public interface ComponentFactory2
{
  ViewController createController(ViewContext context);
}
