/*
 * Reduces a cartoon's category list to a single display name, the first entry's title, through one
 * lazily built shared instance.
 */
package android;

import com.lorretec.compat.cartoon.bean.Category;

import java.util.List;

/**
 * Category names of a cartoon.
 */
public class CategoryManager {

    public static volatile CategoryManager instance;

    public static CategoryManager getInstance() {
        if (instance == null) {
            synchronized (CategoryManager.class) {
                if (instance == null) {
                    instance = new CategoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first category's title, "" when there is none.
     */
    public String getCategoryName(List<Category> categories) {
        // A null list, an empty list or a null first entry all give "". Later entries are never
        // read, and the first title may itself be null.
        if (categories == null || categories.isEmpty() || categories.get(0) == null) {
            return "";
        }
        return categories.get(0).getTitle();
    }
}
