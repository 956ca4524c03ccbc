/*
 * OkHttp interceptor that copies screen, device, app, locale, network and login values from
 * LoginConfig and related helpers into request headers, then passes the rebuilt request down the
 * chain. Values first go into a map, so one pass at the end can turn nulls into empty strings. The
 * request's timestamp is created once and shared by the "ts" header and the signed data.
 */
package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

import okhttp3.Interceptor
import okhttp3.Response

class DeviceHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return this@DeviceHeaderInterceptor.addDeviceHeaders(chain)
    }
    fun addDeviceHeaders(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        // Values may be null here. mutableMapOf keeps insertion order, so headers are added in the
        // order they are put below.
        val headers = mutableMapOf<String, String?>()
        // 添加设备信息到 Header
        // 屏幕尺寸
        val screenHeight = LoginConfig.screenHeight
        // Taken once, so the "ts" header and the string passed to SignHelper.sign hold the same
        // value.
        val timestamp = System.currentTimeMillis().toString()
        headers["w"] = LoginConfig.screenWidth.toString()
        headers["h"] =  screenHeight.toString()
        // 设备型号
        headers["model"] =  LoginConfig.model
        // 设备厂商
        headers["vendor"] = LoginConfig.vendor
        // SDK 版本
        headers["sdk"] = LoginConfig.sdk
        // 屏幕密度
        headers["dpi"] = LoginConfig.dpi
        // 应用包名
        headers["pkg"] = LoginConfig.packageName
        // 应用版本码
        headers["v"] = LoginConfig.versionCode.toString()
        // 应用版本名称
        headers["vn"] = LoginConfig.versionName
        headers["vs"] = LoginConfig.sdkVersion
        headers["lc"] = LoginConfig.lc
        headers["tk"] = LoginConfig.tk
        //多语言
        val serviceM = LoginConfig.apiLanguage
        headers["lang"] = serviceM
        // 操作系统名称
        headers["os"] = LoginConfig.osName
        // 运营商代码
        headers["op"] = LoginConfig.operator
        // 国家码
        headers["locale"] = LoginConfig.countryCode
        // 网络类型
        headers["ntt"] = NetworkChecker.getNetworkType(PhoneLoginHelper.application)
        // 添加时间戳
        headers["ts"] = timestamp
        // 添加签名
        val signData = LoginConfig.tk + LoginConfig.packageName + LoginConfig.apiLanguage + timestamp
        // The signed input is tk, package name, API language and timestamp joined with no
        // separators. The same four values also go out as the "tk", "pkg", "lang" and "ts"
        // headers.
        val signature = SignHelper.sign(signData)
        headers["vc"] = signature
        //电信运营商
        headers["telecom"] = LoginConfig.operator
        //设备 id
        headers["adid"] = DeviceInfo.androidId
        //手机厂商
        headers["brand"] = android.os.Build.BRAND
        //手机设备序列号
        headers["imei"] =  LoginConfig.imei
        //手机设备加密序列号
        headers["imeimd5"] = LoginConfig.imeiMd5 as String?
        //渠道号
        headers["ch"] = LoginConfig.loginParams
        // 添加到请求头，空值以空字符串代替
        headers.forEach { (key, value) -> value?.let { requestBuilder.addHeader(key, it) } ?: requestBuilder.addHeader(key, "") }
        // addHeader appends, so any same-named header already on the incoming request is kept next
        // to the one added here.
        return chain.proceed(requestBuilder.build())
    }

}
