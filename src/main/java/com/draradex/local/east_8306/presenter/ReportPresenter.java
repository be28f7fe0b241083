/*
 * Builds a test report. generateReport starts DeviceInfoReader, whose step callback forwards
 * version, date, serial number and report items to the view. exportPdf then draws a view onto one
 * PDF page and saves it. The title from generateReport and the date from onDate are kept in fields
 * and together name the file, so exportPdf called before those steps uses empty strings in the
 * name. Files go under the first app-specific external files directory.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.model.DeviceInfoReader;
import com.draradex.local.east_8306.model.bean.ReportItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import item.callback.ReportCallbacks.ReportFileCallback;
import item.callback.ReportCallbacks.ReportStepCallback;

public final class ReportPresenter extends BasePresenter<ReportFileCallback> {

    private DeviceInfoReader model;
    private String title = "";
    private String testTime = "";
    private String reportDir = "";
    /**
     * Each step checks isViewAttached before touching the view, but onDate stores testTime even
     * when no view is attached.
     */
    private final ReportStepCallback callback = new ReportStepCallback() {
        @Override
        public void onVersion(String version) {
            if(isViewAttached()){
                getView().showVersion(version);
            }
        }

        @Override
        public void onDate(String step) {
            // The test date is kept and later becomes part of the report
            // file name.
            testTime = step;
            if(isViewAttached()){
                getView().showDate(step);
            }
        }

        @Override
        public void onSerialNumber(String sn) {
            if(isViewAttached()){
                getView().showSn(sn);
            }
        }

        @Override
        public void onReportItems(List<ReportItem> items) {
            if(isViewAttached()){
                getView().onReportItems(items);
                // onLoadFinished follows the item list, closing the onLoadStarted that
                // generateReport sent.
                getView().onLoadFinished();
            }
        }
    };

    public ReportPresenter(Context context) {
        super(context);
        model = new DeviceInfoReader(context, callback);
        // If the array is empty, reportDir stays empty and createReportFile later returns null.
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        if(files.length>0){
            reportDir = files[0].getAbsolutePath();
            reportDir += "/EAST8306/";
        }
    }

    public void generateReport(@NonNull String title, @NonNull List<ReportItem> directorys) {
        if(!isViewAttached()){
            return;
        }
        this.title = title;
        getView().onLoadStarted();
        model.start(title, directorys);
    }

    public void exportPdf(View view) throws IOException {
        PdfDocument pdfDocument = new PdfDocument();

        // The page takes the view's measured width and height, so the view must already be
        // measured; an unmeasured view gives a zero-size page.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getMeasuredWidth(), view.getMeasuredHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        view.draw(page.getCanvas());
        pdfDocument.finishPage(page);

        File file = createReportFile();
        if(file!=null){
            // The document is closed whether or not writing fails, and an IOException still
            // propagates to the caller.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                pdfDocument.writeTo(fileOutputStream);
            } finally {
                pdfDocument.close();
            }

            if(isViewAttached()){
                getView().onFileSaved(file);
            }
        }else {
            pdfDocument.close();
            if(isViewAttached()){
                getView().onFileSaved(null);
            }
        }
    }

    private File createReportFile() {
        if(TextUtils.isEmpty(reportDir)){
            return null;
        }
        File dir = new File(reportDir);
        String reportName = title + "_AutoTestReport_" + testTime;
        // Dashes, colons and spaces become underscores, so title A with testTime "1-2 3:4" gives
        // A_AutoTestReport_1_2_3_4.pdf.
        String name = reportName.replaceAll("-", "_").replaceAll(":", "_").replaceAll(" ", "_");
        name += ".pdf";
        File reportFile = new File(dir, name);
        // Directories are created only for a new file name; an existing file is kept, and the
        // FileOutputStream in exportPdf overwrites it.
        if(!reportFile.exists()){
            dir.mkdirs();
        }
        return reportFile;
    }
}
