package callback;

import app.item.view2.ItemListView;

/** The real-time page's view of its presenter: the item list view that the presenter calls. */
public interface RealTimeView extends ItemListView {
}
