/*
 * Builds a device test report and saves it as PDF. generateReport records the serial number as the
 * title, shows loading and starts ReportReader. The reader reports back through the listener
 * field, which forwards serial, date, version and items to the view and hides loading when items
 * arrive. exportPdf draws a measured view onto one PDF page. It writes that page to the app's
 * external files directory, in a name built from the title and the reported date.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.items.ReportCallbacks;
import com.draradex.local.east830c.base.presenter.BasePresenter;
import com.draradex.local.east830c.model.ReportReader;
import com.draradex.local.east830c.model.bean.ReportItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Report presenter
 */
public final class ReportPresenter extends BasePresenter<ReportCallbacks.Callback> {
    private ReportReader model;

    /**
     * Set by generateReport and used as the first part of the PDF file name.
     */
    private String reportTitle = "";
    /**
     * Set by onDateTime. It stays empty until the reader reports a date, and it forms the end of
     * the file name.
     */
    private String reportDate = "";
    /**
     * Stays empty when the device has no external files directory. In that case createReportFile
     * returns null.
     */
    private String reportDirectory = "";

    private final ReportCallbacks.Listener callback = new ReportCallbacks.Listener() {
        @Override
        public void onSerialNumber(String sn) {
            if (isViewAttached()) {
                getView().setSn(sn);
            }
        }

        @Override
        public void onDateTime(String date) {
            reportDate = date;
            if (isViewAttached()) {
                getView().setDate(date);
            }
        }

        @Override
        public void onDeviceType(String version) {
            if (isViewAttached()) {
                getView().setVersion(version);
            }
        }

        // Pairs with showLoading in generateReport. Loading is hidden only once the items arrive.
        @Override
        public void onReportItems(List<ReportItem> items) {
            if (isViewAttached()) {
                getView().setReports(items);
                getView().hideLoading();
            }
        }
    };

    public ReportPresenter(Context context) {
        super(context);
        model = new ReportReader(context, callback);
        // Only the first external files directory is used, with an EAST830C subfolder added.
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        if (files.length > 0) {
            reportDirectory = files[0].getAbsolutePath();
            reportDirectory += "/EAST830C/";
        }
    }

    private File createReportFile() {
        if (TextUtils.isEmpty(reportDirectory)) return null;
        File parent = new File(reportDirectory);
        // Dashes, colons and spaces become underscores. For example, title SN1 and date
        // "2024-01-02 10:30:00" give SN1_AutoTestReport_2024_01_02_10_30_00.pdf.
        String filename = (reportTitle + "_AutoTestReport_" + reportDate).replaceAll("-", "_")
                .replaceAll(":", "_").replaceAll(" ", "_") + ".pdf";
        File destFile = new File(parent, filename);
        // The folder is created only when the file is absent. An existing file is then overwritten
        // by exportPdf.
        if (!destFile.exists()) {
            parent.mkdirs();
        }
        return destFile;
    }

    public void exportPdf(View view) throws IOException {
        PdfDocument document = new PdfDocument();
        // The page takes the view's measured size as page number 1, so the view must be measured
        // first or the page is zero-sized.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                view.getMeasuredWidth(), view.getMeasuredHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        view.draw(page.getCanvas());
        document.finishPage(page);
        File destFile = createReportFile();
        if (destFile != null) {
            // The finally block closes the document even if writing fails. The IOException still
            // propagates, and onPdfGenerated is then not called.
            try (FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
                document.writeTo(fileOutputStream);
            } finally {
                document.close();
            }
            if (isViewAttached()) {
                getView().onPdfGenerated(destFile);
            }
        } else {
            // When there is no directory, the document is closed without saving and the view is
            // told with a null file.
            document.close();
            if (isViewAttached()) {
                getView().onPdfGenerated(null);
            }
        }
    }

    public void generateReport(@NonNull String sn, @NonNull List<ReportItem> items) {
        if (!isViewAttached()) return;
        reportTitle = sn;
        getView().showLoading();
        model.startReading(sn, items);
    }
}
