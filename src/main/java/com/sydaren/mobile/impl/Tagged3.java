/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.sydaren.mobile.impl;

public interface Tagged3
{
}
