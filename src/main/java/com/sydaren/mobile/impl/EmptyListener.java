/*
 * Implements Listener2 with an empty body and adds no behavior of its own.
 */
package com.sydaren.mobile.impl;

public class EmptyListener implements Listener2 {
}
