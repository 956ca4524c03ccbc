/*
 * Shared helpers for the translator app: price text for Sku items, speech playback for chat and
 * translation records, clipboard and file sharing, permission and VIP gating, and pages opened in
 * WebViewActivity. The audio helpers play a cached file path held in note and fetch audio only
 * when that file is missing, saving the new path before playing. The price helpers read the
 * attached ProductInfo or the JSON in external, and write a parsed price back onto the Sku so
 * later calls skip the parse.
 */
package com.tools.app.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.huawei.hms.iap.entity.ProductInfo
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.PermissionTool
import com.tools.app.WebViewActivity
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.AudioPlayer
import com.tools.app.db.AppDatabase
import com.tools.app.db.ChatMessage
import com.tools.app.db.Translate
import com.tools.app.utils.AssetReader
import dialog.MessageDialog
import app.model.Sku
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Cached pool: threads are created on demand and reused when idle, with no fixed upper bound.
 */
public val executor: ExecutorService = Executors.newCachedThreadPool()

/**
 * Ceiling that isPromotionUser compares AnswerCounter's usage count against.
 */
private val promotionLimit: Int = 3

public fun showVipTerms(context: Context) {
  val title = context.getString(com.jpfyg.translator.tool.R.string.vip_terms_text)
  val url = context.getString(com.jpfyg.translator.tool.R.string.vip_terms_url)
  com.tools.app.WebViewActivity.launch(context, title, url)
}

public fun shareFileBySystem(path: String, type: String = "*/*") = shareFile(path, type)

/**
 * Shares the file through the system chooser. The FileProvider authority must match the provider
 * declared for this package. runCatching swallows any failure, such as getUriForFile rejecting a
 * path outside the provider's roots, so the call then does nothing. NEW_TASK is needed because the
 * chooser starts from the application context.
 */
public fun shareFile(path: String, type: String = "*/*", name: ComponentName? = null) {
  kotlin.runCatching {
    val intent = Intent()
    intent.component = name
    intent.type = type
    val context = com.tools.app.App.instance
    val uri = androidx.core.content.FileProvider.getUriForFile(context, "${context.packageName}.translator.FILE_PROVIDER", java.io.File(path))
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    val chooser = Intent.createChooser(intent, "分享至")
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
  }
}

/**
 * For channel 5 the price comes from an attached ProductInfo, where dividing micros by 10000 gives
 * hundredths: 6,000,000 becomes 600. Without one, a showPrice of zero or less is parsed from
 * external and stored on the Sku. A missing key leaves 0, so the parse repeats on the next call.
 */
public fun Sku.formatPrice(): String = if (payChannel == 5) {
  val productInfo = thirdSku as? ProductInfo
  if (productInfo != null) {
    (productInfo.microsPrice / 10000).fenToYuan
  } else {
    if (showPrice <= 0L) {
      kotlin.runCatching {
        showPrice = JSONObject(external ?: "{}").optLong("showPrice")
      }
    }
    showPrice.fenToYuan
  }
} else {
  showPrice.fenToYuan
}

/**
 * A note naming an existing file plays directly. Otherwise audio is fetched for dstText in
 * dstLang, and only a non-empty path is stored in note, saved through chatDao and played. An empty
 * result plays nothing and leaves the record unchanged.
 */
public fun ChatMessage.speakEntry(doStart: (() -> Unit)?, doComplete: (() -> Unit)?) {
  if (!isSpeakable()) {
    return
  }
  if (AssetReader.isFileExists(note)) {
    AudioPlayer.play(note, doStart, doComplete)
  } else {
    AudioHelper.fetchAudio(dstText, dstLang) {
      if (it.isNotEmpty()) {
        note = it
        AppDatabase.instance.chatDao.update(this)
        AudioPlayer.play(it, doStart, doComplete)
      }
    }
  }
}

/**
 * Same flow as speakEntry, saving through translateDao.
 */
public fun Translate.speakTranslate(doStart: (() -> Unit)?, doComplete: (() -> Unit)?) {
  if (!isTranslateSpeakable()) {
    return
  }
  if (AssetReader.isFileExists(note)) {
    AudioPlayer.play(note, doStart, doComplete)
  } else {
    AudioHelper.fetchAudio(dstText, dstLang) {
      if (it.isNotEmpty()) {
        note = it
        AppDatabase.instance.translateDao.update(this)
        AudioPlayer.play(it, doStart, doComplete)
      }
    }
  }
}

/**
 * The JSON fallback reads subscribePrice, then showPrice, then 0, so JSON holding only showPrice
 * 990 yields 990.
 */
public fun Sku.formatSubscribePrice(): String = if (payChannel == 5) {
  if (thirdSku is ProductInfo) {
    ((thirdSku as ProductInfo).microsPrice / 10000).fenToYuan
  } else {
    if (subscribePrice <= 0L) {
      kotlin.runCatching {
        val json = JSONObject(external ?: "{}")
        subscribePrice = json.optLong("subscribePrice", json.optLong("showPrice", 0L))
      }
    }
    subscribePrice.fenToYuan
  }
} else {
  subscribePrice.fenToYuan
}

/**
 * Returns null when there is no positive special price: the ProductInfo special price is zero, or
 * the JSON lacks showPrice (getLong throws) or holds zero or less. Outside channel 5 it always
 * returns showPrice formatted, even when that price is zero.
 */
public fun Sku.formatSpecialPrice(): String? {
  var result: String? = null
  if (payChannel == 5) {
    val productInfo = thirdSku as? ProductInfo
    if (productInfo != null) {
      if (productInfo.subSpecialPriceMicros > 0L) {
        result = (productInfo.subSpecialPriceMicros / 10000).fenToYuan
      }
    } else {
      if (showPrice > 0L) {
        return showPrice.fenToYuan
      }
      try {
        showPrice = JSONObject(external ?: "{}").getLong("showPrice")
        if (showPrice > 0L) {
          result = showPrice.fenToYuan
        }
      } catch (e: Exception) {
        // no usable price in the extra json
      }
    }
  } else {
    result = showPrice.fenToYuan
  }
  return result
}

/**
 * An unknown code gives an empty string rather than null.
 */
public fun getLanguageName(lang: String): String = DataSource.itemMap[lang]?.name ?: ""

@JvmName("languageNameOf")
public fun String.getLanguageName(): String = getLanguageName(this)

/**
 * Speakable when a cached audio path exists or the target is zh or en, so other languages can
 * replay audio saved earlier.
 */
public fun ChatMessage.isSpeakable(): Boolean = run {
  val hasNote = this.note.isNotEmpty()
  val isTarget = this.dstLang == "zh" || this.dstLang == "en"
  hasNote || isTarget
}

public fun Translate.isTranslateSpeakable(): Boolean = run {
  val hasNote = this.note.isNotEmpty()
  val isTarget = this.dstLang == "zh" || this.dstLang == "en"
  hasNote || isTarget
}

/**
 * A VIP or promotion user gets true, and the callback receives false. Otherwise VipActivity opens
 * with the from tag and the function returns false. The callback then gets true only through the
 * lambda passed to VipActivity.start.
 */
public fun checkVip(context: Context, from: String = "", callback: ((Boolean) -> Unit)? = null): Boolean {
  return if (com.tools.pay.PaySdk.isVip() || com.tools.app.common.isPromotionUser()) {
    callback?.invoke(false);
    true
  } else {
    com.tools.app.ui.VipActivity.start(context, from) {
      callback?.invoke(true)
    };
    false
  }
}

/** checkVip with the screen as receiver, as the voice screens call it. */
@JvmName("checkVipFrom")
public fun Context.checkVip(from: String = "", callback: ((Boolean) -> Unit)? = null): Boolean = checkVip(this, from, callback)

/**
 * Uses the fixed label copy; without a clipboard service nothing is copied and no toast shows.
 */
public fun copyText(text: String) {
  val manager = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
  if (manager != null) {
    manager.setPrimaryClip(ClipData.newPlainText("copy", text))
    showToast(R.string.copy_success)
  }
}

/**
 * Copies a recognition or translation result; the language code is the clip's label.
 */
public fun copyResult(context: Context, text: String, language: String = "") = copyTextWithLabel(context, text, label = language)

/**
 * An empty toast falls back to copy_success, so every successful copy shows a message.
 */
public fun copyTextWithLabel(context: Context, content: String, label: String = "content", toast: String = "") {
  val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
  if (clipboard != null) {
    clipboard.setPrimaryClip(ClipData.newPlainText(label, content))
    val text = if (toast.isEmpty()) {
      context.getString(com.jpfyg.translator.tool.R.string.copy_success)
    } else {
      toast
    }
    showToast(text, duration = Toast.LENGTH_SHORT)
  }
}

/**
 * Adding 0.5 before truncation rounds to nearest: 3 at density 2.625 gives 7.875 + 0.5 = 8.375, so
 * 8 rather than 7.
 */
public fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

public val Int.dP: Int get() = dpToPx()

/**
 * From Q on, the callback runs at once. Below Q it runs if the permission is already granted or
 * once the request succeeds. On denial, toSettings true shows a dialog leading to app settings and
 * false shows a toast; the callback runs in neither case.
 */
public fun ensureWriteStoragePermission(activity: FragmentActivity, callback: () -> Unit) {
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
    if (PermissionTool.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
      callback()
    } else {
      val reason = activity.getString(R.string.permission_apply_external_storage)
      PermissionTool.request(activity, "android.permission.WRITE_EXTERNAL_STORAGE", reason, {
        callback()
      }, { toSettings ->
        if (toSettings) {
          val dialog = MessageDialog(activity)
          val message = activity.getString(R.string.permission_to_settings, "存储")
          dialog.setMessage(message)
            .setPositiveButton(activity.getString(R.string.go_to_setting)) { PermissionTool.openSettings() }
            .show()
        } else {
          showToast(R.string.plz_grant_storage)
        }
      })
    }
  } else {
    callback()
  }
}

/**
 * Binary units with two decimals: 1536 gives 1.50KB. String.format uses the default locale, so the
 * separator can differ, and sizes past 1024 MB still print in MB.
 */
public fun Long.formatFileSize(): String = run {
  if (this < 1024L) {
    "${this}B"
  } else if (this < 1024L * 1024L) {
    (String.format("%.2f", this * 1.0f / 1024L) + "KB")
  } else {
    (String.format("%.2f", this * 1.0f / (1024L * 1024L)) + "MB")
  }
}

/**
 * The LinkedHashSet drops duplicate URIs while keeping data first and the clip items in their
 * order after it.
 */
public fun Intent.getUrisFromIntent(): List<Uri> {
  val set: MutableSet<Uri> = mutableSetOf<Uri>()
  if (data != null) {
    set.add(data!!)
  }
  val clip: ClipData? = clipData
  if (clip == null && set.isEmpty()) {
    return emptyList()
  }
  if (clip != null) {
    for (i in 0 until clip.itemCount) {
      val uri = clip.getItemAt(i).uri
      if (uri != null) {
        set.add(uri)
      }
    }
  }
  return ArrayList(set)
}

public fun isPromotionUser(): Boolean {
  if (arrayOf("huawei", "xiaomi", "oppo", "qq", "baidu").contains("promotion") && !com.tools.app.common.isProUser() && com.tools.app.common.AnswerCounter.getUsageCount() < promotionLimit) {
    return true
  } else {
    return false
  }
}

public fun incrementCounter(type: String): Long = run {
  val count = com.tools.app.common.AnswerCounter.getCount(type) + 1L
  com.tools.app.common.AnswerCounter.setCount(type, count)
  count
}

public fun showPrivacyPolicy(context: Context) {
  val title = context.getString(R.string.privacy)
  val url = context.getString(R.string.privacy_policy_url)
  WebViewActivity.launch(context, title, url)
}

public fun showUserAgreement(context: Context) {
  val title = context.getString(R.string.terms)
  val url = context.getString(R.string.user_agreement_url)
  WebViewActivity.launch(context, title, url)
}

public fun showVipSubscribe(context: Context) {
  val title = context.getString(R.string.vip_subscribe_text)
  val url = context.getString(R.string.vip_subscribe_url)
  WebViewActivity.launch(context, title, url)
}

/**
 * Codes 0, 1, 2, 4 and 5 map to year, quarter, month, lifetime and week; 3 and other codes give an
 * empty string.
 */
public fun Sku.getPeriodUnit(): String = when (this.customBusinessType) {
  0 -> "年"
  1 -> "季度"
  2 -> "月"
  4 -> "终身"
  5 -> "周"
  else -> ""
}

public fun canPlayAudio(): Boolean {
  if (com.tools.app.common.isDisabledFeature() && com.tools.app.utils.FeatureUtils.isEnabled() && !com.tools.app.common.isProUser()) {
    return true
  } else {
    return false
  }
}

public val currencySymbol: String = "\u00A5"

public fun getScreenHeight(context: Context): Int {
  val displayMetrics = context.resources.displayMetrics
  return displayMetrics.heightPixels
}

public fun getScreenWidth(context: Context): Int {
  val displayMetrics = context.resources.displayMetrics
  return displayMetrics.widthPixels
}

/**
 * Raises the usage count that isPromotionUser checks against promotionLimit.
 */
public fun recordUsage() {
  com.tools.app.common.AnswerCounter.setUsageCount(com.tools.app.common.AnswerCounter.getUsageCount() + 1)
}

public fun isDisabledFeature(): Boolean {
  return false
}

/**
 * True when either the FunReportSdk call or AnswerCounter's flag reports true.
 */
public fun isProUser(): Boolean {
  return com.`fun`.report.sdk.FunReportSdk.b().f() || com.tools.app.common.AnswerCounter.isFlagged()
}

public fun isFeatureOff(): Boolean{
    return false;
}

public fun Sku.isSpecialType(): Boolean = skuType == 2

public fun isDummyFlag(): Boolean {
  return false
}
