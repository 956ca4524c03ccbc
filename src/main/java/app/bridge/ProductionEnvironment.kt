/*
 * Singleton environment that PayConfig picks when testMode is false.
 */
package app.bridge

internal object ProductionEnvironment : PayEnvironment()
