/*
 * Declares a MarkerType singleton that only this file can reference.
 */
package com.sydaren.mobile.impl

private object EmptyImpl : MarkerType
