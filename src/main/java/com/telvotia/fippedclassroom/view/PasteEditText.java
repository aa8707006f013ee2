/*
 * Handles only the paste menu action, replacing the current selection with the first clipboard
 * item converted to text; every other action goes to EditText.
 */
package com.telvotia.fippedclassroom.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that pastes the clipboard as plain text, so formatting copied from elsewhere does
 * not end up in a comment.
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                // min and max order the two ends because the selection start can lie after its end
                // when text is selected backwards, and toString drops any spans from the coerced
                // text.
                getText().replace(Math.min(getSelectionStart(), getSelectionEnd()), Math.max(getSelectionStart(), getSelectionEnd()), text.toString());
            }
            // Returns true even when the clipboard is empty, so the default paste never runs.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
