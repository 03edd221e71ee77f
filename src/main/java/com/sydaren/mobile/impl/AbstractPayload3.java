/*
 * Empty abstract class with no fields or methods, adding nothing to subclasses.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractPayload3
{

}
