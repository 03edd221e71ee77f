/*
 * A sealed set of view actions: stateless cases are singleton objects, while others are data
 * classes carrying a page, a callback Uri or an LTError.
 */
package com.sydaren.mobile.impl

import android.net.Uri
import androidx.compose.runtime.Stable
import com.sydaren.mobile.api.generated.models.LTError

@Stable
internal sealed class ViewAction {

  @Stable
  internal object Initial : ViewAction()

  @Stable
  internal data class ShowPage(
    val page: Int,
    val forceScroll: Boolean,
  ) : ViewAction() {
    /**
     * Replaces the generated data-class text with encoded pieces placed around page and
     * forceScroll.
     */
    override fun toString(): String {
      return dch.aa.b(6021) + page + dch.aa.b(6022) + forceScroll + dch.aa.b(6023)
    }
  }

  @Stable
  internal data class TransactionCallback(
    val callbackUrl: Uri,
  ) : ViewAction()

  @Stable
  internal data class Error(
    val ltError: LTError,
  ) : ViewAction()

  @Stable
  internal object Cancelled : ViewAction()

  @Stable
  internal object Finished : ViewAction()
}
