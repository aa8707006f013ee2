/*
 * Reuses all of ExprenceIntroFragment's behaviour and supplies only a different layout through
 * getLayoutView.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import com.telvotia.fippedclassroom.R;

/**
 * 抵用券介绍
 */

public class VoucherInfoFragment extends ExprenceIntroFragment {
    @Override
    public int getLayoutView() {
        return R.layout.conuponintro;
    }
}
