/*
 * Adds no members of its own; all behavior comes from ListSpanBase.
 */
package com.sydaren.mobile.impl

class BulletListSpan : ListSpanBase()
