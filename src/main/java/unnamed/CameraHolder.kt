/*
 * Resolves a requested exact class to its stored stream configuration map or to itself, and
 * returns null for any other class.
 */
package unnamed

import android.hardware.camera2.params.StreamConfigurationMap
import com.sydaren.mobile.impl.TypeResolver
import kotlin.reflect.KClass

class CameraHolder : TypeResolver {
    /**
     * Must be set before resolve asks for StreamConfigurationMap or toString runs, or the lateinit
     * read throws.
     */
    lateinit var streamConfig: StreamConfigurationMap

    override fun resolve(type: KClass<*>): Any? = when {
        type == StreamConfigurationMap::class -> streamConfig
        type == CameraHolder::class -> this
        else -> null
    }

    override fun toString(): String = streamConfig.toString()
}
