// Stand-in for PdfiumCore of pdfium-android (served, but its renderer is native Android code that
// can't run on this host): the members the PDF viewer calls. It reads the document's pages, their
// sizes and links with Apache PDFBox and draws each page as a blank white sheet.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    /** Fails, as the real one does, on data that is not a PDF or has no page. */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        try (PDDocument pdf = Loader.loadPDF(data, password == null ? "" : password)) {
            for (PDPage page : pdf.getPages()) {
                PDRectangle box = page.getMediaBox();
                document.pageSizes.add(new Size(Math.round(box.getWidth()), Math.round(box.getHeight())));
                List<PdfDocument.Link> links = new ArrayList<>();
                for (PDAnnotation annotation : page.getAnnotations()) {
                    if (annotation instanceof PDAnnotationLink) {
                        links.add(link(pdf, (PDAnnotationLink) annotation));
                    }
                }
                document.pageLinks.add(links);
            }
        }
        if (document.pageSizes.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        return document;
    }

    /** A link in page points (top above bottom), to a page of the document or a URI. */
    private static PdfDocument.Link link(PDDocument pdf, PDAnnotationLink link) throws IOException {
        PDRectangle r = link.getRectangle();
        RectF bounds = new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY());
        PDDestination destination = link.getDestination();
        if (destination == null && link.getAction() instanceof PDActionGoTo) {
            destination = ((PDActionGoTo) link.getAction()).getDestination();
        }
        if (destination instanceof PDNamedDestination) {
            destination = pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
        }
        Integer page = destination instanceof PDPageDestination ? ((PDPageDestination) destination).retrievePageNumber() : null;
        String uri = link.getAction() instanceof PDActionURI ? ((PDActionURI) link.getAction()).getURI() : null;
        return new PdfDocument.Link(bounds, page == null || page < 0 ? null : page, uri);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return doc.pageSizes.get(index);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX,
                                 int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return doc.pageLinks.get(pageIndex);
    }

    /** A rect in page points to the device rect of the page drawn at (startX, startY), sizeX by sizeY. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        Size page = doc.pageSizes.get(pageIndex);
        float sx = (float) sizeX / page.getWidth(), sy = (float) sizeY / page.getHeight();
        return new RectF(startX + coords.left * sx, startY + (page.getHeight() - coords.top) * sy,
                startX + coords.right * sx, startY + (page.getHeight() - coords.bottom) * sy);
    }
}
