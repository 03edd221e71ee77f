package com.sydaren.mobile.impl

/** The captcha answer that goes with an activation code: the captcha's id and the typed text. */
typealias CaptchaInput = CaptchaUserCode
