package com.sydaren.mobile.ui.language

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.SydaRenMobile.R

/**
 * The in-app language screen, opened from the side menu where the system has no per-app language
 * settings. Choosing a language stores it and starts the app again in that language.
 */
class LanguageActivity : AppCompatActivity() {

    private val viewModel: LanguageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        val group = findViewById<RadioGroup>(R.id.language_group)
        viewModel.languages.forEach { language ->
            val button = RadioButton(this).apply {
                id = language.ordinal + 1
                text = getString(language.titleRes)
                contentDescription = getString(language.descriptionRes)
                isChecked = language.isSelected
            }
            group.addView(button)
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            val language = viewModel.languages.firstOrNull { it.ordinal + 1 == checkedId }
            if (language != null && !language.isSelected) {
                viewModel.select(language)
                restart()
            }
        }
    }

    /** The screen was opened as the root of a new task, so the app starts again from its launcher. */
    private fun restart() {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        finish()
    }
}
