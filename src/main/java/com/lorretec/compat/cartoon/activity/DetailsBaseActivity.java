/*
 * Shows one cartoon's details. onCreate sets the layout, and BaseActivity then runs onInitView,
 * which loads the cover from the "cover" extra and attaches an empty chapter adapter. Next it runs
 * inInitData, which posts the "id" extra to the chapters URL. The answer fills that adapter, and
 * because onInitView runs first, the adapter is already set when the request starts.
 */
package com.lorretec.compat.cartoon.activity;

import android.ApiConstants;
import android.ApiService;
import android.ImageLoader;
import android.ResultCallback;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.lorretec.compat.base.BaseActivity;
import com.lorretec.compat.cartoon.adapter.CartoonChaptersAdapter;
import com.lorretec.compat.cartoon.bean.Chapter;
import com.lorretec.compat.model.AppLinerLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Details of the cartoon in the "id" extra: the "cover" extra and the chapter list from the
 * server.
 */
public class DetailsBaseActivity extends BaseActivity<Object> {

    /**
     * Created in onInitView. The chapter callback writes into it, so it has to exist before
     * inInitData sends the request.
     */
    public CartoonChaptersAdapter chaptersAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout is what runs onInitView and then inInitData. No other step here
        // starts the loading.
        setContentView(R.layout.activity_details);
    }

    @Override
    public void onInitView() {
        ImageView coverView = findViewById(R.id.details_cover);
        ImageLoader.getInstance().loadImageDefault(coverView, getIntent().getStringExtra("cover"));

        RecyclerView recyclerView = findViewById(R.id.details_chapters);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with a null list, so the screen shows no chapters until the request answers.
        chaptersAdapter = new CartoonChaptersAdapter(null);
        recyclerView.setAdapter(chaptersAdapter);
    }

    @Override
    public void inInitData() {
        Map<String, String> params = new HashMap<>();
        // If the "id" extra is missing, a null value goes into the params map.
        params.put("id", getIntent().getStringExtra("id"));
        ApiService.getInstance().postRequest(ApiConstants.URL_CHAPTERS, ApiConstants.PARAM_VERSION, 1, params).subscribe(new ResultCallback<List<Chapter>>() {
            @Override
            public void call(List<Chapter> result) {
                // A failed request answers null and leaves the list empty.
                if (result != null) {
                    // Replaces whatever the adapter held with the chapters the server answered.
                    chaptersAdapter.setNewData(result);
                }
            }
        });
    }
}
