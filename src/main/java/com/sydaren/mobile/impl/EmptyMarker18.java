package com.sydaren.mobile.impl;

/**
 * Empty class with no members or behaviour.
 */
public class EmptyMarker18 {


}
