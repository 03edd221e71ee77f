/*
 * Single-method contract for joining one Linkable to another Linkable instance.
 */
package com.sydaren.mobile.impl;

public interface Linkable {
    void link(Linkable linkable1);
}
