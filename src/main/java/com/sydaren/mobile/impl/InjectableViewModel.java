package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a view model the app's view-model factory builds; nothing reads it at run time. */
@Retention(RetentionPolicy.CLASS)
public @interface InjectableViewModel {
}
