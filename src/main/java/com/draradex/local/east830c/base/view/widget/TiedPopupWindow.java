/*
 * Shows a full-width popup at the bottom of the screen listing BaseItem rows in a RecyclerView,
 * with cancel and confirm buttons and a loading overlay. The constructor creates the shared click
 * handler before initView, because initView attaches it to both buttons. It then wires row clicks
 * to the caller's OnItemClickListener and configures the popup. showAtBottom dims the host window
 * and the dismiss listener restores it, so the context must be an Activity.
 */
package com.draradex.local.east830c.base.view.widget;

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

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.view.adapter.ItemAdapter;
import com.draradex.local.east830c.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TiedPopupWindow extends PopupWindow {
    private Context context;
    /**
     * Despite its name, this holds the row click listener, which is passed on to the ItemAdapter.
     */
    private OnItemClickListener adapter;
    private View.OnClickListener confirmListener;
    private View.OnClickListener clickListener;

    private View contentView;
    private RelativeLayout loadingLayout;
    private ItemAdapter itemAdapter;

    public TiedPopupWindow(Context context, OnItemClickListener adapter, View.OnClickListener listener) {
        super(context);
        // Cancel dismisses the popup. Confirm only forwards to the caller's listener and leaves
        // the popup open.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == AppResources.id.tvCancel) {
                    TiedPopupWindow.this.dismiss();
                } else if (id == AppResources.id.tvConfirm) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            }
        };
        this.context = context;
        this.adapter = adapter;
        this.confirmListener = listener;
        initView();
        setupPopup();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(AppResources.layout.local_widget_tied_pop_win, null, false);

        TextView tvCancel = contentView.findViewById(AppResources.id.tvCancel);
        tvCancel.setOnClickListener(clickListener);
        TextView tvConfirm = contentView.findViewById(AppResources.id.tvConfirm);
        tvConfirm.setOnClickListener(clickListener);
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);
        RecyclerView itemListView = contentView.findViewById(AppResources.id.lvItemList);
        itemListView.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new ItemAdapter(context);
        itemAdapter.setOnItemClickListener(adapter);
        itemListView.setAdapter(itemAdapter);
    }

    private void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window behind the popup: 0.6 while it is shown, 1
        // after it is dismissed.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    private void setupPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the display height, so 1920 pixels gives 960. A zero height falls back to wrapping
        // the content.
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 2;
        setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets the popup react to outside touches and the back key, so
        // either one dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal route, whether cancel, an outside touch or back, passes through here, so
        // the dim is always undone.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void updateItem(int position, BaseItem item) {
        // The item is sent as the change payload, which RecyclerView passes to the adapter's
        // partial bind for that row only.
        itemAdapter.notifyItemChanged(position, item);
    }

    public void setItems(List<BaseItem> itemList) {
        // Null is treated as an empty list, which clears the rows.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemAdapter.setItems(itemList);
    }

    public void showLoading(boolean show) {
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showAtBottom() {
        // The host window is dimmed first, then the popup is placed centred against the bottom
        // edge with no offset.
        setWindowAlpha(0.6f);
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
