/*
 * Plain holder for the server's display texts, filled by Gson from the config's texts object. The
 * fields start as "", so a key the answer leaves out reads as "". A key sent as explicit JSON null
 * still becomes null.
 */
package android;

/**
 * Texts the server sends with the config. Each is "" until set; super_unlocker is a format with one
 * %d.
 */
public class Texts {

    public String loading = "";
    public String loading_error = "";
    public String sync_error = "";
    public String vip_free_invalid = "";
    public String super_recive_success = "";
    public String super_unlocker = "";
    public String text_empty = "";
    public String text_error = "";
    public String text_loading = "";

    public String getLoading() {
        return loading;
    }

    public String getLoading_error() {
        return loading_error;
    }

    public String getSync_error() {
        return sync_error;
    }

    public String getVip_free_invalid() {
        return vip_free_invalid;
    }

    public String getSuper_recive_success() {
        return super_recive_success;
    }

    public String getSuper_unlocker() {
        return super_unlocker;
    }

    /**
     * RecommendsPresenter shows this with code -2 when a page comes back null or empty.
     */
    public String getText_empty() {
        return text_empty;
    }

    /**
     * RecommendsPresenter shows this with any non-zero code from a failed request.
     */
    public String getText_error() {
        return text_error;
    }

    public String getText_loading() {
        return text_loading;
    }
}
