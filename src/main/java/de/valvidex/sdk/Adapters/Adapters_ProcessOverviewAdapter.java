/*
 * Fills a list with one row per document image type of a photo capture overview, showing its title
 * and description, plus a check mark, faded title and thumbnail once a photo of that type has been
 * taken. Thumbnails are decoded off the UI thread by ImageLoader, whose result goes through
 * applyBitmap and putImageToCache. Three position-keyed maps are shared between getView and the
 * loader: decoded bitmaps, in-flight load flags, and the image view currently bound to each
 * position. notifyDataSetChanged clears the bitmaps and flags so the next binding decodes again.
 * Tapping a row leads to the live photo activity, or to the hosting activity's permission check on
 * Android M and newer.
 */
package de.valvidex.sdk.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import de.valvidex.sdk.Activities.Activities_PhotoLiveActivity;
import de.valvidex.sdk.Activities.Activities_PhotoProcessOverviewActivity;
import de.valvidex.sdk.R;
import de.valvidex.sdk.util.IDnowExternalLog;
import de.valvidex.sdk.util.LogEventTypeEnum;
import de.valvidex.sdk.util.Util_Log;
import de.valvidex.sdk.util.Util_PhotoDataHolder;
import de.valvidex.sdk.util.Util_PhotoDataHolder.DocumentImages;
import de.valvidex.sdk.util.Util_PhotoDataHolder.PhotoIdentStepInfo;
import de.valvidex.sdk.util.Util_PhotoUtil;
import de.valvidex.sdk.util.Util_UtilUI;

import java.util.ArrayList;
import java.util.List;

import strings.StringTable;

public class Adapters_ProcessOverviewAdapter extends ArrayAdapter<Util_PhotoDataHolder.DocumentImages> {

    public String LOGTAG = StringTable.get(33121);

    public Context context;
    public int resId;
    /**
     * Decoded thumbnails by list position; a position keeps the first non-null bitmap stored for
     * it until notifyDataSetChanged clears the array.
     */
    private final SparseArray<Bitmap> imageCache = new SparseArray<>();
    /**
     * True while an ImageLoader for that position has not finished; SparseBooleanArray.get returns
     * false for absent keys, so a position never seen counts as not loading.
     */
    private final SparseBooleanArray imageLoadingStates = new SparseBooleanArray();
    /**
     * Position to the image view last bound to it; getView removes a view's old entry before
     * adding the new one, so each view sits under at most one position.
     */
    private final SparseArray<ImageView> imageViewMap = new SparseArray<>();
    private List<Util_PhotoDataHolder.DocumentImages> imageTypeList = new ArrayList<>();


    public Adapters_ProcessOverviewAdapter(Context context, int resource, List<Util_PhotoDataHolder.DocumentImages> objects) {
        super(context, resource, objects);


        this.context = context;
        this.resId = resource;
        // The same list object was handed to the superclass, so the adapter's count and this field
        // read the same items.
        this.imageTypeList = objects;
    }

    /**
     * A null bitmap still gets the crop scale type and border, so a failed decode leaves whatever
     * the view showed before, styled as a thumbnail.
     */
    private void applyBitmap(int position, @Nullable Bitmap bitmap) {

        // Only a position whose row getView last bound (registered in imageViewMap) gets the
        // bitmap. For any other position this does nothing.
        ImageView imageView = imageViewMap.get(position);
        if (imageView != null) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }

            imageView
                    .setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView
                    .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.imageborder));
        }
    }

    /**
     * The loading flag is cleared even when the image is null, so a failed decode is retried the
     * next time getView binds that position.
     */
    private void putImageToCache(int position, @Nullable Bitmap image) {

        if (image != null) {
            if (imageCache.get(position) == null) {
                imageCache.put(position, image);
            }
        }
        imageLoadingStates.put(position, false);
    }

    /**
     * Reuses an inflated row through its ViewHolderProcessOverview tag, or inflates one and builds
     * the holder, then binds text, the taken state, the thumbnail and the click listener for this
     * position.
     */
    @Override
    @NonNull
    public View getView(final int position, View view, @NonNull ViewGroup parent) {

        View rowView;
        ViewHolderProcessOverview holder;

        if (view != null) {
            rowView = view;
            holder = (ViewHolderProcessOverview) rowView.getTag();

        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(resId, parent, false);
            Util_UtilUI.setListBackgroundSelector(rowView);

            holder = new ViewHolderProcessOverview();

            holder.imagePlaceholder = (ImageView) rowView.findViewById(R.id.imageViewPlaceholder);
            holder.photoTypeDescription = (TextView) rowView.findViewById(R.id.textViewPhotoTypeDescription);
            holder.photoTypeTitle = (TextView) rowView.findViewById(R.id.textViewPhotoType);
            holder.checkImage = (ImageView) rowView.findViewById(R.id.imageViewCheck);
            // The title's original colors are kept so the not-taken branch can undo the faded
            // color a recycled row may carry.
            holder.photoTypeTitleColors = holder.photoTypeTitle.getTextColors();
            Util_UtilUI.setTintedIcon(holder.checkImage, R.drawable.action_check, R.color.primary);

            rowView.setTag(holder);
        }

        // The row's image view is registered for the position it now shows and dropped from the
        // one it showed before, so a late load for that position leaves this row alone.
        int shownIndex = imageViewMap.indexOfValue(holder.imagePlaceholder);
        if (shownIndex >= 0) {
            imageViewMap.removeAt(shownIndex);
        }
        imageViewMap.put(position, holder.imagePlaceholder);

        // Apply text fields
        if (position < imageTypeList.size()) {

            PhotoIdentStepInfo usedStepInfo = Util_PhotoDataHolder.getPhotoIdentStepInfo(imageTypeList.get(position));
            if (usedStepInfo != null) {
                holder.photoTypeTitle.setText(usedStepInfo.getTitle());
                holder.photoTypeDescription.setText(usedStepInfo.getDescription());
            }
        }

        final DocumentImages imageType = imageTypeList.get(position);

        // The taken map holds Boolean values by type name; get returns null for a type with no
        // entry, so the null check comes before the unboxing in the second condition.
        if (Util_PhotoDataHolder.getImageDocumentTakenHashMap(context).get(imageType.toString()) != null &&
                Util_PhotoDataHolder.getImageDocumentTakenHashMap(context).get(imageType.toString())){

            holder.checkImage.setVisibility(View.VISIBLE);

            if (Util_PhotoDataHolder.getImageFilenameToImageDocumentHashMap(context).get(imageType.toString()) != null){
                try {
                    int primaryColor = context.getResources().getColor(R.color.primary);
                    // The title is drawn in the primary color made partly transparent, with 127
                    // passed to getTransparentColor.
                    int transparentPrimaryColor = Util_UtilUI.getTransparentColor(primaryColor, 127);
                    holder.photoTypeTitle.setTextColor(transparentPrimaryColor);

                    final int px = 8;
                    // px holds the count of 8 density-independent units and dp the rounded pixel
                    // result: at density 2.0, 8 × 2.0 + 0.5 = 16.5, truncated to 16.
                    int dp = (int) (px * context.getResources().getDisplayMetrics().density + 0.5f);

                    // resize images
                    ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(holder.imagePlaceholder.getLayoutParams());
                    marginParams.setMargins(0, dp, 0, 0);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                    holder.imagePlaceholder.setLayoutParams(layoutParams);

                    holder.imagePlaceholder.setTag(position);

                    // A cached bitmap is applied at once; otherwise a decode starts unless one is
                    // already running for this position.
                    Bitmap bitmap = imageCache.get(position);
                    if (bitmap != null){
                        applyBitmap(position, bitmap);
                    } else {

                        // only start loading if this image is not already being loaded
                        if (!imageLoadingStates.get(position)) {
                            Util_Log.i(LOGTAG, StringTable.get(33122)
                                    + position);
                            // The flag is set before the task starts, so rebinding this position
                            // while it loads does not launch a second decode.
                            imageLoadingStates.put(position, true);
                            // The path joins the cache directory, a separator string from the
                            // table and the stored filename for this type; doInBackground does not
                            // read the argument given to execute.
                            new ImageLoader(holder.imagePlaceholder, position, imageType,
                                    context.getCacheDir().toString() + StringTable.get(33123)
                                            + Util_PhotoDataHolder.getImageFilenameToImageDocumentHashMap(context).get(imageType.toString()))
                                    .execute(StringTable.get(33124));
                        }
                    }

                } catch (Exception ex){
                    // Any exception while restyling or starting the load is logged locally and
                    // externally, and the row keeps its current image.
                    Util_Log.e(LOGTAG, StringTable.get(33125), ex);
                    IDnowExternalLog.logExternally(context,
                            StringTable.get(33126) + ex.getMessage(), LogEventTypeEnum.ERROR.get());
                }
            }
        } else {

            // A recycled row may have shown a taken photo: its check mark, faded title and
            // thumbnail are reset.
            holder.checkImage.setVisibility(View.GONE);
            holder.photoTypeTitle.setTextColor(holder.photoTypeTitleColors);
            holder.imagePlaceholder.setImageDrawable(null);
        }


        // A type with no entry in the taken map is logged at info level, both locally and
        // externally.
        if (Util_PhotoDataHolder.getImageDocumentTakenHashMap(context).get(imageType.toString()) == null){
            Util_Log.i(LOGTAG, StringTable.get(33127));
            IDnowExternalLog.logExternally(context,
                    StringTable.get(33127), LogEventTypeEnum.INFO.get());
        }

        // A new listener is set on every bind so the captured position matches what the row now
        // shows.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                DocumentImages currentSelected = imageTypeList.get(position);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {

                    // check for permissions
                    Activities_PhotoProcessOverviewActivity studyActivity = (Activities_PhotoProcessOverviewActivity) context;
                    // The cast requires this adapter to have been built with that activity as its
                    // context; otherwise the click throws ClassCastException.
                    studyActivity.checkForRuntimePermissions(currentSelected);

                } else {

                    // set active selected
                    Util_PhotoDataHolder.setSelectedDocumentImageType(imageTypeList.get(position), context);

                    // if the image was previously taken -> show it (live only!)
                    if (Util_PhotoDataHolder.getImageDocumentTakenHashMap(context).get(currentSelected.toString()) != null
                            && Util_PhotoDataHolder.getImageDocumentTakenHashMap(context).get(currentSelected.toString())) {

                        // A taken type opens the live activity with its stored filename as an
                        // extra; an untaken one opens it without.
                        Intent myIntent = new Intent(context, Activities_PhotoLiveActivity.class);

                        String filename = Util_PhotoDataHolder.getImageFilenameToImageDocumentHashMap(context).get(currentSelected.toString());
                        myIntent.putExtra(StringTable.get(10801), filename);

                        context.startActivity(myIntent);

                    } else {

                        Intent myIntent = new Intent(context, Activities_PhotoLiveActivity.class);

                        context.startActivity(myIntent);
                    }
                }
            }
        });

        return rowView;
    }

    /**
     * Dropping the cached bitmaps and loading flags forces fresh decodes on the next bindings;
     * imageViewMap is kept because the rows stay bound to their views.
     */
    @Override
    public void notifyDataSetChanged() {

        imageCache.clear();
        imageLoadingStates.clear();

        super.notifyDataSetChanged();
    }

    /**
     * Decodes one thumbnail on a background thread and hands it back to the adapter on the UI
     * thread, tied to the position it was started for.
     */
    public class ImageLoader extends AsyncTask<Object, Void, Bitmap> {

        private final ImageView imv;
        private final int position;
        private final String filePath;
        private final DocumentImages imageType;

        public ImageLoader(ImageView resultView,
                           @NonNull int position,
                           @Nullable Util_PhotoDataHolder.DocumentImages imageType,
                           String filePath) {

            this.imv = resultView;
            this.position = position;
            this.filePath = filePath;
            this.imageType = imageType;

            Util_Log.i(LOGTAG, StringTable.get(11083)
                    + filePath);
        }

        @Override
        public Bitmap doInBackground(Object... params) {

            Bitmap ret = null;

            int xPixels = 100;
            int yPixels = 100;

            int pixelXOffset = 0;
            int pixelYOffset = 0;

            // Only facefrontside widens the decode by the file's ratio: a factor of 1.5 gives
            // pixelXOffset 25, so loadBitmap is asked for 125 × 100 and 25 columns are then cut
            // from the left; above 1.7 the offset is 50, and 1.4 or less, or exactly 1.7, keeps 0.
            if (imageType.equals(DocumentImages.facefrontside)) {

                // differ depending on ratio
                double factor = Util_PhotoUtil.getRatio(filePath, xPixels, yPixels);

                Util_Log.i(LOGTAG, StringTable.get(11084) + factor);

                if (factor > 1.4f && factor < 1.7f) {
                    pixelXOffset = 25;
                } else if (factor > 1.7f) {
                    pixelXOffset = 50;
                }
            }

            ret = Util_PhotoUtil.loadBitmap(filePath,
                    xPixels + pixelXOffset + pixelYOffset,
                    yPixels);

            if (ret != null) {
                // The crop starts at pixelXOffset columns from the left and keeps the full height;
                // pixelYOffset stays 0 here, so only the width shrinks.
                ret = Bitmap.createBitmap(ret, pixelXOffset, pixelYOffset,
                        ret.getWidth() - pixelXOffset - pixelYOffset,
                        ret.getHeight());

                // Front face images are rotated by the value ensureNexusRotation returns for 270
                // and then passed through flip; every other type is rotated by 90.
                if (imageType.equals(DocumentImages.facefrontside)) {
                    int rotToEnsureNexus = Util_PhotoUtil.ensureNexusRotation(270);
                    ret = Util_PhotoUtil.imageOreintationValidator(ret, rotToEnsureNexus);
                } else {
                    ret = Util_PhotoUtil.imageOreintationValidator(ret, 90);
                }

                if (imageType.equals(DocumentImages.facefrontside)) {

                    ret = Util_PhotoUtil.flip(ret);
                }
            }

            return ret;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // Runs on the UI thread; applying first updates the row only if it still shows this
            // position, and caching then stores the bitmap and clears the loading flag, storing
            // nothing for a null result.
            applyBitmap(position, result);
            putImageToCache(position, result);
        }
    }
}
