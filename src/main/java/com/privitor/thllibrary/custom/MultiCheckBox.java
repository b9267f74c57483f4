/*
 * A check box drawn as an icon above or beside a label, inflated from a layout, whose text, text
 * color and image all change with the checked state. Its styled attributes are read once into
 * fields, the views are inflated, and every later change (check state, text, image URLs) goes
 * through applyTint, which rebuilds the whole look from those fields. The views must exist before
 * applyTint runs, which is why initAttrs calls initLayout first. When loaded from a URL, the image
 * comes through Glide.
 */
package com.privitor.thllibrary.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.privitor.thllibrary.R;

public class MultiCheckBox extends FrameLayout implements Checkable {

    /**
     * Only setChecked writes this, and it calls applyTint whenever the value changes.
     */
    private boolean mChecked = false;

    protected Context mContext;

    private int defaultColor, checkedColor, imageRes, checkImageRes;

    private String defaultText,checkedText,imgUrl,checkedImgUrl;

    private float imageSize,fontSize;

    private ImageView mCheckIcon;

    private TextView mCheckText;

    public MultiCheckBox(Context context) {
        this(context, null);
    }

    /**
     * Makes the checked text equal to the unchecked text, so the label no longer changes on check.
     * An empty string leaves checkedText empty, and then applyTint does not touch the label.
     */
    public void setText(String defaultText){
        this.defaultText = defaultText;
        this.checkedText = defaultText;
        applyTint();
    }

    /**
     * A non-empty URL takes precedence over imageRes in the unchecked state. Like the other
     * setters, it redraws at once.
     */
    public void setImage(String imgUrl) {
        this.imgUrl = imgUrl;
        applyTint();
    }

    public void setCheckedImage(String checkedImgUrl) {
        this.checkedImgUrl = checkedImgUrl;
        applyTint();
    }

    /**
     * With attrs null, as from the one-argument constructor, every value falls back to its default
     * below.
     */
    public MultiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs, 0, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiCheckBox,
                defStyleAttr, defStyleRes);

        defaultColor = a.getColor(R.styleable.MultiCheckBox_defaultColor, Color.GRAY);

        // Defaults to defaultColor, so without this attribute both states share one color.
        checkedColor = a.getColor(R.styleable.MultiCheckBox_checkedColor, defaultColor);

        // -1 marks "no resource given"; imageRes and checkImageRes are tested against it before
        // loading.
        imageRes = a.getResourceId(R.styleable.MultiCheckBox_imageRes, -1);

        checkImageRes = a.getResourceId(R.styleable.MultiCheckBox_checkedImageRes, -1);

        defaultText = a.getString(R.styleable.MultiCheckBox_textRes);

        checkedText = a.getString(R.styleable.MultiCheckBox_checkedTextRes);

        // Stored as a float but read as whole pixels. It is -1 when the attribute is absent, which
        // initLayout tests for.
        imageSize = a.getDimensionPixelSize(R.styleable.MultiCheckBox_imageSize, -1);

        fontSize = a.getDimensionPixelSize(R.styleable.MultiCheckBox_fontSize, -1);

        a.recycle();

        initLayout(context);

        // Lets the inflated children draw beyond this frame's bounds.
        setClipChildren(false);
        applyTint();
    }

    private void initLayout(Context context) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_check_button, this, true);

        mCheckIcon = findViewById(R.id.check_item_image);

        mCheckText = findViewById(R.id.check_item_text);

        // Shows the unchecked image before applyTint runs, so the view has a drawable even if no
        // URL is set.
        mCheckIcon.setImageDrawable(imageRes != -1 ? ContextCompat.getDrawable(mContext,imageRes) : null);

        mCheckText.setText(defaultText);

        if(fontSize != -1){
            // fontSize was read as pixels, so it is applied as pixels.
            mCheckText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }

        // Width and height both get the same size, so the icon is square, for example 48 px by 48
        // px.
        if(imageSize != -1){
            ViewGroup.LayoutParams layoutParams = mCheckIcon.getLayoutParams();

            layoutParams.width = (int) imageSize;

            layoutParams.height = (int) imageSize;

            mCheckIcon.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early keeps a repeated call with the same value from reloading images through
        // Glide.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;

        applyTint();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * The image is chosen in this order. When checked: checkedImgUrl first, then checkImageRes,
     * and otherwise the current drawable is kept and tinted with checkedColor. When unchecked:
     * imgUrl first, otherwise imageRes (or no image), tinted with defaultColor.
     */
    public void applyTint(){
        // When checkedText is empty, the label keeps whatever text it already has, such as the
        // defaultText set in initLayout.
        if(!TextUtils.isEmpty(checkedText))
            mCheckText.setText(mChecked ? checkedText : defaultText);
        mCheckText.setTextColor(mChecked ? checkedColor : defaultColor);

        if(mChecked) {
            if(!TextUtils.isEmpty(checkedImgUrl)){
                Glide.with(mCheckIcon).load(checkedImgUrl).into(mCheckIcon);
                mCheckIcon.setColorFilter(0);
            }else{
                if(checkImageRes != -1){
                    mCheckIcon.setImageDrawable(ContextCompat.getDrawable(mContext,checkImageRes));
                    // The checked image is shown untinted, so the unchecked state's filter is cleared.
                    mCheckIcon.setColorFilter(0);
                }else{
                    // The drawable is left as it was, so the unchecked image is shown again,
                    // tinted with the checked color.
                    mCheckIcon.setColorFilter(mChecked ? checkedColor : defaultColor);
                }
            }
        } else {
            if(!TextUtils.isEmpty(imgUrl)){
                Glide.with(mCheckIcon).load(imgUrl).into(mCheckIcon);
                mCheckIcon.setColorFilter(0);
            }else{
                mCheckIcon.setImageDrawable(imageRes != -1 ? ContextCompat.getDrawable(mContext,imageRes) : null);
                mCheckIcon.setColorFilter(mChecked ? checkedColor : defaultColor);
            }
        }
    }

}
