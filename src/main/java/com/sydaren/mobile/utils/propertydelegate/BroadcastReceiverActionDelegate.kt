/*
 * A broadcast receiver that is also a read-only property delegate returning itself, so a property
 * can hold a receiver tied to one action and one callback. Callers register it with intentFilter,
 * and onReceive runs the callback only when context and intent are non-null and the intent's
 * action matches.
 */
package com.sydaren.mobile.utils.propertydelegate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Logger
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Keep2
class BroadcastReceiverActionDelegate(
    val action: String, val block: (context: Context, intent: Intent) -> Unit
) : BroadcastReceiver(), ReadOnlyProperty<Any, BroadcastReceiverActionDelegate> {

    /**
     * A new IntentFilter is built on each read, and it holds only the action.
     */
    val intentFilter: IntentFilter
        get() {
            return IntentFilter(action)
        }

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): BroadcastReceiverActionDelegate {
        return this
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.d("Did received intent for BroadcastDelegate : Action = ${intent?.action}")
        if (context != null && intent != null && intentFilter.matchAction(intent.action)) {
            block.invoke(context, intent)
        }
    }
}
