/*
 * Instantiable subclass of AbstractBase that declares nothing of its own.
 */
package com.sydaren.mobile.impl;

public class DefaultBase extends AbstractBase {
}
