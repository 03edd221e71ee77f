package com.sydaren.mobile.impl;

/**
 * Element and TableBuilder are self-bounded builders, and TableBuilder must build Table.
 */
public abstract class TableBuilderBase<Element extends ExtensionSupport.Builder<?, Element>, Table extends ExtensionSupport, TableBuilder extends ExtensionSupport.Builder<Table, TableBuilder>> {
}
