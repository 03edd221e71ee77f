/*
 * Final subclass of GenericPreferenceBase that adds no members.
 */
package com.sydaren.mobile.impl;

public final class ViewHolderAdapter
   extends GenericPreferenceBase
   {
   }
