/*
 * Singleton environment that PayConfig picks when testMode is true.
 */
package app.bridge

internal object SandboxEnvironment : PayEnvironment()
