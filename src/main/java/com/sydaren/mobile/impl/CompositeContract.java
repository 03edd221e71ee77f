/*
 * Interface that only combines Contract and Painter2 and adds no methods.
 */
package com.sydaren.mobile.impl;

public interface CompositeContract extends Contract, Painter2 {
}
