/*
 * Plain holder grouping one image and two text views of a row.
 */
package de.valvidex.sdk.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderDocuments {
    public ImageView image;
    public TextView title;
    public TextView extra;
}
