/*
 * Shows a list of items in a popup anchored to the bottom of the screen, with cancel and confirm
 * buttons and a loading overlay. The constructor inflates and wires the views first, then sizes
 * and configures the popup, because setup needs the inflated root view. show dims the host
 * activity's window to 0.6 alpha, and the dismiss listener sets it back to 1. setItems and
 * updateItem pass data straight to the RecyclerView adapter. The context is cast to Activity in
 * several places, so it must be an Activity.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import com.draradex.localmode.invt.view.ItemClickListener;

public class ItemListPopupWindow extends PopupWindow {
    private Context context;
    private ItemListAdapter itemAdapter;
    private View rootView;
    private RelativeLayout loadingLayout;
    private View.OnClickListener confirmListener;
    private ItemClickListener itemCallback;

    /**
     * The listeners are stored before initViews runs, because initViews hands itemCallback to the
     * adapter and the buttons read confirmListener when clicked.
     */
    public ItemListPopupWindow(Context ctx, ItemClickListener itemClickListener,
                               View.OnClickListener confirmClickListener) {
        super(ctx);
        context = ctx;
        itemCallback = itemClickListener;
        confirmListener = confirmClickListener;
        initViews();
        setupPopup();
    }

    /**
     * This field initializer runs right after super(ctx) returns and before the rest of the
     * constructor body, so it is already set when initViews attaches it to both buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.tvCancel) {
                dismiss();
            } else if (id == AppResources.id.tvConfirm) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        }
    };

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the popup becomes its container through
        // setContentView.
        rootView = inflater.inflate(AppResources.layout.localmode2_widget_popupwindow_tied, null, false);
        TextView tvCancel = (TextView) rootView.findViewById(AppResources.id.tvCancel);
        TextView tvConfirm = (TextView) rootView.findViewById(AppResources.id.tvConfirm);
        tvCancel.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
        loadingLayout = (RelativeLayout) rootView.findViewById(AppResources.id.layoutLoading);
        RecyclerView rv = (RecyclerView) rootView.findViewById(AppResources.id.lvItemList);
        rv.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new ItemListAdapter(context, itemCallback);
        rv.setAdapter(itemAdapter);
    }

    /**
     * Dims the whole activity window behind the popup; casting the context throws if it is not an
     * Activity.
     */
    private void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    private void setupPopup() {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup takes half the display height, for example 1920 gives 960. If that half is 0,
        // it falls back to WRAP_CONTENT.
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        setHeight(height / 2 == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty background drawable is set so that focusable and outside-touch dismissal work
        // on platform versions that require a background.
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * The Item is passed as the change payload, so the adapter can rebind that row partially
     * instead of fully.
     */
    public void updateItem(int position, Item data) {
        itemAdapter.notifyItemChanged(position, data);
    }

    public void setItems(List<Item> data) {
        List<Item> list = data;
        // A null list is replaced with an empty one, so the adapter never receives null.
        if (data == null) {
            list = new ArrayList<>();
        }
        itemAdapter.setItems(list);
    }

    public void setLoading(boolean show) {
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // The window is dimmed before showing; the dismiss listener set in setupPopup restores it.
        setWindowAlpha(0.6f);
        showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
