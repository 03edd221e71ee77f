package de.valvidex.sdk.Activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the SDK's screens.
 */
abstract class BaseActivity : AppCompatActivity()
