/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.sydaren.mobile.impl;

public final class PlaceholderHolder4 {
}
