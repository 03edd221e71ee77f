/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHandler {

}
