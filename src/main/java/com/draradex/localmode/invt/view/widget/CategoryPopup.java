/*
 * Shows a full-screen popup holding a grid of directories, built from the supplied list through
 * DirectoryGridAdapter. The constructor inflates the layout first and only then configures the
 * window, because setupPopup hands the inflated view to setContentView. Tapping a grid cell closes
 * the popup and then forwards the tap to any listener set through setOnItemClickListener. Taps on
 * the main layout or the all label just close it. selectCategory moves the adapter's highlighted
 * position and redraws the grid only when that position changes.
 */
package com.draradex.localmode.invt.view.widget;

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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.localmode.invt.AppResources;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.view.adapter.DirectoryGridAdapter;

import java.util.List;

public class CategoryPopup extends PopupWindow implements View.OnClickListener{
    private Context context;
    private View contentView;

    /**
     * Passed as-is to the grid adapter, so the grid shows exactly this list.
     */
    private List<Directory> directories;
    private AdapterView.OnItemClickListener itemClickListener;
    private DirectoryGridAdapter adapter;

    public CategoryPopup(Context context, List<Directory> directories) {
        super(context);
        this.context = context;
        this.directories = directories;
        initView();
        setupPopup();
    }

    private void setupPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty ColorDrawable gives the window a background, which PopupWindow uses together
        // with the focusable and outside-touchable flags to handle outside touches and the back
        // key.
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        }); //添加pop窗口关闭事件
    }

    private void initView () {
        LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mLayoutInflater == null){
            return;
        }
        contentView = mLayoutInflater.inflate(AppResources.layout.invt_widget_all_categories, null, false);

        LinearLayout mLayoutMain = contentView.findViewById(AppResources.id.layoutMain);
        mLayoutMain.setOnClickListener(this);

        TextView mTvAll = contentView.findViewById(AppResources.id.tvAll);
        mTvAll.setOnClickListener(this);

        GridView gridView = contentView.findViewById(AppResources.id.gvLabels);
        adapter = new DirectoryGridAdapter(context, directories);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the popup is already closed when the caller's listener
                // runs.
                CategoryPopup.this.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        Window window = ((Activity)context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void selectCategory (int index) {
        // The redraw is skipped when the index is already selected: with position 2 selected,
        // selectCategory(2) does nothing, while selectCategory(3) marks 3 and refreshes the grid.
        int selectedPosition = adapter.getSelectedPosition();
        if (index != selectedPosition) {
            adapter.setSelectedPosition(index);
            adapter.notifyDataSetChanged();
        }
    }

    public void show () {
        // show at the top, horizontally centered.
        this.showAtLocation(
                this.contentView,
                Gravity.CENTER | Gravity.TOP,
                0,
                0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other clicked view is ignored; only the all label and the main layout close the
        // popup, and grid cells go through the item listener instead.
        if (id != AppResources.id.tvAll && id != AppResources.id.layoutMain) {
            return;
        }

        CategoryPopup.this.dismiss();
    }
}
