/*
 * Reuses StatsCouserPopAdapter unchanged, passing the context and string list to its constructor.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import java.util.List;

public class TimeViewPopAdapter extends StatsCouserPopAdapter {

    public TimeViewPopAdapter(Context context,List<String> mData) {
        super(context,mData);
    }


}
