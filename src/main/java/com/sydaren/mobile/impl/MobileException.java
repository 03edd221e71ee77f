/*
 * A checked exception that carries only a message string and no cause.
 */
package com.sydaren.mobile.impl;

class MobileException extends Exception {

    public MobileException(String errorMessage) {
        super(errorMessage);
    }
}
