package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;

/**
 * 九宫格 of a post's files (pictures and videos), laid out as BoxGridLayout does; a tap tells the
 * listener the file's position and type (0 picture, 1 video).
 */
public class BoxGridWeiboLayout extends BoxGridLayout {
	private OnItemClickListerner onItemClickListerner;

	public interface OnItemClickListerner {
		void onItemClick(View view, int position, int type);
	}

	public BoxGridWeiboLayout(Context context) {
		super(context);
	}

	public BoxGridWeiboLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListerner(OnItemClickListerner listener) {
		this.onItemClickListerner = listener;
	}

	@Override
	protected void onChildClick(View view, int position) {
		if (onItemClickListerner != null) {
			onItemClickListerner.onItemClick(view, position, ((WeiboFileEntity) adapter.getItem(position)).type);
		}
	}
}
