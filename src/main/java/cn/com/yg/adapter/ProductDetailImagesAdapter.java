/*
 * Feeds a ViewPager with product images, one page per PropertyProductUrl, and loads each page's
 * Url with Glide. Pages are built in instantiateItem and taken off the pager in destroyItem. The
 * page view itself is the key, which is what isViewFromObject checks.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.com.yg.R;
import cn.com.yg.activity.ProductImagesActivity;
import cn.com.yg.bean.PropertyProductUrl;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * @中品详情图片轮播adapter
 */
public class ProductDetailImagesAdapter extends PagerAdapter {

    private ArrayList<PropertyProductUrl> propertyProductUrls;
    private LayoutInflater inflater;
    private Context mContext;
    private String productName = "";

    public ProductDetailImagesAdapter(Context context, String productName, ArrayList<PropertyProductUrl> propertyProductUrl) {
        this.propertyProductUrls = propertyProductUrl;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.productName = productName;
    }

    @Override
    public int getCount() {
        // The count is read from the list given to the constructor, so it follows whatever that
        // list holds when the pager asks.
        int size=propertyProductUrls.size();
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is matched by identity with the view that instantiateItem returned for it.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Each page inflates a new view, tagged with its position. A tap opens ProductImagesActivity
     * with the product name, the tapped index and the full URL list.
     */
    @Override
    public View instantiateItem(View container, final int position) {


        // The layout is inflated without a parent and added to the container only after its image
        // and click handler are set.
        View view = inflater.inflate(R.layout.product_new_picture_item, null);
        view.setTag(position);

        ImageView imageView1 = (ImageView) view
                .findViewById(R.id.product_new_picture_item);

        Glide.with(mContext)
                .load(propertyProductUrls.get(position).Url).into(imageView1);

        imageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductImagesActivity.class);
                intent.putExtra("productName", productName);
                // position is the page's index in propertyProductUrls, so the image screen can
                // open at the tapped picture within the same list.
                intent.putExtra("position", position);
                intent.putParcelableArrayListExtra("images", propertyProductUrls);
                mContext.startActivity(intent);
            }
        });

        ((ViewPager) container).addView(view);
        return view;
    }
}
