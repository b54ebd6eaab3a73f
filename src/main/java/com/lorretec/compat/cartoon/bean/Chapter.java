/*
 * Holds one chapter. DetailsBaseActivity gets a list of these from the chapters request and passes
 * it to the chapter adapter. Every field is a string, so a reader checks the flags against "1"
 * instead of reading a boolean.
 */
package com.lorretec.compat.cartoon.bean;

/**
 * One chapter of a cartoon. is_read and free are "1" for a read chapter and a free one.
 */
public class Chapter {

    public String id;
    /**
     * Read state as a string. Compare it with "1", since null is possible when it is never set.
     */
    public String is_read;
    public String free;
    public String chapter_name;
    public String chaptercover;
    /**
     * Kept as a string. Nothing in this class parses it.
     */
    public String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getChaptercover() {
        return chaptercover;
    }

    public void setChaptercover(String chaptercover) {
        this.chaptercover = chaptercover;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
