/*
 * Base adapter for grids of local pictures. Subclasses build rows in getXView and call
 * cache.displayBmp to fill each ImageView. BitmapCache checks a shared memory cache and otherwise
 * decodes off the main thread: the thumbnail first, else the source downsampled to about 256 px.
 * It stores the bitmap and hands it back on the main thread through callback. The callback sets
 * the bitmap only if the view's tag still equals the source path, so a subclass must tag each
 * ImageView with its source path before calling displayBmp.
 */
package com.telvotia.fippedclassroom.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片网格的基类：子类实现 getXView；cache 在后台解码缩略图（无缩略图时按比例缩小原图），
 * 解码完成后通过 callback 设置到仍然对应该图片路径的 ImageView 上。
 */
public abstract class ImageBaseAdater extends BaseAdapter {

	protected List<Object> list = new ArrayList<Object>();
	protected onBtListener listener = new onBtListener() {
		@Override
		public void onCountChanged() {
		}
	};
	protected BitmapCache cache = new BitmapCache();
	protected ImageCallback callback = new ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, String sourcePath) {
			// A recycled view may have been given another picture while this one was decoding. The
			// tag check drops stale results.
			if (imageView != null && bitmap != null && sourcePath != null && sourcePath.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};

	public abstract View getXView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getXView(position, convertView, parent);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null is ignored, but the grid is still refreshed.
	 */
	public void appendList(List<?> items) {
		if (items != null) {
			list.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void clearList() {
		list.clear();
		notifyDataSetChanged();
	}

	public void setOnBtListener(onBtListener listener) {
		this.listener = listener;
	}

	public interface onBtListener {
		void onCountChanged();
	}

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, String sourcePath);
	}

	public static class BitmapCache {
		/**
		 * Static, so all adapters share one cache sized at 1/16 of the heap limit. Entries are
		 * weighed by bytes: a 256x256 ARGB_8888 bitmap counts 256*4*256 = 262,144.
		 */
		private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
				(int) (Runtime.getRuntime().maxMemory() / 16)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		/**
		 * Two shared worker threads for all adapters, so at most two decodes run at once.
		 */
		private static final ExecutorService executor = Executors.newFixedThreadPool(2);
		private final Handler handler = new Handler(Looper.getMainLooper());

		public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath, final ImageCallback callback) {
			if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
				return;
			}
			// Cached under the thumbnail path when there is one, otherwise under the source path.
			final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
			Bitmap cached = memory.get(key);
			if (cached != null) {
				// A cache hit calls the callback at once on the calling thread, and the tag check
				// still applies.
				callback.imageLoad(iv, cached, sourcePath);
				return;
			}
			// Clears the old picture so a recycled view shows blank while decoding.
			iv.setImageBitmap(null);
			executor.execute(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = null;
					if (!TextUtils.isEmpty(thumbPath)) {
						bitmap = BitmapFactory.decodeFile(thumbPath);
					}
					if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
						bitmap = decodeSampled(sourcePath, 256);
					}
					if (bitmap == null) {
						// If both decodes fail, nothing is cached and the view stays blank.
						return;
					}
					memory.put(key, bitmap);
					final Bitmap result = bitmap;
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoad(iv, result, sourcePath);
						}
					});
				}
			});
		}

		private static Bitmap decodeSampled(String path, int reqSize) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int sample = 1;
			// Doubles the sample while both halved sides stay at reqSize or more. For 4000x3000
			// and 256: sample 2, then 4, then 8; at 8 the test 4000/16=250 fails, so it decodes at
			// 500x375.
			while (opts.outWidth / (sample * 2) >= reqSize && opts.outHeight / (sample * 2) >= reqSize) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, opts);
		}
	}
}
