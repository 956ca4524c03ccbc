package com.tools.app.utils

import android.content.Context
import com.tools.app.common.AnswerCounter

object PrivacyUtils {
    /** Whether the user has agreed to the privacy policy (stored by the splash screen's dialog). */
    @JvmStatic
    fun isAgreed(context: Context, key: String?): Boolean = AnswerCounter.isPrivacyAgreed()
}
