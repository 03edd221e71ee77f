package com.sydaren.mobile.impl

import io.realm.RealmObject

/** The device's instance id as the app's first versions kept it, in Realm. */
open class InstanceIdEntity : RealmObject() {
    var instanceId: String? = null
}
