package com.sydaren.mobile.impl;

/** Type that StringTable2 is known by; it declares no members. */
public interface StringTableApi {
}
