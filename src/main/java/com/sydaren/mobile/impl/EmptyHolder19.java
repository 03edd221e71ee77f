/*
 * Final class with no members, so it carries no state and no behavior.
 */
package com.sydaren.mobile.impl;

public final class EmptyHolder19 {
}
