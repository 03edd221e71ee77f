/*
 * Declares how a host registers and removes MenuHost callbacks.
 */
package com.sydaren.mobile.impl;

public interface MenuProviderHost {
    void addMenuProvider(MenuHost menuHost);

    void removeMenuProvider(MenuHost menuHost);
}
