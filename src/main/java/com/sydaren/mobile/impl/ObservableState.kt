/*
 * Joins ShapeStyle<T> and CoroutineScope in one interface that adds no members.
 */
package com.sydaren.mobile.impl

interface ObservableState<T> : ShapeStyle<T>, CoroutineScope
