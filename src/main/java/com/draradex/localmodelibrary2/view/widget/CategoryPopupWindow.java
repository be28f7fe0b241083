/*
 * Shows a full-window popup that lists categories in a grid with a chosen column count and reports
 * which cell was tapped. The constructor inflates the content and builds the grid adapter first,
 * then installs that content in the popup, so initView must run before initContentView. Tapping a
 * cell dismisses the popup and then forwards the click to the listener from
 * setOnItemClickListener; tapping the "all" label or the main layout only dismisses.
 * setSelectedIndex passes the highlighted cell to the TextGridAdapter and redraws.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.view.adapter.TextGridAdapter;

import java.util.List;

public class CategoryPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;
    private AdapterView.OnItemClickListener itemClickListener;
    private TextGridAdapter adapter;

    private List<ItemGroup> categories;
    private int columnCount;

    public CategoryPopupWindow(Context context, List<ItemGroup> categories) {
        this(context, categories, 3);
    }

    public CategoryPopupWindow(Context context, List<ItemGroup> categories, int columnCount) {
        super(context);
        this.context = context;
        this.categories = categories;
        // Zero or negative counts fall back to 3, the same default the two-argument constructor
        // passes, so the grid always has at least one column.
        this.columnCount = columnCount > 0 ? columnCount : 3;
        initView();
        initContentView();
    }

    private void initContentView() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty ColorDrawable gives the popup a transparent background, which PopupWindow
        // relies on for outside-touch and back-key dismissal.
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        contentView = inflater.inflate(AppResources.layout.localmode2_widget_all_categories, null, false);

        // Main
        LinearLayout mainLayout = contentView.findViewById(AppResources.id.layoutMain);
        mainLayout.setOnClickListener(this);

        // All
        TextView allCategories = contentView.findViewById(AppResources.id.tvAll);
        allCategories.setOnClickListener(this);

        NoScrollGridView gvLabels = contentView.findViewById(AppResources.id.gvLabels);
        adapter = new TextGridAdapter(context, categories, columnCount);
        gvLabels.setNumColumns(columnCount);
        gvLabels.setAdapter(adapter);
        gvLabels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before forwarding, so the listener runs after the popup has closed.
                dismiss();
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     *
     * @param index Item index
     */
    public void setSelectedIndex(int index) {
        // Skips the redraw when the index is already the selected one.
        if (index == adapter.getSelectedIndex()) {
            return;
        }

        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
    }

    public void showPopup() {
        // Placed at the top of the screen, centered horizontally, with no offset; since width and
        // height are MATCH_PARENT it fills the window.
        showAtLocation(contentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both targets only dismiss; the item listener is not called.
        if (id == AppResources.id.tvAll || id == AppResources.id.layoutMain) {
            dismiss();
        }
    }
}
