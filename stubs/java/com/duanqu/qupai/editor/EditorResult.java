// Stand-in for the Qupai video SDK's EditorResult: reads a recording's video path, cover and length
// from the result intent's extras "path", "thumbnail" and "duration".
package com.duanqu.qupai.editor;

import android.content.Intent;

public class EditorResult {
    private final Intent data;

    public EditorResult(Intent data) {
        this.data = data;
    }

    public String getPath() {
        return data.getStringExtra("path");
    }

    public String getThumbnail() {
        return data.getStringExtra("thumbnail");
    }

    public int getDuration() {
        return data.getIntExtra("duration", 0);
    }
}
