/*
 * Shows a tip that the device is not on Wi-Fi, with a single next button, and turns that click
 * into an Observable that emits true and completes. The factory creates the dialog, sets a
 * listener that emits the value and then shows it; the button handler dismisses the dialog and
 * calls that listener. No path emits false, since the dialog ignores back presses and outside
 * touches and only the button ends the flow.
 */
package com.draradex.configlib.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.configlib.R;
import rx.subscriptions.Subscriptions;

import util.DensityUtils;
import util.DisplayUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 未连接WIFI状态提示窗
 */
@SuppressLint("ALL")
public class HaveNotConnectWiFiTipDialog extends BaseFragmentDialog {

    /**
     * Must be set before the view is created, because onCreateView closes the dialog at once when
     * this is still null.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each subscription shows its own dialog; the value is only emitted while the subscriber is
     * still subscribed.
     */
    public static Observable<Boolean> showTip(final FragmentActivity activity) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final HaveNotConnectWiFiTipDialog dialog = new HaveNotConnectWiFiTipDialog();
                dialog.setListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }
                });
                dialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                }));
            }
        });
    }

    /**
     * Held only in memory, so it is null in any instance the framework rebuilds.
     */
    private View.OnClickListener listener;

    public HaveNotConnectWiFiTipDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setCancelable2(false); // 返回键不可按
        setCanceledOnTouchOutside2(false); // 点击dialog以外区域不消失
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.configlib_wifi_disconnect_tip, null);
        // Leaves a 30dp gap on each side: on a 1080px screen where 30dp is 90px the minimum width
        // is 900px.
        view.setMinimumWidth(DisplayUtils.getScreenWidth(getContext()) - 2 * DensityUtils.dpToPx(getContext(), 30));
        SubButton btnNext = (SubButton) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener sees it already
                // dismissed.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Restored with a recreated screen, the tip has no listener and no flow waits on it: it
        // closes, and the new screen's scan shows its own tip.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
        return view;
    }
}
