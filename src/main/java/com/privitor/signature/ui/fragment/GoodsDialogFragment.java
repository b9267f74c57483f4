/*
 * A bottom sheet for the goods detail screen where the user picks a package, extra options and
 * fonts, then enters signature content, a phone number and a note before the pay dialog opens.
 * show() puts the SignDetailModel and sign_type into the arguments, and onViewCreated reads them
 * back, binds the views and installs tag-click listeners. Each listener flips checkStatus flags on
 * the model's own items, writes the chosen lists back with setOption, setFont or setSeries, and
 * refreshes the shown prices when CommonUtils.calcTotalPrice returns true. The selectFont field
 * records chosen font positions in the order they were picked, so a full package drops its oldest
 * font. onClick checks the input before handing the model to PayDialogManager, and onStart expands
 * the sheet.
 */
package com.privitor.signature.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.privitor.signature.R;
import com.privitor.signature.helper.PayDialogManager;
import com.privitor.thllibrary.bean.sign.Font;
import com.privitor.thllibrary.bean.sign.Option;
import com.privitor.thllibrary.bean.sign.Series;
import com.privitor.thllibrary.bean.sign.SignDetailModel;
import com.privitor.thllibrary.utils.CommonUtils;
import com.privitor.thllibrary.utils.MatcherUtil;
import com.privitor.thllibrary.utils.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商详界面弹出提交面板
 */
public class GoodsDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Used as the fragment transaction tag in show().
     */
    public static final String TAG = GoodsDialogFragment.class.getSimpleName();

    ImageView ivGoodsPic;
    TextView tvGoodsName;
    TextView tvGoodsPrice;
    TextView tvGoodsOriginPrice;
    TextView tvGoodsTime;
    TagFlowLayout flowOthers;
    TagFlowLayout flowPackages;
    TagFlowLayout flowTypefaces;
    EditText edInputContent;
    EditText edInputPhone;
    EditText edInputNote;

    /**
     * Deserialized from the arguments in onViewCreated; the listeners change it in place, and
     * onClick passes the whole object to the pay dialog.
     */
    SignDetailModel model;
    /**
     * Holds "master" or "personal"; the hint, the font count check and the calcTotalPrice flag all
     * depend on it.
     */
    String sign_type; // 签名类型
    /**
     * Set only when exactly one font is already chosen as the view is created; it selects the
     * content hint.
     */
    String fontName;

    /**
     * Called with null once at creation. It is also called with the tapped font's image on every
     * font tap, even a tap that is then refused because no package is chosen.
     */
    private void showPic(String pic) {
        if (TextUtils.isEmpty(pic)) {
            // With no explicit picture, the most recently appended chosen font is shown. If no
            // font is chosen, the first entry of font_list is used, when there is one.
            if (model.getFont() != null && model.getFont().size() > 0) {
                Glide.with(getContext()).load(model.getFont().get(model.getFont().size() - 1).img).into(ivGoodsPic);
            } else if (model.getFont_list() != null && model.getFont_list().size() != 0) {
                Glide.with(getContext()).load(model.getFont_list().get(0).img).into(ivGoodsPic);
            }
        } else {
            Glide.with(getContext()).load(pic).into(ivGoodsPic);
        }

    }

    /**
     * The argument keys "SignDetailModel" and "sign_type" must match the ones onViewCreated reads,
     * which expects its arguments to have come from here.
     */
    public static GoodsDialogFragment show(AppCompatActivity activity, SignDetailModel signDetailModel, String sign_type) {
        Bundle args = new Bundle();
        args.putSerializable("SignDetailModel", signDetailModel);
        args.putString("sign_type", sign_type);
        GoodsDialogFragment fragment = new GoodsDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure with a toast: a package is chosen; for
        // "master" the chosen font count equals series.amount (amount 2 with one font fails);
        // content is non-empty; the phone passes MatcherUtil.matcherPhone. Personal orders skip
        // the font count check.
        if (model.getSeries() == null) {
            ToastUtil.showToastLong("请选择一项套餐！");
            return;
        }
        if (TextUtils.equals(sign_type, "master")) {
            if (model.getFont() == null || model.getFont().size() != model.getSeries().amount) {
                ToastUtil.showToastLong("必须选择" + model.getSeries().amount + "个字体！");
                return;
            }
        }

        if (TextUtils.isEmpty(edInputContent.getText().toString())) {
            ToastUtil.showToastLong("请输入签名内容！");
            return;
        }
        if (!MatcherUtil.matcherPhone(edInputPhone.getText().toString())) {
            ToastUtil.showToastLong("请输入正确的手机号！");
            return;
        }


        String msg = edInputContent.getText().toString();
        // The note travels inside the model, while the content and phone go to showPayDialog as
        // separate arguments.
        model.setOrder_note(edInputNote.getText().toString());
        PayDialogManager manager = new PayDialogManager(getActivity());
        manager.showPayDialog(model, msg, edInputPhone.getText().toString(), sign_type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_goods, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivGoodsPic = view.findViewById(R.id.iv_goods_pic);
        tvGoodsName = view.findViewById(R.id.tv_goods_name);
        tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
        tvGoodsOriginPrice = view.findViewById(R.id.tv_goods_origin_price);
        tvGoodsTime = view.findViewById(R.id.tv_goods_time);
        flowOthers = view.findViewById(R.id.tfl_others);
        flowPackages = view.findViewById(R.id.tfl_packages);
        flowTypefaces = view.findViewById(R.id.tfl_typefaces);
        edInputContent = view.findViewById(R.id.ed_input_content);
        edInputPhone = view.findViewById(R.id.ed_input_phone);
        edInputNote = view.findViewById(R.id.ed_input_note);

        view.findViewById(R.id.bt_confirm).setOnClickListener(this);

        model = (SignDetailModel) getArguments().getSerializable("SignDetailModel");
        sign_type = getArguments().getString("sign_type");

        // Every type except "personal" gets the style-note hint.
        if (!TextUtils.equals(sign_type, "personal")) {
            edInputNote.setHint("订单备注(选填)：备注您需要的风格，设计完成后不包修改。");
        }

        // The names "cp", "long" and "ch-en" each get their own content hint; any other name, or a
        // font count other than one, keeps the layout's hint.
        if (model.getFont() != null && model.getFont().size() == 1) {
            fontName = model.getFont().get(0).name;
            if (TextUtils.equals(fontName, "cp")) {
                edInputContent.setHint("单个姓名可输入4个字以内汉字姓名，用逗号分开");
            } else if (TextUtils.equals(fontName, "long")) {
                edInputContent.setHint("可输入4-7个以内汉字");
            } else if (TextUtils.equals(fontName, "ch-en")) {
                edInputContent.setHint("可输入4个以内的汉字，15个以内的英文字母");
            }
        }
        showPic(null);

        tvGoodsName.setText(model.getTitle());
        tvGoodsPrice.setText(model.getShow_price());
        tvGoodsOriginPrice.setText(model.getShow_origin_price());
        // setFlags replaces the paint flags, so anti-alias is set again together with
        // strike-through to draw the original price crossed out.
        tvGoodsOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The options section is hidden when the list is null or empty.
        if (model.getOptions() != null && model.getOptions().size() != 0) {
            List<String> showList = new ArrayList<>();
            for (Option option : model.getOptions()) {
                showList.add(option.getName());
            }
            flowOthers.setAdapter(new MyAdapter(showList));

            flowOthers.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The flag lives on the Option itself, and the tapped view is restyled by hand
                    // here rather than through the adapter's selected list.
                    model.getOptions().get(position).checkStatus = !model.getOptions().get(position).checkStatus;
                    TextView textView = (TextView) view;
                    if (model.getOptions().get(position).checkStatus) {
                        textView.setTextColor(getResources().getColor(R.color.colorAccent));
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_gray_accent_10));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.smssdk_black));
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_gray_10));
                    }
                    // 显示的选择列表
                    List<Option> checkedOptions = new ArrayList<>();
                    // The delivery time is reset to 48 hours before the loop and switches to 24
                    // hours only if a checked option is named "urgency", so unchecking it brings
                    // 48 hours back.
                    tvGoodsTime.setText(Html.fromHtml(getResources().getString(R.string.time_of_goods, "48小时内")));
                    for (Option option : model.getOptions()) {
                        if (option.checkStatus) {
                            checkedOptions.add(option);
                            if (TextUtils.equals("urgency", option.name)) {
                                tvGoodsTime.setText(Html.fromHtml(getResources().getString(R.string.time_of_goods, "24小时内")));
                            }
                        }
                    }
                    // The model gets only the checked options, rebuilt in list order on each tap.
                    model.setOption(checkedOptions);
                    // 刷新价格
                    if (
                            CommonUtils.calcTotalPrice(model, TextUtils.equals(sign_type, "personal") ? 1 : 0)
                    ) {
                        tvGoodsPrice.setText(model.getShow_price());
                        tvGoodsOriginPrice.setText(model.getShow_origin_price());
                    }

                    return false;
                }
            });
        } else {
            view.findViewById(R.id.ll_others).setVisibility(View.GONE);
        }

        if (model.getFont_list() != null && model.getFont_list().size() != 0) {
            List<String> showList = new ArrayList<>();
            // Each font adds exactly one label, so showList.size() before the add equals the
            // font's index in font_list.
            for (Font font : model.getFont_list()) {
                // Fonts already chosen (a panel shown again) are the oldest choices in selectFont.
                if (font.checkStatus) selectFont.add(showList.size());
                showList.add(font.getName());
            }
            MyAdapter adapter = new MyAdapter(showList);

            flowTypefaces.setAdapter(adapter);

            // Worked case: amount 2, fonts 0 and 3 chosen, selectFont [0,3]. Tapping font 5 finds
            // the count not below 2 and font 5 unchecked, so font 0 is unchecked and removed, font
            // 5 is checked and appended, giving [3,5]. Tapping an already chosen font at the limit
            // only unchecks it.
            flowTypefaces.setOnTagClickListener((tagView, position, parent) -> {
                // 切换图片
                showPic(model.getFont_list().get(position).img);

                // 套餐为空 不能选
                if (model.getSeries() == null) {
                    ToastUtil.showToastLong("请先选择套餐！");
                    return false;
                }
                boolean isCheck;
                // 已选字体数量未达到套餐数量时直接切换选中状态
                if (
                        (model.getFont() == null || model.getFont().size() < model.getSeries().amount)
                ) {
                    model.getFont_list().get(position).checkStatus = !model.getFont_list().get(position).checkStatus;
                    isCheck = (model.getFont_list().get(position).checkStatus);
                } else {
                    //选择字体队列第一个 去掉
                    if (model.getFont_list().get(position).checkStatus) {
                        model.getFont_list().get(position).checkStatus = false;
                        isCheck = false;
                    } else {
                        int id = selectFont.get(0);
                        model.getFont_list().get(id).checkStatus = false;
                        selectFont.remove(0);
                        model.getFont_list().get(position).checkStatus = true;
                        isCheck = true;
                    }
                }

                if (isCheck) {
                    selectFont.add(position);
                } else {
                    // The cast makes this remove(Object), which removes the position value and not
                    // the element at that index.
                    selectFont.remove((Integer) position);
                }

                // Copied into a set for setSelectedList, which redraws the tags so that MyAdapter
                // colours the chosen ones through getPreCheckedList.
                Set<Integer> selectPos = new HashSet<>();
                for (Integer integer : selectFont) {
                    selectPos.add(integer);
                }
                adapter.setSelectedList(selectPos);

                // 显示的选择列表
                List<Font> checkedFonts = new ArrayList<>();
                for (Font font : model.getFont_list()) {
                    if (font.checkStatus) {
                        checkedFonts.add(font);
                    }
                }
                model.setFont(checkedFonts);
                // 刷新价格
                if (
                        CommonUtils.calcTotalPrice(model, TextUtils.equals(sign_type, "personal") ? 1 : 0)
                ) {
                    tvGoodsPrice.setText(model.getShow_price());
                    tvGoodsOriginPrice.setText(model.getShow_origin_price());
                }

                return false;
            });
        } else {
            view.findViewById(R.id.ll_typefaces).setVisibility(View.GONE);
        }

        // 添加套餐列表
        if (model.getSeries_list() != null && model.getSeries_list().size() != 0) {
            List<String> showList = new ArrayList<>();
            for (Series series : model.getSeries_list()) {
                showList.add(series.getName());
            }
            MyAdapter adapter = new MyAdapter(showList);
            flowPackages.setAdapter(adapter);

            // Single choice: the selected set is replaced by the tapped position alone. Fonts
            // already chosen are kept when the package changes, and onClick compares their count
            // with the new amount for master orders.
            flowPackages.setOnTagClickListener((tagView, position, parent) -> {
                Set<Integer> selectPos = new HashSet<>();
                selectPos.add(position);
                adapter.setSelectedList(selectPos);

                model.setSeries(model.getSeries_list().get(position));
                // 刷新价格
                if (
                        CommonUtils.calcTotalPrice(model, TextUtils.equals(sign_type, "personal") ? 1 : 0)
                ) {
                    tvGoodsPrice.setText(model.getShow_price());
                    tvGoodsOriginPrice.setText(model.getShow_origin_price());
                }
                return false;
            });
        } else {
            view.findViewById(R.id.ll_packages).setVisibility(View.GONE);
        }

        // Limits the content box to seven lines.
        edInputContent.setMaxLines(7);
    }

    /**
     * Holds indices into font_list, oldest choice first. The font listener keeps it in step with
     * the checkStatus flags by appending on check and removing on uncheck.
     */
    List<Integer> selectFont = new ArrayList<>();

    /**
     * Inflates each label as an item_string_flow TextView. Positions in the adapter's pre-checked
     * list, set through setSelectedList, get the accent colour and background; all others get the
     * default style.
     */
    class MyAdapter extends TagAdapter {
        public MyAdapter(List<String> showList) {
            super(showList);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string_flow, parent, false);
            tv.setTextColor(getResources().getColor(R.color.smssdk_black));
            tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_10));

            tv.setText((String) getItem(position));
            if (getPreCheckedList().contains(position)) {
                tv.setTextColor(getResources().getColor(R.color.colorAccent));
                tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_accent_10));
            } else {
                tv.setTextColor(getResources().getColor(R.color.smssdk_black));
                tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_10));
            }

            return tv;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 展开contentView的直接父布局
        if (getDialog() != null) {
            View parent = ((View) getView().getParent());
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            BottomSheetBehavior<FrameLayout> behavior =
                    (BottomSheetBehavior<FrameLayout>) params.getBehavior();
            parent.setBackgroundColor(Color.TRANSPARENT);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
