/*
 * Empty AbActivity subclass; it adds no behaviour beyond what AbActivity supplies.
 */
package com.telvotia.fippedclassroom.vote.view;

import com.ab.activity.AbActivity;

public class VideoRecordingActivity extends AbActivity {
}
