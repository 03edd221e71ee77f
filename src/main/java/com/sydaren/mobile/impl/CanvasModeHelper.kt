/*
 * Turns a canvas-level mode on or off. From API 29 it delegates to CanvasModeApi29. Below that it
 * calls one of two no-argument Canvas methods found by reflection, looked up once per process and
 * kept in the object's fields for every later call.
 */
package com.sydaren.mobile.impl

import android.graphics.Canvas
import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@Keep2
internal object CanvasModeHelper {
    /**
     * This is set after the first lookup attempt even when it failed, so a failed lookup is never
     * retried and later calls see null handles.
     */
    private var reflectionReady = false
    private var enableMethod: Method? = null
    private var disableMethod: Method? = null

    /**
     * Toggles the canvas mode; below API 29 the hidden canvas methods are looked up once through reflection.
     */
    fun setModeEnabled(canvas: Canvas, enable: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) {
            CanvasModeApi29.setModeEnabled(canvas, enable)
        } else {
            if (!reflectionReady) {
                val disableName = EncodedStrings.shared.decode(29135)
                val enableName = EncodedStrings.shared.decode(29136)
                try {
                    // On API 28 the Canvas methods are not fetched directly. A method of Class is
                    // found by reflection; it is named by a decoded string and takes a String and
                    // a Class array. It is invoked on Canvas::class.java with each decoded name
                    // and an empty parameter array.
                    if (Build.VERSION.SDK_INT == 28) {
                        val canvasClass = Class::class.java
                        val declaredMethod = canvasClass.getDeclaredMethod(
                            EncodedStrings.shared.decode(29137),
                            String::class.java,
                            Array<Class<*>>::class.java
                        )
                        enableMethod = declaredMethod.invoke(
                            Canvas::class.java,
                            enableName, arrayOf<Class<*>?>()
                        ) as Method?
                        disableMethod = declaredMethod.invoke(
                            Canvas::class.java,
                            disableName, arrayOf<Class<*>?>()
                        ) as Method?
                    } else {
                        enableMethod = Canvas::class.java.getDeclaredMethod(enableName)
                        disableMethod = Canvas::class.java.getDeclaredMethod(disableName)
                    }

                    enableMethod?.isAccessible = true
                    disableMethod?.isAccessible = true
                } catch (_: IllegalAccessException) {
                } catch (_: InvocationTargetException) {
                } catch (_: NoSuchMethodException) {
                }

                reflectionReady = true
            }
            // A null handle turns the matching call into a no-op, and only these two exception
            // types are swallowed.
            try {
                if (enable) {
                    enableMethod?.invoke(canvas)
                }

                if (!enable) {
                    disableMethod?.invoke(canvas)
                }
            } catch (_: IllegalAccessException) {
            } catch (_: InvocationTargetException) {
            }
        }
    }
}
