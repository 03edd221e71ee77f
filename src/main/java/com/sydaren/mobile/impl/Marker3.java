/*
 * Class that declares no fields or methods.
 */
package com.sydaren.mobile.impl;

public class Marker3 {

}
