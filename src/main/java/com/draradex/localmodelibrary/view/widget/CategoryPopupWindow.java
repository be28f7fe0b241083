/*
 * Shows a full-screen popup that holds a grid of Directory categories and an "all" entry, and
 * passes grid taps on to a listener the caller supplies. The constructor inflates the views before
 * it configures the popup, because initPopup hands contentView to setContentView. A tap on a grid
 * item closes the popup and then calls the listener. Taps on the "all" text or on the background
 * layout only close it. setSelectedPosition sends a new position to the adapter and refreshes the
 * grid only when that position differs from the adapter's current one.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.localmodelibrary.AppResources;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.view.adapter.DirectoryGridAdapter;

import java.util.List;

/**
 * 所有类型选择窗口
 */
public class CategoryPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;

    private View contentView;
    private AdapterView.OnItemClickListener itemClickListener;

    private List<Directory> categories;
    private DirectoryGridAdapter adapter;

    /**
     * Order matters: initViews must run before initPopup. If the inflater service is unavailable,
     * initViews returns early and leaves contentView and adapter null.
     */
    public CategoryPopupWindow(Context context, List<Directory> categories) {
        super(context);
        this.context = context;
        this.categories = categories;

        initViews();
        initPopup();
    }

    private void initPopup() {
        setContentView(contentView);
        // Both dimensions match the parent, so the popup covers the window and its root layout can
        // act as a tap-to-close area.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        // Inflated with no parent, so the root's XML layout params are not applied; the popup's
        // own width and height settings decide its size.
        contentView = inflater.inflate(AppResources.layout.localmode_widget_all_categories, null, false);
        LinearLayout layout = contentView.findViewById(AppResources.id.layoutMain);
        layout.setOnClickListener(this);

        TextView allText = contentView.findViewById(AppResources.id.tvAll);
        allText.setOnClickListener(this);

        GridView gridView = contentView.findViewById(AppResources.id.gvLabels);
        adapter = new DirectoryGridAdapter(context, categories);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, so the listener already sees it
                // dismissed.
                dismiss();

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Neither branch calls itemClickListener; choosing "all" and tapping the background both
        // just close the popup.
        if (viewId == AppResources.id.tvAll) {
            // 全部
            dismiss();

        } else if (viewId == AppResources.id.layoutMain) {
            dismiss();

        }
    }

    private void setBackgroundAlpha(float value) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = value;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * May be set at any time before a tap. While it is null, a grid tap only closes the popup.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Needs the adapter created in initViews. Repeating the current position does nothing, which
     * avoids a needless redraw of the grid.
     */
    public void setSelectedPosition(int position) {
        if (position != adapter.getSelectedPosition()) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    public void showAtTopCenter() {
        // Puts the popup at the top edge, centered horizontally, with zero offsets; with full-size
        // dimensions it fills the window.
        showAtLocation(contentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
