/*
 * Holds only string constants, one table each for text, chat, picture and document translation
 * records.
 */
package com.tools.app.db;

/**
 * Table names of the Room entities.
 */
public final class RoomTableNames {
    public static final String TABLE_TRANSLATE = "Translate";
    public static final String TABLE_CHAT = "Chat";
    public static final String TABLE_PICTURE = "PicTranslation";
    public static final String TABLE_FILE = "DocTranslation";
}
