/*
 * Empty abstract class with no fields, methods or constructors.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractPlaceholder13 {

}
