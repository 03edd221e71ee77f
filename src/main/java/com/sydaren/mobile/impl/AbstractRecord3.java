/*
 * Empty abstract base class with no fields or methods declared.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractRecord3 {
}
