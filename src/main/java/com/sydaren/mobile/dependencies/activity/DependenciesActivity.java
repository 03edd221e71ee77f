/*
 * Screen that sets its layout through data binding and acts as the listener for
 * DependencyListFragment, passing the fragment's action on to handleAction from its base class.
 */
package com.sydaren.mobile.dependencies.activity;

import android.os.Bundle;

import com.SydaRenMobile.R;
import com.sydaren.mobile.dependencies.fragment.dependencylist.DependencyListFragment;
import androidx.databinding.DataBindingUtil;
import com.sydaren.mobile.impl.Metadata;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.ui.base.activities.BaseActivity;

@Metadata
public final class DependenciesActivity extends BaseActivity implements DependencyListFragment.Listener {
    @Override
    public void onAction() {
        handleAction();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding object returned here is discarded; the call serves only to inflate and
        // attach the layout.
        DataBindingUtil.setContentView(this, R.layout.activity_dependencies);
    }
}
