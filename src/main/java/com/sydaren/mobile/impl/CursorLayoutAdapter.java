/*
 * Adapts a cursor to views by inflating a stored layout resource for each new row view and for
 * each new drop-down view. The inflater is fetched once in the constructor from a system service
 * whose name comes from StringTable.
 */
package com.sydaren.mobile.impl;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CursorLayoutAdapter extends CursorAdapterBase {
    public int layoutResource;
    public int dropDownLayoutResource;
    public LayoutInflater layoutInflater;

    public CursorLayoutAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutResource = layout;
        // The drop-down layout starts out equal to the row layout; because the field is public, it
        // can be replaced later.
        this.dropDownLayoutResource = layout;
        this.layoutInflater = (LayoutInflater) context.getSystemService(StringTable.StringLookup.lookup(13016));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false keeps the new view unattached while the parent still supplies its layout
        // parameters.
        return this.layoutInflater.inflate(this.layoutResource, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.layoutInflater.inflate(this.dropDownLayoutResource, parent, false);
    }
}
