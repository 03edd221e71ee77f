/*
 * Final class that declares no fields or methods.
 */
package com.sydaren.mobile.impl;

public final class EmptyHolder6 {

}
