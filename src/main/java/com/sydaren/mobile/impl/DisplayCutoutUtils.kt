/*
 * Reads display geometry for window metrics: the display cutout through reflection, the navigation
 * bar height from a platform dimension resource, and the display's rectangle size. The three
 * public functions at the top only delegate to the read and reflect functions below them.
 */
package com.sydaren.mobile.impl

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.Display
import android.view.DisplayCutout
import java.lang.reflect.InvocationTargetException

fun displayCutout(display: Display) : DisplayCutout? =
    reflectDisplayCutout(display)

fun navigationBarHeight(context: Context): Int =
    readNavigationBarHeight(context)

fun windowBounds(context: Activity, rect: Rect): Unit =
    readDisplayRectSize(context, rect)

// Reads the cutout reflectively from the display; returns null when reflection fails.
fun reflectDisplayCutout(display: Display) : DisplayCutout? =
    try {
        // The class is loaded by a decoded name and built through its no-argument constructor, and
        // the instance then serves as an out-parameter for the display method.
        val constructorClass = Class.forName(StringTable.StringDecoder.decode(4662))
        val con = constructorClass.getConstructor()
        con.isAccessible = true
        val constructorInstance = con.newInstance()
        val parametersClass = arrayOf<Class<*>>(constructorInstance.javaClass)
        // getDeclaredMethod searches only the display's runtime class itself, not its
        // superclasses.
        val m = display.javaClass.getDeclaredMethod(StringTable.StringDecoder.decode(4663), *parametersClass)
        m.isAccessible = true

        val args = arrayOf<Any>(constructorInstance)
        m.invoke(display, *args)
        val f = constructorInstance.javaClass.getDeclaredField(StringTable.StringDecoder.decode(4664))
        f.isAccessible = true
        // as? yields null if the field holds anything other than a DisplayCutout.
        f.get(constructorInstance) as? DisplayCutout
    } catch (e: Exception) {
        // Only these reflection failures are logged and turned into null; any other exception
        // propagates.
        when (e) {
            is ClassNotFoundException, is NoSuchMethodException,
            is NoSuchFieldException, is IllegalAccessException,
            is InvocationTargetException, is InstantiationException -> {
                Log.w(WindowMetricsCalculator.logTag, e)
                null
            }
            else -> throw e
        }
    }

fun readNavigationBarHeight(context: Context): Int =
    context.getResources().let { res ->
        res.getIdentifier("navigation_bar_height", "dimen", "android").let {
            // getIdentifier returns 0 when the resource does not exist, which makes the height 0.
            if (it > 0) res.getDimensionPixelSize(it) else 0
        }
    }

fun readDisplayRectSize(displayContext: Activity, outSize: Rect): Unit =
    displayContext.windowManager.defaultDisplay.getRectSize(outSize)
