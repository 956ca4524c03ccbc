package phonelogin.ui

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request and response, headers and body, through LogFormatter.
 */
class HeaderInterceptor(private val formatter: LogFormatter) : Interceptor {
    /**
     * BODY logs headers and whole bodies; each line reaches the formatter tagged BODY.
     */
    private val logging = HttpLoggingInterceptor { formatter.logMessage(HttpLoggingInterceptor.Level.BODY, it) }
        .setLevel(HttpLoggingInterceptor.Level.BODY)

    override fun intercept(chain: Interceptor.Chain): Response = logging.intercept(chain)
}
