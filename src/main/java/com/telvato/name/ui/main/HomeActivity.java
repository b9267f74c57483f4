/*
 * Shows a two-column grid of Content items and a name box whose text is sent to DetailActivity
 * together with the first item's id. onCreate builds the views and then sends the home request.
 * findSuccess parses the reply for id 1 into HomeBean and replaces the shared data list. The
 * adapter reads that same field for its count and rows, so the grid follows whatever list
 * findSuccess last stored. Tapping a grid cell opens DetailActivity with only that item's id, and
 * a back press exits only if it comes within two seconds of the previous one.
 */
package com.telvato.name.ui.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvato.name.BaseActivity;
import com.telvato.name.R;
import com.telvato.name.bean.Content;
import com.telvato.name.bean.HomeBean;
import com.telvato.name.ui.home.DetailActivity;
import com.telvato.name.utils.GsonUtil;
import com.telvato.name.utils.StringUtils;
import com.telvato.name.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    private RecyclerView recycleView;
    /**
     * Starts empty, so getItemCount returns 0 and widgetClick ignores taps until findSuccess
     * assigns a new list here; the adapter reads this field on every call rather than keeping its
     * own copy.
     */
    private List<Content> data=new ArrayList<>();
    private MyAdapter adapter=new MyAdapter();
    private LinearLayout llbottom;
    private TextView tvdetail;
    private EditText edtname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there looks
        // inside it.
        setContentView(R.layout.activity_homenew);
        initView();
        // The reply comes back through findSuccess under request id 1.
        qianming_look();
        setTitleText("艺术签");
        HideLeftImg();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tvdetail:
                // With no data yet the tap does nothing; otherwise the typed name travels with the
                // id of the item at position 0, whichever cell the user looked at.
                if(null!=data&&data.size()>0){
                    Intent intent = new Intent(HomeActivity.this,DetailActivity.class);
                    intent.putExtra("id",data.get(0).getId());
                    intent.putExtra("name",edtname.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void initView() {
        llbottom = findViewById(R.id.llbottom);
        edtname = findViewById(R.id.edtname);
        tvdetail = findViewById(R.id.tvdetail);
        tvdetail.setOnClickListener(this);
        recycleView = findViewById(R.id.recyclerView);
        // A span count of 2 puts positions 0 and 1 in the first row, 2 and 3 in the second, and so
        // on.
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(adapter);
        StringUtils.addAD(this, llbottom);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(HomeActivity.this).inflate(R.layout.item_help, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final Content bean = data.get(position);
            holder.title.setText(bean.getColoum());
            // The strike-through flag is OR-ed into the existing paint flags so other flags
            // survive; repeating it on a recycled holder changes nothing.
            holder.p2.getPaint().setFlags(holder.p2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.p1.setText("￥" + bean.getPrice());
            holder.p2.setText("￥" + bean.getPreprice());
            holder.people.setText(bean.getMr_orders() + "人定制");
            UiUtils.setWidth(HomeActivity.this, holder.iv,2,3.5);
            UiUtils.setImageToView(HomeActivity.this, bean.getPhoto(), holder.iv);
            // A fresh listener is set on each bind, so a recycled row opens the bean now bound to
            // it; unlike the tvdetail path, no "name" extra is sent.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                    intent.putExtra("id",bean.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_item;
            TextView title;
            TextView p1;
            TextView p2;
            TextView people;
            ImageView iv;

            public MyViewHolder(View view) {
                super(view);
                ll_item = view.findViewById(R.id.ll_item);
                title = view.findViewById(R.id.title);
                p1 = view.findViewById(R.id.p1);
                p2 = view.findViewById(R.id.p2);
                people = view.findViewById(R.id.people);
                iv = view.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press shows
     * the toast.
     */
    private long exitTime;

    // 拦截手机上的后退键
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500 (1500
            // ms later) finishes, while one at 12500 shows the toast again and resets the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the back key here stops the default handling from closing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                Log.e("response",response);
                try {
                    HomeBean homebean= GsonUtil.GsonToBean(response,HomeBean.class);
                    // The list is replaced only when isMessageOk accepts the code; if parsing
                    // throws, the previous list and grid are left as they were.
                    if (StringUtils.isMessageOk(homebean.getCode())) {
                        data=homebean.getContent();
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){

                }
                break;
        }
    }

    //首页数据
    private void qianming_look() {
        // The trailing 1 is the request id that findSuccess switches on.
        mController.base(null, "https://signapp.example/home/ceshi/qianming_look", 1);
    }
}
