/*
 * Sends one recommends request per loadCartoons call and maps the answer onto the attached view. A
 * failure code goes to showError with the config's error text, a null or empty list goes to
 * showError(-2) with its empty text, and anything else goes to showCartoons.
 */
package android;

import com.lorretec.compat.cartoon.bean.CartoonItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads pages of recommended cartoons for a CartoonContract.View.
 */
public class RecommendsPresenter implements CartoonContract.Presenter {

    public CartoonContract.View view;

    /**
     * True from the start of a request until its answer is delivered; read through isLoading.
     */
    public boolean loading;

    @Override
    public void attachView(CartoonContract.View view) {
        this.view = view;
    }

    /**
     * page is 1-based. An empty page answers showError(-2, ...), a failure showError(code, ...).
     */
    @Override
    public void loadCartoons(String channel, String type, String sort, int page, int size, boolean showLoading) {
        if (showLoading && view != null) {
            view.showLoading();
        }
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("type", type);
        params.put("sort", sort);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        // One attempt only, so a network failure reaches the view at once instead of being
        // retried.
        ApiService.getInstance().postRequest(ApiConstants.URL_RECOMMENDS, ApiConstants.PARAM_VERSION, 1, params).subscribe(new ResultCallback<List<CartoonItem>>() {
            @Override
            public void call(List<CartoonItem> result) {
                loading = false;
                // With no view attached the answer is dropped, but loading has already been
                // cleared.
                if (view == null) {
                    return;
                }
                if (code != 0) {
                    view.showError(code, ConfigManager.getInstance().getTexts().getText_error());
                } else if (result == null || result.isEmpty()) {
                    view.showError(-2, ConfigManager.getInstance().getTexts().getText_empty());
                } else {
                    view.showCartoons(result);
                }
            }
        });
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
