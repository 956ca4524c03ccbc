package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import com.itextpdf.text.pdf.PdfReader;

/** Stand-in for pdfium-android's PdfDocument (see PdfiumCore): an open document. */
public class PdfDocument {
    PdfReader reader;
    ParcelFileDescriptor parcelFileDescriptor;

    /** Document metadata; the stand-in reads none. */
    public static class Meta {
    }

    /** An outline entry; the stand-in reads none. */
    public static class Bookmark {
    }

    /** A link on a page; the stand-in reads none. */
    public static class Link {
    }
}
