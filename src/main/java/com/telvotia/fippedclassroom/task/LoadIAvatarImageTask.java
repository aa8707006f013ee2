/*
 * Loads a file for an image view off the main thread. doInBackground passes the first parameter
 * and the cache directory to ImageUtil.getImageUri, and onPostExecute, back on the main thread,
 * shows the resulting file in the view.
 */
package com.telvotia.fippedclassroom.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.telvotia.fippedclassroom.utils.ImageUtil;

import java.io.File;

public class LoadIAvatarImageTask extends AsyncTask<String, Integer,File> {


    private ImageView mImageView;
    private File cache;

    public LoadIAvatarImageTask(ImageView imageView, File cache) {
        mImageView = imageView;
        this.cache = cache;
    }

    @Override

    protected File doInBackground(String... params) {
        File file = ImageUtil.getImageUri(params[0],cache);
        Log.d("doInBackgrounds","file");
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        // A null file from the lookup, or a missing view, leaves the view unchanged.
        if(file!=null && mImageView != null) {
            mImageView.setImageURI(Uri.fromFile(file));
            Log.d("Load_Image",Uri.fromFile(file).toString());
            super.onPostExecute(file);
        }
    }
}
