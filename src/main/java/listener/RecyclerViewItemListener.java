package listener;

import com.draradex.localmode.invt.view.ItemClickListener;

/** A page that takes the taps of its item list (ItemListAdapter's listener). */
public interface RecyclerViewItemListener extends ItemClickListener {
}
