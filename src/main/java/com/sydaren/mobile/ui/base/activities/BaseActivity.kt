package com.sydaren.mobile.ui.base.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import com.sydaren.mobile.impl.AppContextWrapper
import com.sydaren.mobile.impl.Keep2
import androidx.core.view.ViewCompat

@Keep2
abstract class BaseActivity : AppCompatActivity() {

    public override fun attachBaseContext(newBase: Context) {
        // Every later resource and service lookup of this activity goes through the wrapped
        // context.
        super.attachBaseContext(AppContextWrapper.wrap(newBase))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Edge to edge before super.onCreate, so that the window is set up before any view exists.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    fun applyTopInsets(view: View) {
        applyInsets(view, true, false)
    }

    // Applies the window insets to the view as top and/or bottom margins.
    fun applyInsets(view: View, topMargin: Boolean, bottomMargin: Boolean) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { edgedView, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val layoutParams = edgedView.layoutParams
            // The view needs MarginLayoutParams from its parent when insets arrive; other or null
            // params make this cast throw.
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            if (topMargin) marginLayoutParams.topMargin = insets.top
            if (bottomMargin) marginLayoutParams.bottomMargin = insets.bottom
            // Reassigning the params makes the view lay out again with the new margins.
            edgedView.setLayoutParams(marginLayoutParams)
            // The insets are handed back unchanged, not reduced by the margins just applied.
            return@setOnApplyWindowInsetsListener windowInsets
        }
    }

    /** The action a hosted screen reports (DependencyListFragment.Listener): the screen is left. */
    fun handleAction() = finish()

    fun launchActivity(activity: Class<*>) {
        val intent = Intent(this, activity)
        startActivity(intent)
    }
}
