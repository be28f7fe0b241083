/*
 * Drives a RecyclerView row of labels in which one position is selected: the selected label gets
 * theme-colored text and a theme-colored select marker, and the others get light black text and a
 * transparent marker. A tap on a row goes to the ItemClickListener with the row's layout and its
 * current adapter position, and taps can be switched off with setClickEnabled. setSelectedPosition
 * stores the choice and redraws every row, so both the old and the new selection are recolored.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.AppResources;

import app.util.StringUtils;

import com.draradex.localmode.invt.view.ItemClickListener;

public class LabelListAdapter extends RecyclerView.Adapter<LabelListAdapter.LabelViewHolder>{

    private Context context;
    private String[] labels;
    private ItemClickListener listener;
    /**
     * Starts at 0, so the first label shows as selected before any call to setSelectedPosition.
     */
    private int selectedPosition;

    /**
     * Read at click time inside the holder's listener, so a change takes effect on the next tap
     * without rebinding any rows.
     */
    private boolean clickEnabled = true;

    public LabelListAdapter(Context context, String[] labels, ItemClickListener listener) {
        this.context = context;
        this.labels = labels;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.sdr_adapter_horizontal_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        String label = labels[position];
        // An empty label is bound as empty text with the usual margins and colors, so a recycled
        // holder does not keep what it last showed.
        if (StringUtils.isEmpty(label)) {
            label = "";
        }

        // The first and last labels get a wider outer margin
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Example with five labels: position 0 gets margins of 64 left and 32 right, positions 1
        // to 3 get 32 on both sides, and position 4 gets 32 left and 64 right; with a single label
        // the first branch wins, giving 64 and 32.
        if (position == 0) {
            layoutParams.setMargins(64, 0, 32, 0);
        } else if (position == labels.length - 1) {
            layoutParams.setMargins(32, 0, 64, 0);
        } else {
            layoutParams.setMargins(32, 0, 32, 0);
        }
        holder.title.setLayoutParams(layoutParams);
        holder.title.setText(label);
        if (selectedPosition == position) {
            holder.title.setTextColor(context.getResources().getColor(AppResources.color.theme));
            holder.selectIcon.setBackgroundColor(context.getResources().getColor(AppResources.color.theme));
        } else {
            holder.title.setTextColor(context.getResources().getColor(AppResources.color.lightBlack));
            holder.selectIcon.setBackgroundColor(context.getResources().getColor(AppResources.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Redraws only on a real change, and notifies the whole set because the previously selected
     * row also needs its colors reset.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private TextView title;
        private ImageView selectIcon;

        private LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            layout = view.findViewById(AppResources.id.layoutLabel);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && clickEnabled) {
                        // getAdapterPosition gives the row's position at the moment of the click,
                        // not the one it was bound with.
                        listener.onItemClick(layout, getAdapterPosition());
                    }
                }
            });
            title = view.findViewById(AppResources.id.tvTitle);
            selectIcon = view.findViewById(AppResources.id.ivSelect);
        }
    }
}
