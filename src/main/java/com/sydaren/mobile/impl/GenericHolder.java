/*
 * Generic DelegatingFactory subclass, annotated with MarkerAnnotation, that adds no members.
 */
package com.sydaren.mobile.impl;

@MarkerAnnotation
public class GenericHolder<T> extends DelegatingFactory<T> {
    public GenericHolder() {
    }
}
