/*
 * Shows a device report screen and lets the user export it as a PDF and share it. When the view is
 * created it wires the views, attaches a ReportPresenter to the callback, reads the device serial
 * from the host activity and fills the list from a JSON asset. It then asks the presenter to
 * generate the report once the fragment is visible. The presenter drives the screen through
 * presenterCallback: load start and finish toggle the refresh spinner and the PDF button, and
 * other calls fill the serial, version, date and item rows. The needLoad flag makes the visibility
 * hint and view creation, whichever comes second, start the first generation.
 */
package com.draradex.local.east_8306.view;

import item.callback.ReportCallbacks;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.view.adapter.ReportsAdapter;
import com.draradex.local.east_8306.model.bean.ReportItem;
import com.draradex.local.east_8306.presenter.ReportPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import toast.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import util2.AssetUtils;

public final class ReportFragment extends AbstractFragment<EAST8306MainActivity> {
    private static final String FILE_NAME = "8306_report.txt";
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout reportLayout;
    private TextView snText;
    private TextView versionText;
    private TextView dateText;
    private ReportsAdapter reportsAdapter;
    private TextView pdfButton;
    private String sn = "";
    private ReportPresenter presenter;
    private View rootView;
    /**
     * Stays true until loadData actually reaches generateReport, so setUserVisibleHint keeps
     * retrying only until the first load starts; pull-to-refresh ignores it.
     */
    private boolean needLoad = true;

    /**
     * Pull-to-refresh regenerates the report from the rows already in the adapter.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };

    private final View.OnClickListener pdfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exportPdf();
        }
    };

    private final ReportCallbacks.ReportFileCallback presenterCallback = new ReportCallbacks.ReportFileCallback() {

        @Override
        public void showDate(String date) {
            dateText.setText(date);
        }

        @Override
        public void onReportItems(List<ReportItem> reports) {

            // Replaces the adapter's rows, so the list passed to the next generateReport is this
            // one.
            reportsAdapter.setReports(reports);

        }

        @Override
        public void showMessage(String message) {
            ToastHelper.show(activity, message);
        }

        // Ends the spinner and re-enables export, pairing with onLoadStarted so a PDF cannot be
        // requested while a report is being generated.
        @Override
        public void onLoadFinished() {
            refreshLayout.setRefreshing(false);
            setPdfButtonEnabled(true);
        }

        @Override
        public void onLoadStarted() {
            refreshLayout.setRefreshing(true);
            setPdfButtonEnabled(false);
        }

        @Override
        public void onWarning(String alarm) {

        }

        @Override
        public void showSn(String sn) {
            snText.setText(sn);
        }

        @Override
        public void showVersion(String version) {
            versionText.setText(version);
        }

        // A null file is ignored; otherwise the toast text is the path label followed by the
        // absolute path, and the file is offered for sharing.
        @Override
        public void onFileSaved(File file) {
            if (file != null) {
                String message = getString(R.string.local_8306_detection_pdf_path) + file.getAbsolutePath();
                ToastHelper.show(activity, message);
                sharePdf(file);
            }

        }
    };

    /**
     * The request shows the system permission dialogs and delivers the outcome asynchronously to
     * the Action1 below.
     */
    private void exportPdf() {
        // Both storage permissions must be granted. A refusal shows a toast, and an IOException
        // from the export is printed and shown to the user.
        new RxPermissions(activity)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            if (presenter != null) {
                                try {
                                    // Exports the report container view, which holds the serial,
                                    // version, date and the list rows.
                                    presenter.exportPdf(reportLayout);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastHelper.show(context, e.toString());
                                }
                            }
                        } else {
                            ToastHelper.show(context, getResources().getString(R.string.local_8306_no_permission));
                        }
                    }
                });
    }

    /**
     * Runs only when the view exists and the fragment is visible; a hint that arrives before
     * onCreateView does nothing because rootView is still null. needLoad is cleared first so later
     * visibility changes do not regenerate the report.
     */
    private void loadData() {
        if (rootView != null && getUserVisibleHint()) {
            needLoad = false;

            // Passes the adapter's current rows, at first the ones parsed from the asset, together
            // with the serial read in readSn.
            presenter.generateReport(sn, reportsAdapter.getReports());
        }
    }

    private void initPresenter() {
        presenter = new ReportPresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        refreshLayout.setOnRefreshListener(refreshListener);

        reportLayout = rootView.findViewById(R.id.layoutReport);
        snText = rootView.findViewById(R.id.tvSN);
        versionText = rootView.findViewById(R.id.tvVersion);
        dateText = rootView.findViewById(R.id.tvDate);
        RecyclerView recyclerView = rootView.findViewById(R.id.lvDatas);
        // Vertical scrolling is switched off in the list's own layout manager, so the list does
        // not scroll on its own inside its parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        reportsAdapter = new ReportsAdapter();
        recyclerView.setAdapter(reportsAdapter);

        pdfButton = rootView.findViewById(R.id.tvPDF);
        pdfButton.setOnClickListener(pdfClickListener);
    }

    /**
     * Disables the button only by swapping its background and clickability; it is not put into the
     * disabled view state.
     */
    private void setPdfButtonEnabled(boolean enabled) {
        pdfButton.setBackgroundResource(enabled ? R.drawable.local_8306_bg_submit_enable
                : R.drawable.local_8306_bg_submit_disable);
        pdfButton.setClickable(enabled);
    }

    private void loadCachedReports() {
        String json = AssetUtils.readAsset(activity, FILE_NAME);
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type so Gson builds ReportItem objects for the
        // list.
        Type type = new TypeToken<ArrayList<ReportItem>>() {
        }.getType();
        List<ReportItem> reports = gson.fromJson(json, type);

        reportsAdapter.setReports(reports);

    }

    /**
     * If the fragment is not attached, sn stays empty; otherwise the host must be an
     * EAST8306MainActivity or the cast throws.
     */
    private void readSn() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        sn = ((EAST8306MainActivity) activity).getDevice();
    }

    private void sharePdf(File file) {
        if (file == null) {
            return;
        }
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            // The authority is the package name plus ".8306_fileProvider" and must match a
            // FileProvider declared for the app, or getUriForFile throws and the exception is only
            // printed.
            Uri uri = FileProvider.getUriForFile(activity,
                                                 activity.getPackageName() + ".8306_fileProvider",
                                                 file);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("application/pdf");
            // setFlags replaces every flag set so far, which is why the read grant is added again
            // on the next line.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the views must exist before the presenter callback can touch them, and the
     * serial and cached rows must be in place before loadData sends them to generateReport.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.local_8306_fragment_report, container, false);
        initViews();
        initPresenter();
        readSn();
        loadCachedReports();
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaching stops the presenter from calling back into views of a destroyed fragment.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * With paged fragments this can fire before or after onCreateView; while needLoad is set, each
     * call retries loadData, which succeeds only once the view exists and the fragment is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (needLoad) {
            loadData();
        }
    }
}
