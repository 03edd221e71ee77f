package com.sydaren.mobile.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.ActivityTransactionFullscreenBinding
import com.sydaren.mobile.impl.FragmentBindingFactory
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Listeners
import com.sydaren.mobile.impl.NavigationClickListener
import com.sydaren.mobile.impl.SmoothKillManager
import com.sydaren.mobile.ui.base.activities.BaseActivity
import strings.WindowHelper

@Keep2
abstract class TransactionThreeFactorBaseActivity : BaseActivity() {

    var binding: ActivityTransactionFullscreenBinding? by FragmentBindingFactory.create(this)

    abstract val contentFragment: Fragment

    abstract fun onSubmit()

    lateinit var enforcedActionDispatcherImpl: SmoothKillManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate. enforcedActionDispatcherImpl is lateinit and read
        // in onResume, which throws if it was never set.
        SydaRenApp.getComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        // This must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityTransactionFullscreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Hide the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // insetsController exists only from API 30. Older versions fall back to the fullscreen
            // window flag.
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            WindowHelper.setFlags(window, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // This runs after setContentView so the container from the inflated layout exists when the
        // subclass fragment is added. A recreated activity keeps the fragment restored with it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(Resources2.ActionIds.fragmentContainer, contentFragment).commit()
        }

        binding?.setNavigationClickListener(NavigationClickListener {
            onSubmit()
        })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the background, not just the first
        // start.
        enforcedActionDispatcherImpl.handleSignal(Listeners.Section.Footer)
    }

}
