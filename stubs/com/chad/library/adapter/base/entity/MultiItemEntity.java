// Stand-in for the list-adapter helper library (com.chad.library), not served by any registry
// here: the item of a BaseMultiItemQuickAdapter, which picks each row's layout by its type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
