/*
 * Contract for PDF load events (start, complete, error, cancel), plus binding to a PDFView and
 * setting its zoom and page.
 */
package pdf.callback;

import com.github.barteksc.pdfviewer.PDFView;

public interface PdfViewCallbacks {
    void onLoadStart();

    void onLoadComplete();

    void onError();

    void onCancel();

    void attachTo(PDFView pdfView);

    boolean isReady();

    void setZoom(float zoom);

    void setPage(int page);
}
