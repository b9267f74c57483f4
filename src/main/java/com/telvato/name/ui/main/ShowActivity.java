/*
 * Shows the signature gallery in a two-column grid. onCreate sets up the grid and title, then asks
 * mController for the list with request id 1. findSuccess parses the reply into HomeBean, replaces
 * data when the code is "200" and content is present, and refreshes MyAdapter, which sizes each
 * image and loads it with Glide.
 */
package com.telvato.name.ui.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvato.name.BaseActivity;
import com.telvato.name.R;
import com.telvato.name.bean.Content;
import com.telvato.name.bean.HomeBean;
import com.telvato.name.utils.GsonUtil;
import com.telvato.name.utils.StringUtils;
import com.telvato.name.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名展 tab：qianming_look 的签名图片，两列展示。
 */
public class ShowActivity extends BaseActivity {

    /**
     * Starts empty so the adapter reports zero items before the reply arrives. findSuccess swaps
     * in the parsed list rather than copying into it.
     */
    private List<Content> data = new ArrayList<>();
    private MyAdapter adapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tn_activity_show);
        initView();
        setTitleText("签名展");
        // HideLeftImg makes the back view invisible, not gone, so the title keeps its place in the
        // bar.
        HideLeftImg();
        mController.base(null, "https://signapp.example/home/ceshi/qianming_look", 1);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void findSuccess(String response, int id) {
        if (id == 1) {
            HomeBean homeBean = GsonUtil.GsonToBean(response, HomeBean.class);
            // A failed code or missing content leaves the current list in place and shows nothing
            // to the user.
            if (StringUtils.isMessageOk(homeBean.getCode()) && homeBean.getContent() != null) {
                data = homeBean.getContent();
                adapter.notifyDataSetChanged();
            }
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(ShowActivity.this).inflate(R.layout.tn_item_show, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Content bean = data.get(position);
            holder.title.setText(bean.getColoum());
            // Each image is half the screen width, with height equal to width / 3.5. On a
            // 1080-pixel-wide screen that is 540 by 154.
            UiUtils.setWidth(ShowActivity.this, holder.iv, 2, 3.5);
            UiUtils.setImageToView(ShowActivity.this, bean.getPhoto(), holder.iv);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView iv;

            MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                iv = view.findViewById(R.id.iv);
            }
        }
    }
}
