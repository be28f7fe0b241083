package filter;

import android.content.Context;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The AFORE 1E0B access filter: keeps the directories of a catalog that a password opens. Which
 * password opens which directories (by title) is the filter's table; the passwords are not in
 * this tree, so the table is empty and a password opens nothing.
 */
public final class ItemFilter {
    private static final Map<String, List<String>> ACCESS = Collections.emptyMap();

    private ItemFilter() {
    }

    public static List<BaseItem> filterByPassword(Context context, List<BaseItem> directories, String password) {
        List<BaseItem> result = new ArrayList<>();
        List<String> titles = ACCESS.get(password);
        if (titles == null || directories == null) {
            return result;
        }
        for (BaseItem directory : directories) {
            if (titles.contains(directory.getTitle())) {
                result.add(directory);
            }
        }
        return result;
    }
}
