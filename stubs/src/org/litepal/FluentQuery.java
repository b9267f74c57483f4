/* Stand-in for the LitePal library: a query narrowed by LitePal.where. */
package org.litepal;

import org.litepal.crud.LitePalDb;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String mWhere;
    private final String[] mArgs;

    FluentQuery(String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            mWhere = null;
            mArgs = null;
        } else {
            mWhere = conditions[0];
            mArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
    }

    /** The first matching row (lowest id), or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalDb.query(modelClass, mWhere, mArgs, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
