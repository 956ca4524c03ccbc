package com.tools.app.common

import android.content.Context
import android.graphics.BitmapFactory
import com.itextpdf.text.Document
import com.itextpdf.text.Font
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.BaseFont
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import org.apache.poi.util.Units
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.apache.poi.xwpf.usermodel.Document as WordDocument

/**
 * Builds the picture-translation exports: PDF with iText 5 (Chinese text in iText's STSong-Light)
 * and Word (.docx) with Apache POI.
 */
class DocumentExporter {

    /**
     * STSong-Light with UniGB-UCS2-H is one of iText's Asian fonts and is not embedded. Creating
     * it needs the iText Asian font resources.
     */
    fun createFont(): BaseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED)

    fun createDocument(): Document = Document(PageSize.A4)

    fun addText(document: Document, text: String, font: BaseFont) {
        document.add(Paragraph(text, Font(font, 12f)))
    }

    /** Adds the picture at path scaled to width (at most half a page high). */
    fun addImage(document: Document, path: String, width: Float) {
        val image = Image.getInstance(path)
        // scaleToFit keeps the aspect ratio within width by half the page height.
        image.scaleToFit(width, document.pageSize.height / 2)
        document.add(image)
    }

    fun createWordDocument(): XWPFDocument = XWPFDocument()

    /** Adds text as a paragraph; each "\n" becomes a line break. */
    fun addWordText(document: XWPFDocument, text: String) {
        val run = document.createParagraph().createRun()
        // All lines stay in one run, so the text keeps one style.
        text.split("\n").forEachIndexed { i, line ->
            if (i > 0) run.addBreak()
            run.setText(line)
        }
    }

    /** Adds the PNG or JPEG picture at path, 400 points wide. */
    fun addWordImage(document: XWPFDocument, path: String) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // Only the bounds are decoded, and the height keeps the aspect ratio: 1200x900 becomes
        // 400x300.
        val height = 400.0 * options.outHeight / options.outWidth
        // Anything not reported as PNG is embedded as JPEG.
        val type = if (options.outMimeType == "image/png") WordDocument.PICTURE_TYPE_PNG else WordDocument.PICTURE_TYPE_JPEG
        FileInputStream(path).use {
            // Units.toEMU turns points into the EMUs Word sizes pictures in, 12,700 per point.
            document.createParagraph().createRun().addPicture(it, type, File(path).name, Units.toEMU(400.0), Units.toEMU(height))
        }
    }

    /** Writes document to a new .docx file and returns its path. */
    fun saveWordDocument(context: Context, document: XWPFDocument): String {
        val path = FileUtils.createDocFilePath(context, "")
        FileOutputStream(path).use { document.write(it) }
        // Closed after writing, so the document cannot be reused.
        document.close()
        return path
    }

    /** Writes texts, a paragraph each, as a Word document to path. */
    fun export(texts: List<String>, path: String) {
        val document = createWordDocument()
        texts.forEach { addWordText(document, it) }
        FileOutputStream(path).use { document.write(it) }
        document.close()
    }
}
