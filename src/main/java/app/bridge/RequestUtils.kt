/*
 * Builds OkHttp form and JSON bodies from maps, and converts dp to pixels.
 */
package app.bridge

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Truncates instead of rounding, so 1.239 formats as 1.23.
 */
private val decimalFormat: DecimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}

/**
 * Uses the system display metrics, so 16 dp at density 2.0 gives 32f.
 */
fun dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

val defaultValue: Int = 0

fun <K, V> Map<K, V>.toFormBody(): RequestBody {
    val builder = FormBody.Builder()
    this.forEach {
        // addEncoded sends keys and values unchanged, so callers must percent-encode them, and
        // null values become the text null.
        builder.addEncoded(it.key.toString(), it.value.toString())
    }
    return builder.build()
}

fun <K, V> Map<K, V>.toJsonBody(): RequestBody {
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}
