/*
 * Declares CameraSupport as an empty class with no members.
 */
package com.sydaren.mobile.impl

class CameraSupport
