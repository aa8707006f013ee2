/*
 * Hosts the province/city/district picker by setting the province_area layout as fragment content
 * of an AbActivity; it has no logic of its own.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;

/**
 * 选择省市区
 */
public class ProvinceAddress extends AbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.province_area);
    }
}
