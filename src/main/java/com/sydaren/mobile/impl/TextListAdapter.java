/*
 * Builds list and drop-down rows that each show one item as text. getView and getDropDownView
 * share createViewFromResource, which differ only in the layout resource they pass. Rows are
 * reused when a convertView is supplied, otherwise inflated, or created as a plain TextView when
 * the resource is 0. items, inflater and context are public fields that must be set before the
 * list asks for rows.
 */
package com.sydaren.mobile.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

@ListenerMarker
class TextListAdapter <T> extends BaseAdapter {

	public int resource;

	public int dropDownResource;

	public int fieldId;

	public List<T> items;

	public Context context;

	public LayoutInflater inflater;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(resource, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(dropDownResource, position, convertView, parent);
	}

	public View createViewFromResource(int resource, int position, View convertView, ViewGroup parent) {
		View view;
		TextView text;

		if (convertView == null) {
			// With resource 0 a bare TextView is created and the inflater is not used.
			if (resource == 0) {
				view = new TextView(context);
			} else {
				view = inflater.inflate(resource, parent, false);
			}
		} else {
			view = convertView;
		}

		// fieldId 0 requires the row itself to be a TextView; otherwise the cast fails.
		if (fieldId == 0) {
			//  If no custom field is assigned, assume the whole resource is a TextView
			text = (TextView)view;
		} else {
			//  Otherwise, find the TextView field within the layout
			text = view.findViewById(fieldId);
		}
		final T item = items.get(position);
		// CharSequence items keep their styling; other items go through String.valueOf, so a null
		// item shows the text null.
		if (item instanceof CharSequence) {
			text.setText((CharSequence)item);
		} else {
			text.setText(String.valueOf(item));
		}

		return view;
	}
}
