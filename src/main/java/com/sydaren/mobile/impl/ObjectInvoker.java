/*
 * Casts its argument to SourceItem and returns the item as mapped by ItemMappers; a non-SourceItem
 * argument throws ClassCastException.
 */
package com.sydaren.mobile.impl;

class ObjectInvoker implements UnaryFunction {
    public static final ObjectInvoker INSTANCE = new ObjectInvoker();

    public ObjectInvoker() {}

    @Override
    public Object invoke(Object o) {
        return ItemMappers.mapItem((SourceItem) o);
    }
}
