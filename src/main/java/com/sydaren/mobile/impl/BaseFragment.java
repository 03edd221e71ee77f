/*
 * Declares BaseFragment as an empty subclass of ASN1Vector that adds no members.
 */
package com.sydaren.mobile.impl;

public class BaseFragment extends ASN1Vector {
}
