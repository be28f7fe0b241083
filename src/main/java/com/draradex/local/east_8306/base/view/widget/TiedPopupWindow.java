/*
 * A bottom-anchored, full-width popup that lists BaseItem rows in a RecyclerView, with cancel and
 * confirm buttons and a loading overlay. Showing it dims the host Activity window to alpha 0.6,
 * and every dismissal restores alpha 1.0 through the dismiss listener. Row taps go to itemSource
 * through the adapter. Confirm goes to confirmListener and leaves the popup open, while cancel
 * dismisses it. The context must be an Activity, because it is cast to one for the window and the
 * display height.
 */
package com.draradex.local.east_8306.base.view.widget;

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

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.adapter.ItemAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TiedPopupWindow extends PopupWindow {

    private Context context;

    private View contentView;
    private RelativeLayout loadingLayout;

    private OnItemClickListener itemSource;
    private View.OnClickListener confirmListener;
    private ItemAdapter itemAdapter;

    /**
     * Passing a Context that is not an Activity throws ClassCastException inside setupPopup.
     */
    public TiedPopupWindow(Context context,
                           OnItemClickListener itemSource,
                           View.OnClickListener confirmListener) {
        super(context);
        this.context = context;

        this.itemSource = itemSource;
        this.confirmListener = confirmListener;

        // setupViews must run first because setupPopup installs the contentView that setupViews
        // creates.
        setupViews();
        setupPopup();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(AppResources.layout.local_widget_tied_pop_win, null, false);

        TextView cancelView = contentView.findViewById(AppResources.id.tvCancel);
        // clickListener is a field initializer, so it is already assigned when the constructor
        // body reaches this call.
        cancelView.setOnClickListener(clickListener);

        TextView confirmView = contentView.findViewById(AppResources.id.tvConfirm);
        confirmView.setOnClickListener(clickListener);

        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        RecyclerView listView = contentView.findViewById(AppResources.id.lvItemList);
        listView.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new ItemAdapter(context);
        itemAdapter.setOnItemClickListener(itemSource);
        listView.setAdapter(itemAdapter);
    }

    /**
     * The alpha applies to the whole Activity window behind the popup, and setAttributes makes the
     * change take effect.
     */
    private void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    private void setupPopup() {

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup is half the display height, for example 1920 px gives 960. A height of zero
        // falls back to wrap content.
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 2;
        setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);

        // Focusable plus outside touchable with a background drawable makes a tap outside or the
        // back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // Alpha is restored here, so it returns to 1.0 whether the popup closes by cancel, an
        // outside tap or the back key.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Cancel only dismisses. The confirm button calls its listener when one is set and
            // does not dismiss.
            if (id == AppResources.id.tvCancel) {
                dismiss();
                return;
            }

            if (id == AppResources.id.tvConfirm && null != confirmListener) {
                confirmListener.onClick(v);
            }
        }
    };

    @SuppressWarnings("unchecked")
    public void updateItem(int index, BaseItem item) {
        // This only notifies the adapter, with item as the payload. It does not itself replace the
        // entry in the adapter's list.
        itemAdapter.notifyItemChanged(index, item);
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<BaseItem> items) {

        // A null list becomes an empty one so the adapter always receives a list.
        if (items == null) {
            items = new ArrayList<>();
        }

        itemAdapter.setItems(items);
    }

    public void setLoading(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void show() {

        // The window dims before the popup appears; the dismiss listener undoes it.
        setWindowAlpha(0.6f);
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
