package contract;

/**
 * A 5411 item-list page tells the screen holding its category list whether switching category is
 * allowed (not while a read or write runs).
 */
public interface ChangeCategoryListener {
    void onEnableChanged(boolean enable);
}
