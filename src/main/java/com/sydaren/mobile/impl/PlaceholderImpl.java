/*
 * Implements Placeholder without declaring any members of its own.
 */
package com.sydaren.mobile.impl;

public class PlaceholderImpl implements Placeholder {

}
