package listener;

import android.view.View;

/** Row long-press callback; v is the row's layout view. */
public interface ItemLongClickListener {
    void onItemLongClick(View v, int position);
}
