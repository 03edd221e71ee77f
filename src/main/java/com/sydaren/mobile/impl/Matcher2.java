/*
 * Extends Consumer3 with a predicate telling whether an object matches.
 */
package com.sydaren.mobile.impl;

public interface Matcher2<P, R> extends Consumer3<P, R> {
    boolean matches(Object obj);
}
