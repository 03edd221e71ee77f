/*
 * Declares SavedState as a FluentNode typed on itself, with no members.
 */
package com.sydaren.mobile.impl

@GroupMarker class SavedState : FluentNode<SavedState>()
