package com.tools.app.common

import com.tencent.mmkv.MMKV

/**
 * The app's stored flags and counters (privacy consent, first run, usage and record-id counters,
 * AI answers, the About switch), kept in MMKV's default store.
 */
object AnswerCounter {
    @JvmField
    val instance = this

    /**
     * Looked up on every access, so MMKV must be initialised before the first read or write.
     */
    private val kv: MMKV get() = MMKV.defaultMMKV()

    /**
     * Toggled by the About screen's triple tap.
     */
    var enabled: Boolean
        get() = kv.decodeBool("enabled", false)
        set(value) {
            kv.encode("enabled", value)
        }

    fun isFlagged(): Boolean = enabled

    /**
     * An absent key reads false, so isInitAllowed and shouldSkipSplash wait for explicit consent.
     */
    fun isPrivacyAgreed(): Boolean = kv.decodeBool("privacy_agreed", false)

    fun setPrivacyAgreed(agreed: Boolean) {
        kv.encode("privacy_agreed", agreed)
    }

    fun isInitAllowed(): Boolean = isPrivacyAgreed()

    fun shouldSkipSplash(): Boolean = isPrivacyAgreed()

    fun onTokenAvailable() {
        kv.encode("token_available", true)
    }

    /**
     * Defaults to true, so a fresh install counts as a first run until setFirstRun(false).
     */
    fun isFirstRun(): Boolean = kv.decodeBool("first_run", true)

    fun setFirstRun(firstRun: Boolean) {
        kv.encode("first_run", firstRun)
    }

    fun setRightGuideShown(shown: Boolean) {
        kv.encode("right_guide_shown", shown)
    }

    fun getUsageCount(): Int = kv.decodeInt("usage_count", 0)

    fun setUsageCount(count: Int) {
        kv.encode("usage_count", count)
    }

    /**
     * Answers the AI chat page has given.
     */
    fun getCount(): Int = kv.decodeInt("answer_count", 0)

    fun setCount(count: Int) {
        kv.encode("answer_count", count)
    }

    /**
     * The last id handed out for records of this type (TRANSLATE, CHAT).
     */
    fun getCount(type: String): Long = kv.decodeLong("count_$type", 0L)

    fun setCount(type: String, count: Long) {
        kv.encode("count_$type", count)
    }

    fun record(type: String, id: Long) = setCount(type, id)

    /**
     * Wipes the whole default store, consent and the first-run flag included.
     */
    fun clear() = kv.clearAll()

    fun reset() = clear()
}
