/*
 * Carries source and target text plus a nullable targetTTSPath, each defaulting to empty.
 */
package com.tools.app.request

data class SpeechTranslateResult(val source: String ="", val target: String = "", val targetTTSPath: String? = "")
