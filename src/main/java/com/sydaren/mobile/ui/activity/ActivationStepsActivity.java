/*
 * Entry screen for offline activation: the layout's navigator asks for the two runtime permissions
 * and, once both are held, starts OfflineActivationActivity for a result. A LocalizedError sent
 * back by that screen is shown in a ContextDialog, which onStop dismisses. Permission results go
 * through EasyPermissions callbacks and, through the 124 annotation, back into requestPermissions.
 */
package com.sydaren.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.SydaRenMobile.R;
import com.sydaren.mobile.common.dialog.ContextDialog;
import com.sydaren.mobile.exceptions.LocalizedError;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import com.sydaren.mobile.impl.ActivityActivationStepsBinding;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import com.sydaren.mobile.impl.Logger;
import pub.devrel.easypermissions.EasyPermissions;
import com.sydaren.mobile.impl.NonNullParam;
import com.sydaren.mobile.ui.base.activities.BaseActivity;
import com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivity;

import java.util.List;

import strings.StringDecoder;

public class ActivationStepsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Requested together under code 124, and all must be held before the next screen opens.
     */
    public final String[] permissions = {
            StringDecoder.decode(27600),
            StringDecoder.decode(27601),
    };

    /**
     * Kept so onStop can dismiss it, and null before any error has been returned.
     */
    public ContextDialog dialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityActivationStepsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_activation_steps);

        binding.setNavigator(new ActivityNavigator());

        setSupportActionBar(binding.toolbar);

        // The up arrow is enabled only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNullParam final String[] permissions, @NonNullParam final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Lets EasyPermissions dispatch to the granted or denied callbacks and run
        // requestPermissions again once code 124 is fully granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(124)
    public void requestPermissions() {
        // With both permissions held the activation screen opens at once under request code 1;
        // otherwise the system prompt is shown under 124.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            startActivityForResult(new Intent(this, OfflineActivationActivity.class), 1);
        } else {
            ActivityCompat.requestPermissions(this, permissions, 124);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from that screen under code 1 count, and a result code of 1 with data means
        // a failure carrying a LocalizedError.
        if (1 == requestCode) {
            if (1 == resultCode && null != data) {
                // LocalizedError extends RuntimeException, which is Serializable, so it can travel
                // as an intent extra.
                final LocalizedError error = (LocalizedError) data.getSerializableExtra(StringDecoder.decode(27606));

                // Each LocalizedError subclass supplies its own title and info, so the dialog text
                // depends on the error's type.
                dialog = ContextDialog.Builder.newBuilder().setContext(this).setMessage2(error.getInfo(this)).setTitle(error.getTitle(this)).create2();
            }
        }
    }

    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {
        Logger.log(StringDecoder.decode(27602) + requestCode + StringDecoder.decode(27603) + perms.size());

        // Offers the app settings screen only when a refusal is permanent and the denied list
        // holds one particular permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && perms.contains(StringDecoder.decode(27604))) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.camera_permission_dialog_title)
                    .setRationale(R.string.camera_permission_dialog_message)
                    .setPositiveButton(R.string.permission_request_dialog_positive_button_text)
                    .setNegativeButton(R.string.permission_request_dialog_negative_button_text)
                    .build().show();
        }
    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms) {
        // Opens the next screen only when exactly one permission, the decoded one, was granted; a
        // grant of both together is left to the annotated requestPermissions.
        if (perms.size() == 1 && perms.contains(StringDecoder.decode(27605))) {
            startActivityForResult(new Intent(this, OfflineActivationActivity.class), 1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != dialog) {
            dialog.dismissDialog();
            dialog = null;
        }
    }

    public final class ActivityNavigator {

        public void onRequestPermissionsClick() {
            requestPermissions();
        }

        public void openHowToActivate() {
            final Intent intent = new Intent(ActivationStepsActivity.this, HowToActivateActivity.class);
            intent.putExtra(StringDecoder.decode(11637), false);
            startActivity(intent);
        }
    }
}
