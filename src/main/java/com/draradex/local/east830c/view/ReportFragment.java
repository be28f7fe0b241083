/*
 * Shows a device report and lets the user export it as a PDF. On view creation the fragment builds
 * its views, attaches a presenter, reads the device serial from the hosting activity, fills the
 * list from a JSON asset and asks the presenter to generate the report. The presenter answers
 * through presenterCallback, which fills the version, date, serial and list fields and switches
 * the refresh spinner and the PDF button together. A refresh can come from a swipe, from
 * onCreateView, or from the first setUserVisibleHint call while needLoad is still true. Export
 * requests storage permissions, asks the presenter to render reportLayout, and shares the
 * resulting file through a chooser.
 */
package com.draradex.local.east830c.view;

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
import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.view.adapter.ReportsAdapter;
import com.draradex.local.east830c.model.bean.ReportItem;
import com.draradex.local.east830c.presenter.ReportPresenter;

import app.items.ReportCallbacks;
import util2.AssetUtils;

import toast.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public final class ReportFragment extends AbstractFragment<EAST830CMainActivity> {
    /**
     * Asset read by loadReportsFromFile; its content is parsed as a JSON array of ReportItem.
     */
    private static final String reportFileName = "830c_report.txt";

    /**
     * Keeps its initial value if no activity is attached when the view is created; otherwise holds
     * the value of getDeviceSn.
     */
    private String sn = "";
    private View contentView;
    private ReportPresenter presenter;
    private ReportsAdapter reportsAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView versionTextView, dateTextView, snTextView;
    private TextView pdfTextView;
    private LinearLayout reportLayout;

    // stays true until the first refresh has been started
    private boolean needLoad = true;

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    private final View.OnClickListener pdfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exportReport();
        }
    };

    private final ReportCallbacks.Callback presenterCallback = new ReportCallbacks.Callback() {
        @Override
        public void setVersion(String version) {
            versionTextView.setText(version);
        }

        @Override
        public void setDate(String date) {
            dateTextView.setText(date);
        }

        @Override
        public void setSn(String sn) {
            snTextView.setText(sn);
        }

        @Override
        public void setReports(List<ReportItem> list) {
            reportsAdapter.setReports(list);
        }

        @Override
        public void showToast(String msg) {
            ToastHelper.show(context, msg);
        }

        // hideLoading and showLoading always flip the spinner and the PDF button together, so
        // export can only be tapped when no generation is running.
        @Override
        public void hideLoading() {
            refreshLayout.setRefreshing(false);
            setPdfButtonEnabled(true);
        }

        @Override
        public void showLoading() {
            refreshLayout.setRefreshing(true);
            setPdfButtonEnabled(false);
        }

        @Override
        public void showMessage(String msg) {

        }

        // A null file is ignored; otherwise the path is shown in a toast before the share chooser
        // opens.
        @Override
        public void onPdfGenerated(File file) {
            if (file != null) {
                String hint = getString(R.string.local_830c_detection_pdf_path) + file.getAbsolutePath();
                ToastHelper.show(context, hint);
                shareFile(file);
            }
        }
    };

    /**
     * Storage permissions are requested first. Only when they are granted and the presenter exists
     * is the report layout exported; an IOException is printed and shown to the user.
     */
    private void exportReport() {
        com.tbruyelle.rxpermissions.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions.RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // RxPermissions emits true only when every requested permission is
                        // granted, so a partial grant takes the no-permission branch.
                        if (aBoolean) {
                            if (presenter != null) {
                                try {
                                    presenter.exportPdf(reportLayout);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastHelper.show(activity, e.toString());
                                }
                            }
                        } else {
                            ToastHelper.show(activity, getResources().getString(R.string.local_830c_no_permission));
                        }
                    }
                });
    }

    /**
     * The guard skips calls made before onCreateView, such as an early setUserVisibleHint, when
     * the presenter and adapter do not yet exist. needLoad is cleared only once generation
     * actually starts, so a fragment that is hidden at creation still loads the first time it
     * becomes visible. The list loaded from the asset is passed to the presenter.
     */
    public void refreshData() {
        if (contentView != null && getUserVisibleHint()) {
            needLoad = false;

            presenter.generateReport(sn, reportsAdapter.getReports());
        }
    }

    private void initPresenter() {
        presenter = new ReportPresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    private void initViews() {
        refreshLayout = contentView.findViewById(R.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        refreshLayout.setOnRefreshListener(refreshListener);

        reportLayout = contentView.findViewById(R.id.layoutReport);

        snTextView = contentView.findViewById(R.id.tvSN);
        versionTextView = contentView.findViewById(R.id.tvVersion);
        dateTextView = contentView.findViewById(R.id.tvDate);

        RecyclerView recyclerView = contentView.findViewById(R.id.lvDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {              //重写方法，使RecyclerView不能滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        reportsAdapter = new ReportsAdapter();
        recyclerView.setAdapter(reportsAdapter);

        pdfTextView = contentView.findViewById(R.id.tvPDF);
        pdfTextView.setOnClickListener(pdfClickListener);
    }

    /**
     * The swapped background only shows the state; setClickable(false) is what stops
     * pdfClickListener from firing.
     */
    private void setPdfButtonEnabled(boolean enable) {
        pdfTextView.setBackgroundResource(enable ?
                R.drawable.local_830c_bg_submit_enable :
                R.drawable.local_830c_bg_submit_disable);
        pdfTextView.setClickable(enable);
    }

    private void loadReportsFromFile() {
        String reportString = AssetUtils.readAsset(context, reportFileName);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ReportItem objects instead of generic maps.
        Type type = new TypeToken<ArrayList<ReportItem>>(){}.getType();
        List<ReportItem> list = new Gson().fromJson(reportString, type);
        reportsAdapter.setReports(list);
    }

    private void loadSnFromActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Assumes the host is EAST830CMainActivity; any other host throws ClassCastException here.
        EAST830CMainActivity mainActivity = (EAST830CMainActivity)activity;
        this.sn = mainActivity.getDeviceSn();
    }

    private void shareFile(File file) {
        if (file == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The authority is the package name plus a fixed suffix, and it must match a
            // FileProvider declared for the app, otherwise getUriForFile throws and the catch
            // below only prints the error.
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".830c_fileProvider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            // setFlags replaces every flag set so far, including the read grant added above, so
            // the grant has to be added again on the next line or the receiving app could not open
            // the URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initViews creates the adapter and the text views that the presenter
        // callback and loadReportsFromFile write to, and loadSnFromActivity must run before
        // refreshData so that generateReport receives the serial.
        contentView = inflater.inflate(R.layout.local_830c_fragment_report, container, false);

        initViews();
        initPresenter();

        loadSnFromActivity();
        loadReportsFromFile();
        refreshData();

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Detaching stops the presenter from calling back into views that are being torn down.
        presenter.detachView();

        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Once the first refresh has started, later visibility changes do not regenerate the
        // report; only a swipe does.
        if (needLoad) {
            refreshData();
        }
    }
}
