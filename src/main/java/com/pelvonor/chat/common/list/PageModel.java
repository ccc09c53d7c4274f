package com.pelvonor.chat.common.list;

import java.util.List;

/**
 * One page of a list from the server. Each response model says where its items are
 * (getObjectList, also written as the property objectList) and how to replace them; currentPage is set by the list presenter, 0 for the
 * first page.
 */
public abstract class PageModel<T> {

    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public abstract List<T> getObjectList();

    public abstract void setObjectList(List<T> list);
}
