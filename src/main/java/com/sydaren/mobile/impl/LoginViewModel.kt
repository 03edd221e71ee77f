/*
 * Declares a kept view model over LoginModelData with an empty companion object.
 */
package com.sydaren.mobile.impl

@Keep
@ViewModelMarker
public class LoginViewModel : BaseViewModel<LoginModelData>() {
    companion object
}
