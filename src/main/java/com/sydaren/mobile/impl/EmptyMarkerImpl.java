/*
 * Empty class whose only visible role is implementing Marker5.
 */
package com.sydaren.mobile.impl;

public class EmptyMarkerImpl implements Marker5 {
}
