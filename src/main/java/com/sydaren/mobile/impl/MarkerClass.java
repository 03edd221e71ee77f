/*
 * Empty class whose only content is the ClassTag and ClassMark annotations.
 */
package com.sydaren.mobile.impl;

@ClassTag
@ClassMark
public class MarkerClass {
}
