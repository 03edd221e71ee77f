package com.sydaren.mobile;

/**
 * The data-binding variable ids (the binding compiler's BR): the ids the bindings' setVariable
 * accepts (8 the row's animation loader, 9 the row's view model, 16 the home step, 19 the list's
 * view model).
 */
public class BR {
    public static final int _all = 0;
    public static final int animationLoader = 8;
    public static final int model = 9;
    public static final int state = 16;
    public static final int viewModel = 19;
}
