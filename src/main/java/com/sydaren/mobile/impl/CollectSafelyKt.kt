package com.sydaren.mobile.impl

/**
 * Begins the session and runs [reporter] unless the session is already done.
 * Once [reporter] has run, the session is finished even if it failed.
 */
public suspend inline fun ReportSession.collectSafely(reporter: suspend () -> Unit) {
  begin()
  // When already done, neither reporter nor finish runs.
  if (isDone()) {
    return
  }
  try {
    reporter()
  } finally {
    finish()
  }
}
