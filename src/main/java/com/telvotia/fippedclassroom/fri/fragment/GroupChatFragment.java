package com.telvotia.fippedclassroom.fri.fragment;

import android.support.v4.app.Fragment;

/**
 * 群聊
 *
 */
public class GroupChatFragment extends Fragment {
}
