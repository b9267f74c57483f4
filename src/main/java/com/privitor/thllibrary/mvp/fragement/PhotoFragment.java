/*
 * Full-screen zoomable image page: newInstance stores an image URL in the fragment arguments, and
 * onCreateView builds a PhotoView and loads that URL into it with Glide.
 */
package com.privitor.thllibrary.mvp.fragement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoFragment extends Fragment {

    private PhotoView mPhotoView;

    public static final String TAG_IMG_URL = "tag_img_url";

    /**
     * The framework keeps arguments when it recreates the fragment, so the URL survives. A
     * fragment created without this method has null arguments, and onCreateView would fail at
     * getArguments.
     */
    public static PhotoFragment newInstance(String imgUrl) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_IMG_URL, imgUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view is built in code and sized to match its parent, so no layout resource is
        // involved.
        mPhotoView = new PhotoView(getContext());

        mPhotoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mPhotoView.setScaleType(ImageView.ScaleType.CENTER);


        //长按事件
        mPhotoView.setOnLongClickListener(view -> {
            Log.d("=========", "长按--onLongClick");
            return true;
        });

        //单击事件
        mPhotoView.setOnPhotoTapListener((view, x, y) -> Log.d("=========", "单击--onPhotoTap"));

        String url = getArguments().getString(TAG_IMG_URL);
        Glide.with(getContext()).load(url).fitCenter().into(mPhotoView);
        return mPhotoView;
    }
}
