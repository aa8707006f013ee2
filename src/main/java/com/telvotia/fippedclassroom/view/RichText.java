/*
 * Parses its string with Html.fromHtml, treating null as empty, and sets LinkMovementMethod so
 * links in the text respond to taps.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows HTML content (bold, links, line breaks...).
 */
public class RichText extends TextView {

	public RichText(Context context) {
		super(context);
	}

	public RichText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRichText(String text) {
		setText(Html.fromHtml(text == null ? "" : text));
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
