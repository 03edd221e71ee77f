/*
 * Concrete subclass of AbstractStub that adds no members of its own.
 */
package com.sydaren.mobile.impl;

public class BaseStub2 extends AbstractStub {}
