/*
 * Declares an annotated class with no members or behavior.
 */
package com.sydaren.mobile.impl

@ConfigMarker
class ConfigModule
