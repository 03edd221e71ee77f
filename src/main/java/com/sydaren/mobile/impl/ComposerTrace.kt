package com.sydaren.mobile.impl

/** Compose's composition tracing hooks under another name. */
typealias ComposerTrace = ComposeTracing
