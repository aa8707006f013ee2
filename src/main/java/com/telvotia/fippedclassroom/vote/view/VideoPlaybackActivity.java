/*
 * Activity shell whose static FileNameArg names the intent extra key under which a file name is
 * passed.
 */
package com.telvotia.fippedclassroom.vote.view;

import android.app.Activity;

public class VideoPlaybackActivity  extends Activity{

    public static String FileNameArg = "arg_filename";
}
