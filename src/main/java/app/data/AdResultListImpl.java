/*
 * Holds a list of ad results and hands back that same list from getItems.
 */
package app.data;

import java.util.List;

public final class AdResultListImpl extends AdResultList {
    public final List items;

    public AdResultListImpl(List items) {
        this.items = items;
    }

    @Override
    public List getItems() {
        return this.items;
    }
}
