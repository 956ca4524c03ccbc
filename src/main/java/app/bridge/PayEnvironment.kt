/*
 * Sealed base for the environments picked by PayConfig.testMode.
 */
package app.bridge

sealed class PayEnvironment
