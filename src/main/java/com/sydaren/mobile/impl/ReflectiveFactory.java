/*
 * targetClass must be set before newInstance, which passes it to ReflectionUtil.
 */
package com.sydaren.mobile.impl;

/**
 * 用于创建类的实例。
 */
@TypeMarker
public class ReflectiveFactory<T> implements Instantiator<T> {

    public Class targetClass;

    @Override
    public T newInstance() {
        return ReflectionUtil.newInstance(targetClass);
    }
}
