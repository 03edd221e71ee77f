/*
 * Empty abstract class; subclasses inherit nothing beyond Object.
 */
package com.sydaren.mobile.impl;

public abstract class BaseHelper {}
