/*
 * Declares no members and only makes implementers GeneratedFile subtypes.
 */
package com.sydaren.mobile.impl

interface MarkerContract : GeneratedFile
