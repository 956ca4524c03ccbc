/*
 * Holds a key plus a flag for the debug base URL.
 */
package login.model

data class KeyParams(val key: String, val useDebugBaseUrl: Boolean)
