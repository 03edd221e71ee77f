package com.sydaren.mobile.ui.language

import androidx.lifecycle.ViewModel
import com.sydaren.mobile.impl.AppLanguage
import com.sydaren.mobile.impl.LanguageManager

/** The languages the app offers, the one in use selected, and the choice of another one. */
class LanguageViewModel : ViewModel() {

    val languages: List<AppLanguage> = AppLanguage.allLanguages().toList().onEach {
        it.isSelected = it.languageCode == LanguageManager.locale.language
    }

    fun select(language: AppLanguage) {
        LanguageManager.setStoredLanguage(language)
        languages.forEach { it.isSelected = it == language }
    }
}
