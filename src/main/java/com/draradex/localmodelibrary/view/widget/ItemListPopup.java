/*
 * Shows a bottom-anchored, half-screen popup listing Items in a RecyclerView, with cancel and
 * confirm buttons and a loading overlay. The constructor inflates the views and sets the window
 * properties; callers then feed data through setItems or updateItem and call show. Showing dims
 * the host activity's window to 0.6 alpha, and dismissal restores it to 1.0, so the context passed
 * in must be an Activity.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.AppResources;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import com.draradex.localmode.invt.view.ItemClickListener;

public class ItemListPopup extends PopupWindow {

    private Context context;

    private View.OnClickListener confirmListener;

    private View contentView;
    private RelativeLayout loadingLayout;

    private ItemListAdapter adapter;

    private ItemClickListener listener;

    /**
     * Shared by both buttons: cancel dismisses the popup, while confirm only forwards the click to
     * confirmListener and leaves any dismissing to that listener.
     */
    private View.OnClickListener buttonListener = new View.OnClickListener() {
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

    public ItemListPopup(Context context, ItemClickListener listener, View.OnClickListener confirmListener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.confirmListener = confirmListener;

        // initViews must run before setupPopup, which hands the inflated contentView to the
        // window.
        initViews();
        setupPopup();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(AppResources.layout.localmode_widget_popupwindow_tied, null, false);

        TextView cancel = contentView.findViewById(AppResources.id.tvCancel);
        cancel.setOnClickListener(buttonListener);
        TextView confirm = contentView.findViewById(AppResources.id.tvConfirm);
        confirm.setOnClickListener(buttonListener);

        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        RecyclerView listView = contentView.findViewById(AppResources.id.lvItemList);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // The item click listener goes straight to the adapter, so row taps reach the caller
        // without passing through this popup.
        adapter = new ItemListAdapter(context, listener);
        listView.setAdapter(adapter);
    }

    private void setWindowAlpha(float alpha) {
        // The cast needs an Activity context; any other context throws ClassCastException here.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    private void setupPopup() {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Half the display height, e.g. 1920 pixels gives 960; a zero result falls back to
        // wrapping the content.
        int winHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 2;
        setHeight(winHeight == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : winHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Undoes the dimming that show applies, however the popup ends up closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Refreshes the row at position parity, with item passed as the change payload for the
     * adapter's bind.
     */
    public void updateItem(int parity, Item item) {
        adapter.notifyItemChanged(parity, item);
    }

    public void setItems(List<Item> items) {
        // A null list becomes an empty one, so the adapter never receives null.
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter.setItems(items);
    }

    public void setLoadingVisible(boolean isVisible) {
        loadingLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setWindowAlpha(0.6f);
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
