/*
 * Holds an optional h94. Callbacks e() and f() both release it: a CancelableScope gets
 * cancelScope, and anything else goes to i94.c with a new rva.
 */
package com.sydaren.mobile.impl

@fqe
@ith
class DisposableHolder : scf {

    var disposable: h94? = null

    override fun b() = Unit

    override fun e() {
        val cd = disposable
        // A holder that is still null falls into the else branch and reaches i94.c as null.
        if (cd is CancelableScope) {
            cd.cancelScope()
        } else {
            i94.c(cd, rva())
        }
    }

    override fun f() {
        val cd = disposable
        if (cd is CancelableScope) {
            cd.cancelScope()
        } else {
            i94.c(cd, rva())
        }
    }
}
