package com.tools.app.db;

/**
 * Holds no members and has no instances.
 */
public final class DbConstants {
}
