package com.module.common.widget.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List-backed data source of a WheelView. setData keeps the caller's list; null counts as empty.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items = new ArrayList<>();

    public void setData(List<T> items) {
        // The list is not copied, so later changes made by the caller show in the wheel.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    /**
     * Null for an index outside the list, which the wheel shows as an empty row.
     */
    @Override
    public T getItem(int index) {
        // An index outside the list gives null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }
}
