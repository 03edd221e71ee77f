package com.sydaren.mobile.impl;

/** Supertype of StringTable2; its subclasses add their own tables. */
public abstract class StringTableBase {
}
