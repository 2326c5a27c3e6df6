/*
 * Shows one drawable as a full-screen, centre-cropped image, with the resource id carried in the
 * fragment's argument Bundle.
 */
package com.dranerix.cjb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页：一张全屏图片
 */
public class SplashFragment extends Fragment {

    private static final String IMAGE = "image";

    public SplashFragment() {
    }

    /**
     * Stores the id in the arguments rather than in a field, because the platform restores
     * arguments when it recreates the fragment through the no-arg constructor.
     */
    public SplashFragment(int imageRes) {
        Bundle args = new Bundle();
        args.putInt(IMAGE, imageRes);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(getArguments().getInt(IMAGE));
        return imageView;
    }
}
