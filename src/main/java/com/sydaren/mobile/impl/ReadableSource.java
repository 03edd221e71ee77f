/*
 * Declares an interface that extends Account and adds no members.
 */
package com.sydaren.mobile.impl;

public interface ReadableSource extends Account {
}
