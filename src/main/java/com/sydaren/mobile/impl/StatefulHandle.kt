/*
 * Declares no members of its own; it only extends e06 under four annotations.
 */
package com.sydaren.mobile.impl

@cbh
@lg6
@p44
@qg6
interface StatefulHandle : e06
