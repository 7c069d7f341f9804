/*
 * Builds one ImageView per url when the pager asks for a page and removes it when the page is
 * destroyed. The view itself serves as the page's key.
 */
package com.lanmevel.doctorcancer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmevel.doctorcancer.utils.ImageLoaderUtil;

import java.util.List;

/**
 * One page a url, showing its image.
 */
public class PhotoViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;

    public PhotoViewPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The image is loaded by ImageLoaderUtil into the new view.
        ImageLoaderUtil.loadImage(urls.get(position), imageView);
        // The view fills the pager. Returning it as the key is what lets isViewFromObject compare
        // by identity.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
