package android;

import com.lorretec.compat.cartoon.bean.CartoonData;
import com.lorretec.compat.cartoon.bean.CartoonItem;

import java.util.List;

/**
 * Screen and presenter of a cartoon list.
 */
public interface CartoonContract {

    interface View {
        void showLoading();

        void showCartoons(List<CartoonItem> itemList);

        /**
         * code -2: nothing (more) to show; any other code: the request failed.
         */
        void showError(int code, String message);

        void showCount(String count);

        void showIndex(CartoonData data);
    }

    interface Presenter {
        void attachView(View view);

        void loadCartoons(String channel, String type, String sort, int page, int size, boolean showLoading);

        boolean isLoading();
    }
}
