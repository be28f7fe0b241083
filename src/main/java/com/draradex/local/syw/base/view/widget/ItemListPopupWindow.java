/*
 * Bottom popup that lists BaseItem rows in a RecyclerView, with cancel and confirm buttons and a
 * loading overlay. Row clicks go from ItemListAdapter straight to the OnSelectionListener passed
 * in. Confirm forwards its click to the given listener, and cancel dismisses. Showing dims the
 * host activity's window to 0.6 alpha and the dismiss listener restores it to 1, so the context
 * must be an Activity.
 */
package com.draradex.local.syw.base.view.widget;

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

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.view.adapter.ItemListAdapter;
import com.draradex.local.syw.base.view.adapter.OnSelectionListener;
import com.draradex.local.syw.c802.AppResources;

import java.util.ArrayList;
import java.util.List;

public class ItemListPopupWindow extends PopupWindow {
    private Context context;

    private View contentView;
    private OnSelectionListener itemClickListener;

    private RelativeLayout loadingLayout;
    private ItemListAdapter itemListAdapter;
    private android.view.View.OnClickListener confirmListener;

    /**
     * One handler serves both buttons and tells them apart by view id. Confirm is ignored when no
     * listener was given, and it does not dismiss the popup.
     */
    private android.view.View.OnClickListener buttonClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.tvCancel) {
                dismiss();
            } else if (id == AppResources.id.tvConfirm && confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
    };

    public ItemListPopupWindow(Context context,OnSelectionListener onItemClickListener,
                               android.view.View.OnClickListener onConfirmListener) {
        super(context);
        this.context = context;
        itemClickListener = onItemClickListener;
        confirmListener = onConfirmListener;
        // The content view must exist before initPopupSettings installs it.
        initContentView();
        initPopupSettings();
    }

    private void initContentView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(AppResources.layout.localmode_syw_c802_widget_tied_pop_win, null, false);

        TextView textView = contentView.findViewById(AppResources.id.tvCancel);
        textView.setOnClickListener(buttonClickListener);
        textView = contentView.findViewById(AppResources.id.tvConfirm);
        textView.setOnClickListener(buttonClickListener);

        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        RecyclerView listView = contentView.findViewById(AppResources.id.lvItemList);
        listView.setLayoutManager(new LinearLayoutManager(context));
        itemListAdapter = new ItemListAdapter(context);
        itemListAdapter.setOnItemClickListener(itemClickListener);
        itemListAdapter.setItemChangeable(true);
        listView.setAdapter(itemListAdapter);
    }

    private void setWindowAlpha(float alpha) {
        // The cast throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The alpha applies to the whole activity window, and the dim flag is added on every call,
        // including the restore to 1.
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    private void initPopupSettings() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        Activity activity = (Activity) context;
        // Half the display height, for example 1920 / 2 = 960 pixels; a height of zero falls back
        // to wrap content.
        int height = activity.getWindowManager().getDefaultDisplay().getHeight() / 2;
        setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty drawable gives the popup a background, which together with the focusable and
        // outside-touchable settings lets a tap outside close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, whether by cancel, outside tap or back key, restores full
                // opacity.
                setWindowAlpha(1F);
            }
        });
    }

    public void updateItem(int position, BaseItem item){
        // Passes the item as the change payload for that one row.
        itemListAdapter.notifyItemChanged(position, item);
    }

    public void setItems(List<BaseItem> itemList){
        if (itemList == null){
            // A null list becomes an empty one, so the adapter never receives null.
            itemList = new ArrayList<>();
        }
        itemListAdapter.setItemList(itemList);
    }

    public void setLoading(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void showAtBottom() {
        // Dims the activity first, then pins the popup to the bottom center with no offset.
        setWindowAlpha(0.6F);
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
