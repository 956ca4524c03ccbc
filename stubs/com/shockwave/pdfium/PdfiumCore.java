package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pdfium-android's PdfiumCore, the native renderer under the PDF viewer
 * (com.github.barteksc.pdfviewer): its libraries are Android builds that can't load on the JVM.
 * Documents are opened with iText 5's PdfReader, which gives the page count and each page's size;
 * pages render blank (white), and a document has no links, bookmarks or metadata.
 */
public class PdfiumCore {
    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the whole file; the descriptor stays open until closeDocument. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = newDocument(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        document.reader = new PdfReader(data, password == null ? null : password.getBytes());
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return doc.reader.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        // The page index itself stands as the page handle, where pdfium returns a native page
        // pointer.
        return pageIndex;
    }

    /** The page's size in pixels at the screen's density (PDF sizes are in points, 72 per inch). */
    public Size getPageSize(PdfDocument doc, int index) {
        Rectangle page = doc.reader.getPageSizeWithRotation(index + 1);
        return new Size((int) (page.getWidth() * mCurrentDpi / 72), (int) (page.getHeight() * mCurrentDpi / 72));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
            int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // Start position, draw size and the annotation flag are ignored; the whole bitmap turns
        // white.
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    public void closeDocument(PdfDocument doc) {
        doc.reader.close();
        try {
            if (doc.parcelFileDescriptor != null) doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }
}
