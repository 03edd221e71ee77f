/*
 * Joins SimpleListener and OnOffListener into one interface with no members of its own.
 */
package com.sydaren.mobile.impl

public interface ListenerContract : SimpleListener, OnOffListener
