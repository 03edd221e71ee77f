/*
 * Base for bottom-sheet dialog fragments. It applies the bottom-sheet theme on create and, each
 * time the dialog is shown, sizes the sheet and attaches a state callback to its behavior. When
 * isFullScreen() is true the sheet takes its parent's width and height, and the peek height is set
 * to the parent height either way. Reaching the hidden state calls onSheetHidden(). The behavior
 * reference is dropped in onStop and fetched again on the next show.
 */
package com.sydaren.mobile.impl

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.R

@Keep2
open class BaseDialogFragment : BottomSheetDialogFragment() {
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                onSheetHidden()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    private val fullScreen = true

    /**
     * Returns true here, since fullScreen never changes; subclasses override this to keep the
     * default sheet size.
     */
    open fun isFullScreen(): Boolean {
        return fullScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet: View = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
            val parent = (bottomSheet.getParent() as ViewGroup?)!!
            if (isFullScreen()) {
                bottomSheet.getLayoutParams().width = parent.getWidth()
                bottomSheet.getLayoutParams().height = parent.getHeight()
            }
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior!!.setPeekHeight(parent.getHeight())
            // Removing first keeps the callback registered only once, even though the show
            // listener runs on every show.
            bottomSheetBehavior!!.removeBottomSheetCallback(sheetCallback)
            bottomSheetBehavior!!.addBottomSheetCallback(sheetCallback)
        }

        return dialog
    }

    override fun onStop() {
        bottomSheetBehavior = null
        super.onStop()
    }

    /**
     * No-op hook for subclasses, called when the sheet reaches STATE_HIDDEN.
     */
    open fun onSheetHidden() {}
}
