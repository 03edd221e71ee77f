/*
 * Package-private marker interface with no members.
 */
package com.sydaren.mobile.impl;

interface ProtocolMarker {
}
