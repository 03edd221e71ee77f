/*
 * Every getter first asks the parser whether its current element sets the named attribute in the
 * Android namespace and reads the TypedArray at the given index only if it does. Otherwise it
 * returns the caller's default or null. The name and the index must therefore describe the same
 * attribute. The color methods inspect the raw TypedValue type: values of types 28 to 31 are used
 * directly as color ints, and any other type is treated as a resource id to inflate with the
 * theme.
 */
package com.sydaren.mobile.impl;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads {@link TypedArray} attributes, returning the default value when the attribute is not
 * set on the parser's current element in the android namespace.
 */
@RestrictedScope
public class TypedArrayReader
{
    public static boolean getBooleanAttribute(TypedArray array, XmlPullParser parser, String name, int index, boolean defaultValue)
    {
        // Even with the attribute present, getBoolean falls back to defaultValue when the array
        // holds no value at index.
        return !hasAttribute(parser, name) ? defaultValue : array.getBoolean(index, defaultValue);
    }

    public static int getColorAttribute(TypedArray array, XmlPullParser parser, String name, int index, int defaultValue)
    {
        return !hasAttribute(parser, name) ? defaultValue : array.getColor(index, defaultValue);
    }

    public static ColorStateList getColorStateListAttribute(TypedArray array, XmlPullParser parser, Resources.Theme theme, String name, int index)
    {
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            array.getValue(index, value);
            // A value of type 2 is rejected with an exception naming the index and the value
            // instead of being inflated.
            if (value.type != 2) {
                // types 28..31 hold a color int directly
                if (value.type < 28 || value.type > 31) {
                    // Any other non-color type is read as a resource id and inflated with the
                    // theme; id 0 is the fallback when none is stored.
                    return ColorStateListInflater.create(array.getResources(), array.getResourceId(index, 0), theme);
                }
                else {
                    // An inline color becomes a single-color list, e.g. data 0xFFFF0000 gives a
                    // list that is red in every state.
                    return colorStateListFromValue(value);
                }
            }
            else {
                throw new UnsupportedOperationException(StringTable.StringLookup.lookup(1398) + index + StringTable.StringLookup.lookup(1399) + value);
            }
        }
        else {
            // Null, not an empty list, signals that the attribute is absent.
            return null;
        }
    }

    public static ColorStateList colorStateListFromValue(TypedValue value)
    {
        return ColorStateList.valueOf(value.data);
    }

    public static ComplexColorValue getComplexColorAttribute(TypedArray array, XmlPullParser parser, Resources.Theme theme, String name, int index, int defaultColor)
    {
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            array.getValue(index, value);
            // Unlike the state-list method, type 2 is not rejected here; every non-color-int type
            // goes to resource inflation.
            if (value.type < 28 || value.type > 31) {
                ComplexColorValue color = ComplexColorValue.inflate(array.getResources(), array.getResourceId(index, 0), theme);
                // A null inflation result falls through to the default color instead of being
                // returned.
                if (color != null) {
                    return color;
                }
            }
            else {
                return ComplexColorValue.valueOf(value.data);
            }
        }
        // Reached when the attribute is absent or inflation gave null; defaultColor is wrapped the
        // same way as an inline color.
        return ComplexColorValue.valueOf(defaultColor);
    }

    public static float getFloatAttribute(TypedArray array, XmlPullParser parser, String name, int index, float defaultValue)
    {
        return !hasAttribute(parser, name) ? defaultValue : array.getFloat(index, defaultValue);
    }

    public static int getIntAttribute(TypedArray array, XmlPullParser parser, String name, int index, int defaultValue)
    {
        return !hasAttribute(parser, name) ? defaultValue : array.getInt(index, defaultValue);
    }

    public static int getResourceIdAttribute(TypedArray array, XmlPullParser parser, String name, int index, int defaultValue)
    {
        return !hasAttribute(parser, name) ? defaultValue : array.getResourceId(index, defaultValue);
    }

    public static String getStringAttribute(TypedArray array, XmlPullParser parser, String name, int index)
    {
        // Null when absent; when present, getString can still return null if the index holds no
        // value.
        return !hasAttribute(parser, name) ? null : array.getString(index);
    }

    /**
     * Whether the parser's current element sets the attribute in the android namespace.
     */
    public static boolean hasAttribute(XmlPullParser parser, String name)
    {
        // Only the Android namespace is checked, so a same-named attribute in another namespace
        // counts as absent.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs)
    {
        // With a theme, obtainStyledAttributes also resolves values through that theme, with no
        // default style attribute or resource; without one, only the raw attribute set is read.
        return theme != null ? theme.obtainStyledAttributes(set, attrs, 0, 0) : resources.obtainAttributes(set, attrs);
    }

    public static TypedValue peekAttributeValue(TypedArray array, XmlPullParser parser, String name, int index)
    {
        // peekValue gives the raw stored value without coercion, or null when the attribute is
        // absent.
        return !hasAttribute(parser, name) ? null : array.peekValue(index);
    }
}
