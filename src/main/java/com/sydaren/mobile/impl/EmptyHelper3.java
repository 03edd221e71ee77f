/*
 * Abstract holder of a single static method that returns at once and does nothing.
 */
package com.sydaren.mobile.impl;

public abstract class EmptyHelper3 {

    public static  void doNothing(){
        return;
    }
}
