/*
 * Marker interface extending ModuleComponent that declares no members of its own.
 */
package com.sydaren.mobile.impl

@ModuleApi
@ModuleContract
@ModuleBinding
interface ModuleMarker : ModuleComponent
