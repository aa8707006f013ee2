/*
 * Empty fragment with no views or behavior of its own.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.support.v4.app.Fragment;

public class NewAllContactFragment extends Fragment {
}
