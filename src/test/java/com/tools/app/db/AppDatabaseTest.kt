/*
 * Runs TranslateDao against AppDatabase.instance under Robolectric: saving, reading by id, paging,
 * deleting, clearing, updating through a known id, and reading the flow of all rows. A further
 * check covers the Translate table's column names. record builds a Translate whose fields derive
 * from its text, so each read-back can be matched to the row it came from.
 */
package com.tools.app.db

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The text history in translate_v2.db, through AppDatabase as the app opens it and the
 * first commit's AppDatabase_Impl / TranslateDaoImpl.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val dao get() = AppDatabase.instance.translateDao

    private fun record(text: String, time: Long) = Translate().apply {
        srcLang = "zh"
        dstLang = "en"
        srcText = text
        dstText = "t-$text"
        note = "tts-$text"
        createTime = time
    }

    @Test
    fun savesReadsPagesDeletesAndClearsHistory() {
        val first = dao.saveRecord(record("你好", 1_000))
        val read = dao.getById(first)!!
        assertEquals(listOf("zh", "en", "你好", "t-你好", "tts-你好"), listOf(read.srcLang, read.dstLang, read.srcText, read.dstText, read.note))
        assertEquals(1_000L, read.createTime)

        val ids = (1..60).map { dao.saveRecord(record("s$it", 2_000L + it)) }
        // Ids follow the first one without gaps.
        assertEquals((first + 1..first + 60).toList(), ids)
        // listPage takes an offset and returns at most 50 rows, newest createTime first, so 61
        // rows split into 50 and 11, with s60 first and 你好, the oldest, last.
        val page1 = dao.listPage(0)
        val page2 = dao.listPage(page1.size)
        assertEquals(50, page1.size)
        assertEquals("s60", page1.first().srcText)
        assertEquals(11, page2.size)
        assertEquals("你好", page2.last().srcText)
        assertTrue(dao.listPage(61).isEmpty())

        dao.deleteByIds(ids.take(10))
        assertNull(dao.getById(ids[0]))
        // Deleting 10 of the 61 rows leaves 51 across both pages.
        assertEquals(51, dao.listPage(0).size + dao.listPage(50).size)

        dao.clear()
        assertTrue(dao.listPage(0).isEmpty())
    }

    @Test
    fun savingAKnownIdUpdatesTheRowAndTheFlowSeesIt() {
        val id = dao.saveRecord(record("a", 5))
        val edited = dao.getById(id)!!.apply { dstText = "edited" }
        // Saving a Translate whose id exists returns that id and replaces the row instead of
        // adding one.
        assertEquals(id, dao.saveRecord(edited))
        assertEquals(listOf("edited"), runBlocking { dao.getAllFlow().first() }.map { it.dstText })
        dao.delete(edited)
        assertNull(dao.getById(id))
    }

    @Test
    fun rowsUseTheColumnsOfTheImplSchemaAndClearAllTablesEmptiesThem() {
        dao.saveRecord(record("x", 7))
        val db = AppDatabase.instance.openHelper.readableDatabase
        // The columns fromLang, toLang, source, target and targetTTS hold srcLang, dstLang,
        // srcText, dstText and note, in that order.
        db.query("SELECT fromLang, toLang, source, target, targetTTS FROM Translate").use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("zh", "en", "x", "t-x", "tts-x"), (0..4).map { i -> it.getString(i) })
        }
        AppDatabase.instance.clearAllTables()
        assertTrue(dao.listPage(0).isEmpty())
    }
}
