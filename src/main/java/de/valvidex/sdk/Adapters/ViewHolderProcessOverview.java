package de.valvidex.sdk.Adapters;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for one photo step's placeholder, check mark and texts.
 */
public class ViewHolderProcessOverview {
    public ImageView imagePlaceholder;
    public ImageView checkImage;
    public TextView photoTypeTitle;
    // The title's colours as inflated, for a row that no longer shows a taken photo.
    public ColorStateList photoTypeTitleColors;
    public TextView photoTypeDescription;
}
