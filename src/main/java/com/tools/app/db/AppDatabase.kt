/*
 * Builds the single Room database behind four tables (text translations, chat messages, picture
 * and document translations) and exposes their DAOs through one lazily created instance. The
 * builder allows main-thread queries, so the blocking DAO methods may run on the UI thread.
 * populateDefaults reads instance, so calling it also opens the database before it seeds welcome
 * rows.
 */
package com.tools.app.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tools.app.App
import com.tools.app.common.AnswerCounter

/**
 * Raising version without a Migration makes fallbackToDestructiveMigration drop and recreate the
 * tables, losing stored records; exportSchema = false writes no schema file.
 */
@Database(entities = [Translate::class, ChatMessage::class, PicTranslation::class, DocTranslation::class], version = 8, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract val translateDao: TranslateDao

    abstract val chatDao: ChatDao

    abstract val picTranslationDao: PicTranslationDao

    abstract val docTranslationDao : DocTranslationDao

    companion object {

        /**
         * Created on first access and reused for the rest of the process; Kotlin's default lazy is
         * synchronized, so all threads share the same object.
         */
        val instance: AppDatabase by lazy {
            Room.databaseBuilder(
                App.instance,
                AppDatabase::class.java, "translate_v2.db"
            ).allowMainThreadQueries()
                .fallbackToDestructiveMigration().build()
        }

        /** The form most screens call; named apart from the property's own getter on the JVM. */
        @JvmName("database")
        fun getInstance(): AppDatabase = instance

        fun populateDefaults() {
            // Any exception, such as a failed insert, is swallowed and stops seeding at that step;
            // rows already written stay.
            runCatching {
                val now = System.currentTimeMillis()
                Translate().apply {
                    this.id = 1
                    this.srcText = "欢迎来到" + App.instance.getString(com.mobile.auth.R.string.app_name) + "!"
                    this.dstText = "Welcome to " + App.instance.getString(com.jpfyg.translator.tool.R.string.app_name_en) + "!"
                    this.srcLang = "zh"
                    this.dstLang = "en"
                    this.createTime = now
                }.also {
                    // Translation rows are inserted only when their fixed id is still free, so
                    // repeated calls add no duplicates.
                    if (instance.translateDao.getById(it.id) == null) {
                        instance.translateDao.insert(it)
                    }
                }
                Translate().apply {
                    this.id = 2
                    this.srcText = "您可以点击\"拍照翻译\"，轻松翻译您看到的内容。"
                    this.dstText = "You can click \"Camera Translation\" to translate what you see."
                    this.srcLang = "zh"
                    this.dstLang = "en"
                    // Create times step by 100 ms, so newest-first queries list id 3 (now + 200)
                    // first, then 2, then 1.
                    this.createTime = now + 100
                }.also {
                    if (instance.translateDao.getById(it.id) == null) {
                        instance.translateDao.insert(it)
                    }
                }
                Translate().apply {
                    this.id = 3
                    this.srcText = "祝您使用愉快！"
                    this.dstText = "Wish you a pleasant experience!"
                    this.srcLang = "zh"
                    this.dstLang = "en"
                    this.createTime = now + 200
                }.also {
                    if (instance.translateDao.getById(it.id) == null) {
                        instance.translateDao.insert(it)
                        // Recorded only when the third row was newly inserted in this call.
                        AnswerCounter.record("TRANSLATE", it.id)
                    }
                }
                ChatMessage().apply {
                    this.id = 1
                    this.srcText = "欢迎使用语音翻译，目前支持中英互译"
                    this.dstText = "Welcome to voice translation, it supports translation between Chinese and English"
                    this.type = com.tools.app.db.ChatMessage.TYPE_ANSWER
                    this.srcLang = "zh"
                    this.dstLang = "en"
                    this.createTime = now
                }.also {
                    // Chat rows go in without a check; @Insert aborts on an existing primary key,
                    // so on later calls this throws and runCatching ends the block.
                    instance.chatDao.insert(it)
                }
                ChatMessage().apply {
                    this.id = 2
                    this.srcText = "Tap the button below to speak"
                    this.dstText = "点击下方按钮开始说话吧"
                    this.type = com.tools.app.db.ChatMessage.TYPE_QUESTION
                    this.srcLang = "en"
                    this.dstLang = "zh"
                    this.createTime = now + 100
                }.also {
                    instance.chatDao.insert(it)
                }
            }
        }
    }
}
