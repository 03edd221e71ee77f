/*
 * Declares no members and only implements MarkerInterfaceThree.
 */
package com.sydaren.mobile.impl;

class MarkerImplementation implements MarkerInterfaceThree {
}
