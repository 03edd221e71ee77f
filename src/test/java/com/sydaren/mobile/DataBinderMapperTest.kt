/*
 * Checks, under Robolectric with a plain Application, two things about the screen layouts. The
 * app's data-binding mapper must hand back the expected binding class for each layout, and the
 * image views the layouts declare must already show a drawable right after inflation. Both tests
 * share one inflater themed with the app theme. The first goes through DataBindingUtil; the second
 * uses a plain inflate, so only the layout XML decides the picture.
 */
package com.sydaren.mobile

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.ActivationDeviceItemBindingImpl
import com.sydaren.mobile.impl.BiometricsSwitchBinding
import com.sydaren.mobile.impl.DeviceNameBinding2
import com.sydaren.mobile.impl.EmailVerificationBindingImpl
import com.sydaren.mobile.impl.FragmentDeviceReplacementBinding
import com.sydaren.mobile.impl.FragmentLoginSummaryActivationBinding
import com.sydaren.mobile.impl.FragmentSelectDeviceBinding
import com.sydaren.mobile.impl.FragmentSharingSelectionBinding
import com.sydaren.mobile.impl.FragmentSignBinding
import com.sydaren.mobile.impl.FragmentThirdFactorVtsBinding
import com.sydaren.mobile.impl.ItemTxAttributeBinding
import com.sydaren.mobile.impl.ItemTxTitleBinding
import com.sydaren.mobile.impl.LoginFormBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The screens inflate their layouts through DataBindingUtil, which asks the app's mapper: each
 * layout a screen inflates must come back as its binding, with every view the binding maps.
 * A picture that no code sets comes from the layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperTest {

    /**
     * Wrapping the application context in AppTheme makes theme attributes that the layouts refer
     * to resolve against the app theme rather than the bare application's.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
    )

    /**
     * A fresh FrameLayout is passed as parent only so layout params get generated, and
     * attachToParent false leaves it unattached. DataBindingUtil returns null when the mapper
     * knows no binding for the layout, so a missing mapping shows up as a null class in the
     * assertion.
     */
    private fun inflate(layout: Int): ViewDataBinding? =
        DataBindingUtil.inflate(inflater, layout, FrameLayout(inflater.context), false)

    @Test
    fun screenLayoutsInflateToTheirBindings() {
        // Layout to expected binding class. Several class names differ from the layout name, for
        // example fragment_transaction_sign maps to FragmentSharingSelectionBinding, so the
        // mapping cannot be guessed from the file name.
        val expected = mapOf(
            R.layout.fragment_login_user_password to LoginFormBinding::class.java,
            R.layout.fragment_select_device to FragmentSelectDeviceBinding::class.java,
            R.layout.device_name to DeviceNameBinding2::class.java,
            R.layout.fragment_device_replacement to FragmentDeviceReplacementBinding::class.java,
            R.layout.device_replacement_item to ActivationDeviceItemBindingImpl::class.java,
            R.layout.fragment_email_verification to EmailVerificationBindingImpl::class.java,
            R.layout.vts_third_factor to FragmentThirdFactorVtsBinding::class.java,
            R.layout.fragment_biometrics_use to BiometricsSwitchBinding::class.java,
            R.layout.fragment_transaction_sign to FragmentSharingSelectionBinding::class.java,
            R.layout.item_tx_title to ItemTxTitleBinding::class.java,
            R.layout.item_tx_attribute to ItemTxAttributeBinding::class.java,
            R.layout.layout_login_summary_activation to FragmentLoginSummaryActivationBinding::class.java,
            R.layout.fragment_sign to FragmentSignBinding::class.java,
        )
        expected.forEach { (layout, bindingClass) ->
            val name = inflater.context.resources.getResourceEntryName(layout)
            // The resource entry name is the failure message, so a mismatch names the layout.
            // Comparing javaClass requires that exact class, not a subclass or superclass.
            assertEquals(name, bindingClass, inflate(layout)?.javaClass)
        }
    }

    @Test
    fun picturesThatNoCodeSetsShowAPlaceholder() {
        // Pairs of layout and image view id. A layout may appear more than once, as
        // select_device_item does for two views.
        listOf(
            R.layout.fragment_welcome to R.id.image,
            R.layout.fragment_login_user_password to R.id.image,
            R.layout.fragment_activation_code to R.id.captcha_reload,
            R.layout.item_home_backup to R.id.transactionBackDoneButtonsGuideline,
            R.layout.select_device_item to R.id.select_device_icon,
            R.layout.select_device_item to R.id.select_device_arrow,
        ).forEach { (layout, id) ->
            val image = inflater.inflate(layout, FrameLayout(inflater.context), false).findViewById<ImageView>(id)
            // No code runs between inflation and this check, so a null drawable means the layout
            // XML gives that view no picture. A missing view fails earlier, when image.drawable is
            // read on null.
            assertNotNull(inflater.context.resources.getResourceEntryName(id), image.drawable)
        }
    }
}
