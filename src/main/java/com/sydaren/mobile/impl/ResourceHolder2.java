/*
 * Final class with no members, so it carries no state or behavior.
 */
package com.sydaren.mobile.impl;

public final class ResourceHolder2
{
}
