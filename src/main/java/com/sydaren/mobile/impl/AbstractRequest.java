package com.sydaren.mobile.impl;

/**
 * Empty base type; subclasses supply all state and behaviour.
 */
public abstract class AbstractRequest {
}
