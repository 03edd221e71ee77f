/*
 * Three outcome states: success, error, or still loading.
 */
package com.sydaren.mobile.api;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
