/*
 * Plain holder for one row's two image views and two text views.
 */
package de.valvidex.sdk.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderProcessOverview {
    public ImageView imagePlaceholder;
    public ImageView checkImage;
    public TextView photoTypeTitle;
    public TextView photoTypeDescription;
}
