/*
 * Gathers device, app and locale values for login. Most fields are computed by their supplier
 * objects on first access and then cached. sdkVersion, osName and loginParams are fixed when the
 * object is first touched. apiLanguage and countryCode are recomputed on every read from the
 * current resources and LanguageTable.
 */
package phonelogin.ui

import android.os.Build
import android.text.TextUtils
import app.login.DeviceIdSupplier
import app.login.LoginStateProvider
import app.login.SettingsValueSupplier
import app.login.ModelSupplier
import app.login.VendorSupplier
import app.login.OsReleaseSupplier
import app.login.PackageNameSupplier
import app.login.VersionCodeSupplier
import app.login.VersionNameSupplier
import app.login.RegionCodeSupplier
import app.login.AppTokenSupplier
import app.login.ImeiSupplier
import app.login.SimOperatorProvider
import app.login.TokenSupplier
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import java.util.Locale

internal object LoginConfig {
    val screenWidth by lazy(TokenSupplier)
    val screenHeight by lazy(LoginStateProvider)
    val model by lazy(ModelSupplier)
    val vendor by lazy(VendorSupplier)
    val sdk by lazy(OsReleaseSupplier)
    val dpi by lazy(DeviceIdSupplier)
    val packageName by lazy(PackageNameSupplier)
    val versionCode by lazy(VersionCodeSupplier)
    val versionName by lazy(VersionNameSupplier)
    val sdkVersion: String = Build.VERSION.SDK_INT.toString()
    val lc by lazy(RegionCodeSupplier)
    val tk by lazy(AppTokenSupplier)
    val osName = "android"
    val operator by lazy(SimOperatorProvider)
    val imei by lazy(ImeiSupplier)
    val imeiMd5 by lazy(SettingsValueSupplier)
    /**
     * This is read when the object initialises, so PhoneLoginHelper.params must already be set
     * before any member of LoginConfig is first used.
     */
    val loginParams: String = PhoneLoginHelper.params.phoneChannel

    /**
     * Finds the LanguageTable entry whose second and third fields, joined, match
     * pl_current_language. It returns the second field alone, or joined to the third with a
     * hyphen. For an entry with fields "pt" and "BR", the key is "ptBR" and the result is "pt-BR".
     * With no match the result stays "English".
     */
    val apiLanguage: String
        get() {
            val current_language = ResourceUtils.loadString(R.string.pl_current_language)
            var defaultLanguage = "English"
            for (language in LanguageTable.languages) {
                val languageKey = "${language[1]}${language[2]}";
                if (TextUtils.equals(languageKey, current_language)) {
                    defaultLanguage =
                        if (TextUtils.isEmpty(language[2])) "${language[1]}" else "${language[1]}-${language[2]}"
                    break
                }
            }
            return defaultLanguage
        }

    val countryCode: String
        get() {
            var countryCode: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    countryCode =
                        PhoneLoginHelper.application.resources.configuration.locales[0].country
                } catch (e: Exception) {
                    val current_language = ResourceUtils.loadString(R.string.pl_current_language)
                    var localeKey = "English"
                    for (language in LanguageTable.languages) {
                        val languageKey = "${language[1]}${language[2]}";
                        if (TextUtils.equals(languageKey, current_language)) {
                            localeKey = "${language[0]}"
                            break
                        }
                    }
                    val imeiCountry =
                        if (TextUtils.equals(localeKey, "")) Locale.CHINA else Locale.ENGLISH
                    countryCode = imeiCountry.country
                }
            } else {
                countryCode =
                    PhoneLoginHelper.application.resources.configuration.locale.country
            }
            return countryCode
        }

}
