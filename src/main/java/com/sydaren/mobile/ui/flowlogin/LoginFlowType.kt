/*
 * Lists the two login flow kinds, which parcels store by constant name.
 */
package com.sydaren.mobile.ui.flowlogin

enum class LoginFlowType {
    ACTIVATION,
    ASSOCIATION
}
