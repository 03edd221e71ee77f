package com.sydaren.mobile.impl;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Inserts received clip data into a {@link TextView}'s text at the current selection.
 */
@RestrictedScope
public final class ClipboardDropListener implements ContentReceiver
{

	/**
	 * Converts a {@code clipItem} to a CharSequence. With flag bit 1 set, the text is returned
	 * without styling.
	 */
	public static CharSequence coerceClipItemText(Context context, ClipData.Item clipItem,
												   int flags)
	{
		// Flag bit 1 requests plain text. A Spanned result is turned into a String so its styling
		// is dropped.
		if ((flags & 1) != 0)
		{
			CharSequence text = clipItem.coerceToText(context);
			return (text instanceof Spanned) ? text.toString() : text;
		}
		else
		{
			return clipItem.coerceToStyledText(context);
		}
	}

	/**
	 * Replaces the current selection with {@code content} and moves the cursor to its end.
	 */
	public static void insertTextAtSelection(Editable text, CharSequence content)
	{
		int selStart = Selection.getSelectionStart(text);
		int selEnd = Selection.getSelectionEnd(text);

		// Selection getters return -1 when there is no selection. Clamping to 0 then inserts at
		// the start, and min/max also handle a reversed selection.
		int min = Math.max(0, Math.min(selStart, selEnd));
		int max = Math.max(0, Math.max(selStart, selEnd));

		// Placing the cursor at max first lets replace carry it to the end of the inserted text.
		Selection.setSelection(text, max);
		text.replace(min, max, content);
	}

	@Override
	public ReceivedContent onReceiveContent(View v, ReceivedContent payload)
	{
		String TAG = StringTable.StringLookup.lookup(997);
		if (Log.isLoggable(TAG, Log.DEBUG))
		{
			Log.d(TAG, StringTable.StringLookup.lookup(998) + payload);
		}

		if (payload.getSource() == 2)
		{
			// Content from this source is left to the caller.
			return payload;
		}

		ClipData data = payload.getClip();
		int flags = payload.getFlags();
		// v must be a TextView whose text is Editable, or these casts throw ClassCastException.
		TextView textView = (TextView) v;
		Editable content = (Editable) textView.getText();
		Context context = textView.getContext();

		boolean leftInputPopulated = false;
		for (int i = 0; i < data.getItemCount(); i++)
		{
			CharSequence clipItemText = coerceClipItemText(context, data.getItemAt(i), flags);
			// Items that give no text are skipped and do not count as the first item.
			if (clipItemText == null)
			{
				continue;
			}
			// Only the first item replaces the selection. Later ones are appended at the cursor,
			// each preceded by a separator.
			if (leftInputPopulated)
			{
				content.insert(Selection.getSelectionEnd(content), StringTable.StringLookup.lookup(999));
				content.insert(Selection.getSelectionEnd(content), clipItemText);
			}
			else
			{
				insertTextAtSelection(content, clipItemText);
				leftInputPopulated = true;
			}
		}

		/*
		 * Everything was handled; nothing remains for the caller.
		 */
		return null;
	}
}
