package com.sydaren.mobile.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

//region ON_RESUME
fun Fragment.runOnResume(block: () -> Unit) {
    FragmentRunOnResume().let {
        it.fragment = this
        it.block = block
        // Both fields are set first because adding to an already-resumed fragment lifecycle
        // dispatches onResume at once.
        lifecycle.addObserver(it)
    }
}
//endregion

/**
 * Runs [block] once on the next resume of [fragment], then unregisters itself.
 */
class FragmentRunOnResume : DefaultLifecycleObserver {
    lateinit var fragment: Fragment
    lateinit var block: () -> Unit

    override fun onResume(owner: LifecycleOwner) {
        // Removed before invoking, so the block runs only once even if it triggers another resume.
        fragment.lifecycle.removeObserver(this)
        block.invoke()
    }
}
