/*
 * Empty marker interface that adds only a type, no methods.
 */
package com.sydaren.mobile.impl;

public interface PluginMarker
{

}
