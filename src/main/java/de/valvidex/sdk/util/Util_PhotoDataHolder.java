package de.valvidex.sdk.util;

import android.content.Context;

import de.valvidex.sdk.R;

import java.util.HashMap;

/**
 * State of a photo identification in this process: which document photos were taken, the file
 * (in the cache directory) of each, and the user's current choices. Maps are keyed by the
 * DocumentImages name.
 */
public final class Util_PhotoDataHolder {

    /** The photos a photo identification asks for. */
    public enum DocumentImages {
        facefrontside
    }

    /** Title and description (string resources) of one photo step. */
    public static final class PhotoIdentStepInfo {
        private final int title;
        private final int description;

        PhotoIdentStepInfo(int title, int description) {
            this.title = title;
            this.description = description;
        }

        public int getTitle() {
            return title;
        }

        public int getDescription() {
            return description;
        }
    }

    private static final HashMap<String, Boolean> imageDocumentTaken = new HashMap<>();
    private static final HashMap<String, String> imageFilenameToImageDocument = new HashMap<>();
    private static DocumentImages selectedDocumentImageType;

    private Util_PhotoDataHolder() {
    }

    public static HashMap<String, Boolean> getImageDocumentTakenHashMap(Context context) {
        return imageDocumentTaken;
    }

    public static HashMap<String, String> getImageFilenameToImageDocumentHashMap(Context context) {
        return imageFilenameToImageDocument;
    }

    public static PhotoIdentStepInfo getPhotoIdentStepInfo(DocumentImages type) {
        return new PhotoIdentStepInfo(R.string.idnow_photo_face_front_title, R.string.idnow_photo_face_front_desc);
    }

    public static DocumentImages getSelectedDocumentImageType() {
        return selectedDocumentImageType;
    }

    public static void setSelectedDocumentImageType(DocumentImages type, Context context) {
        selectedDocumentImageType = type;
    }
}
