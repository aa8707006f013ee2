/*
 * Edits a vertical run of EditText blocks and images inside a ScrollView. A focus listener on
 * every block keeps lastFocusEdit pointing at the last block focused. insertImage uses that block
 * as the insert point, adding the image and then a new empty block after it. Each image stores its
 * remote URL as its view tag, which getHtml reads back while walking the blocks in order.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 图文混排的编辑框：文字段与图片依次排列，getHtml 把它们拼成 HTML（图片用上传后的地址）
 */
public class RichTextEditor extends ScrollView {

	private LinearLayout allLayout;
	/**
	 * Starts as the first block, then moves to each block that gains focus or that insertImage
	 * creates.
	 */
	private EditText lastFocusEdit;

	public RichTextEditor(Context context) {
		this(context, null);
	}

	public RichTextEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		allLayout = new LinearLayout(context);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		lastFocusEdit = createEditText("请输入内容");
		allLayout.addView(lastFocusEdit);
	}

	private EditText createEditText(String hint) {
		final EditText editText = new EditText(getContext());
		editText.setHint(hint);
		editText.setBackgroundResource(android.R.color.transparent);
		editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					lastFocusEdit = editText;
				}
			}
		});
		return editText;
	}

	/**
	 * 在光标所在的文字段后插入图片，图片后再接一个文字段
	 * @param localPath 本地图片，用来显示
	 * @param remoteUrl 上传后的地址，写进 HTML
	 */
	public void insertImage(String localPath, String remoteUrl) {
		ImageView imageView = new ImageView(getContext());
		imageView.setAdjustViewBounds(true);
		imageView.setTag(remoteUrl);
		// Before the first layout the width is 0, so 720 px is used as the target width.
		Bitmap bitmap = decode(localPath, getWidth() > 0 ? getWidth() : 720);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		int index = allLayout.indexOfChild(lastFocusEdit) + 1;
		allLayout.addView(imageView, index);
		EditText next = createEditText("");
		allLayout.addView(next, index + 1);
		next.requestFocus();
		lastFocusEdit = next;
	}

	private Bitmap decode(String path, int reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample size while the halved width still reaches reqWidth. A 3000 px image
		// at 720 goes to 2, then 4, and stops because 3000/8 = 375 < 720, so it decodes 750 px
		// wide.
		while (options.outWidth / (sample * 2) >= reqWidth) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * @return 文字（每行后加 &lt;br&gt;）和图片（&lt;img&gt;）依次拼成的 HTML
	 */
	public String getHtml() {
		StringBuilder html = new StringBuilder();
		for (int i = 0; i < allLayout.getChildCount(); i++) {
			View child = allLayout.getChildAt(i);
			if (child instanceof EditText) {
				String text = ((EditText) child).getText().toString();
				if (text.length() > 0) {
					// split drops trailing empty strings, so "a\n\n" yields only "a<br>"; each
					// line is HTML-escaped before its <br>.
					for (String line : text.split("\n")) {
						html.append(Html.escapeHtml(line)).append("<br>");
					}
				}
			} else if (child instanceof ImageView && child.getTag() != null) {
				// Images whose tag is null are left out of the HTML.
				html.append("<img src=\"").append(child.getTag()).append("\"/><br>");
			}
		}
		return html.toString();
	}
}
