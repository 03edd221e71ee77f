package com.sydaren.mobile.impl;

/** The view a presenter is bound to. */
public interface BaseView {
}
