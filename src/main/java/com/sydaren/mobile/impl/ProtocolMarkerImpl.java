/*
 * Empty package-private class implementing the ProtocolMarker interface.
 */
package com.sydaren.mobile.impl;

class ProtocolMarkerImpl implements ProtocolMarker {
}
