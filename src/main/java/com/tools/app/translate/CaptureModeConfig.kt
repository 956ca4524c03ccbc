/*
 * Describes two capture modes by list position: position 0 is single-frame, which is the default,
 * and position 1 is multi-frame.
 */
package com.tools.app.translate

import com.jpfyg.translator.tool.R

open class CaptureModeConfig(mTag: String) : TagHolder(
        mTag = mTag,
) {
    // 各模式对应的名称
    private val modeNames = listOf(
        "TRANSLATE",
        "TRANSLATE"
    )


    /**
     * These are string resource ids, and their order sets the positions that isMultiMode and
     * getModeName take.
     */
    open fun getCaptureModes(): List<Int> {
        return listOf(
            R.string.capture_mode_single,
            R.string.capture_mode_multi
        )
    }

    open fun getDefaultMode(): Int {
        return 0 // 默认单帧模式
    }

    open fun isMultiMode(position: Int): Boolean {
        return position == 1
    }

    /**
     * Any position other than 0 or 1 throws IndexOutOfBoundsException.
     */
    open fun getModeName(position: Int): String {
        return modeNames[position]
    }
}
