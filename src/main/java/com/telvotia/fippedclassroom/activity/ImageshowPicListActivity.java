/*
 * Shows the device's photo albums as a grid and opens the picker for the one tapped. onCreate
 * initialises ImageDao with the application context before initData reads the album list, so that
 * order has to hold. Each cell shows the album's first image as a cover, plus its name and count.
 * A tap passes the album's position under IMAGE_DETAIL_LIST to ImageChoicePicActivity, which looks
 * the album up again in the same DAO list.
 */
package com.telvotia.fippedclassroom.activity;

import com.telvotia.fippedclassroom.account.user.BaseActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ImageBaseAdater;
import com.telvotia.fippedclassroom.dao.ImageDao;
import com.telvotia.fippedclassroom.model.ImageBucket;

import java.util.List;

public class ImageshowPicListActivity extends BaseActivity
{
    /**
     * Extra key shared with ImageChoicePicActivity, which reads the same literal string.
     */
    public static final String IMAGE_DETAIL_LIST = "imageDetailList";
    private static final String TAG = ImageshowPicListActivity.class.getSimpleName();
    public List<ImageBucket> imagesBucketList;
    public ImageBucketAdapter adapter;
    public GridView buketsGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagebuket_layout);
        ImageDao.getHelper().init(getApplicationContext());
        initView();
        initData();
        initCtrl();
    }

    private void initView()
    {
        buketsGridView = (GridView) findViewById(R.id.buketsGridView);
    }

    public void initData()
    {
        imagesBucketList =ImageDao.getHelper().getImagesBucketList(false);
    }

    public void initCtrl()
    {
        adapter = new ImageBucketAdapter();
        // Clears before appending so the adapter holds only the current list.
        adapter.clearList();
        adapter.appendList(imagesBucketList);
        buketsGridView.setAdapter(adapter);
        buketsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // The grid position is also the album's index in imagesBucketList, and the picker
                // uses it to fetch the album again from ImageDao.
                bundle.putInt(IMAGE_DETAIL_LIST, position);
                openActivity(ImageChoicePicActivity.class, bundle);
            }
        });
    }

    public class ImageBucketAdapter extends ImageBaseAdater
    {
        @Override
        public View getXView(final int position, View converView, ViewGroup parent)
        {
            final ViewHolder mHolder;
            if (converView == null)
            {
                mHolder = new ViewHolder();
                converView = View.inflate(ImageshowPicListActivity.this, R.layout.imagebuket_item, null);
                mHolder.mImageView = (ImageView) converView.findViewById(R.id.ImageBuketHead);
                mHolder.mBuketName = (TextView) converView.findViewById(R.id.buketName);
                mHolder.mBuketCount = (TextView) converView.findViewById(R.id.buketCount);
                converView.setTag(mHolder);

            } else
            {
                mHolder = (ViewHolder) converView.getTag();
            }

            ImageBucket imageBucket = imagesBucketList.get(position);
            // Uses the first image as the cover, so every album must hold at least one item or
            // get(0) throws.
            String thumnailPath = imageBucket.bucket.get(0).thumbnailPath;
            String imagePath = imageBucket.bucket.get(0).path;

            // Tags the view with the full-size path before the display call, the same way the
            // picker's adapter does.
            mHolder.mImageView.setTag(imagePath);
            cache.displayBmp(mHolder.mImageView, thumnailPath, imagePath, callback);

            // Appends an empty string so the int count is passed as text rather than as a resource
            // id.
            mHolder.mBuketCount.setText(imageBucket.count + "");
            mHolder.mBuketName.setText(imageBucket.bucketName);
            return converView;
        }

        public class ViewHolder
        {
            public ImageView mImageView;
            public TextView mBuketName;
            public TextView mBuketCount;
        }
    }
}
