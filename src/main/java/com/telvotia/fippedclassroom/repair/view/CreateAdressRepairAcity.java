/*
 * Small screen where the user types a repair address that is handed back to the caller. The caller
 * may prefill the field through the ADDRESS_REPAIR extra. Tapping the title-bar logo returns the
 * text under the same key with RESULT_OK and closes the screen.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

/**
 * 功能 :CreateAdress repair
 * <p>
 */
public class CreateAdressRepairAcity extends AbActivity {

    /**
     * The same key carries both the incoming prefill and the returned address that
     * AddRepairActyRactor reads.
     */
    public static final String ADDRESS_REPAIR = "adress_repair";


    @Bind(R.id.et_repair_adress)
    EditText etRepairAdress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.address_repair);
        ButterKnife.bind(CreateAdressRepairAcity.this);
        String adress_repair = getIntent().getStringExtra(ADDRESS_REPAIR);
        // A missing extra leaves the field empty.
        if (adress_repair != null) {
            etRepairAdress.setText(adress_repair);
        }

        WindowsUtil.initDisplayDefaultTitle(CreateAdressRepairAcity.this, R.string.add_newadress);
        getTitleBar().setLogoOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Even an empty field is returned, as "", with RESULT_OK. Leaving the screen
                // another way sets no result here.
                String str = etRepairAdress.getText().toString();
                Intent intent = new Intent();
                intent.putExtra(ADDRESS_REPAIR, "" + str);
                CreateAdressRepairAcity.this.setResult(RESULT_OK, intent);
                finish();

            }

        });
    }
}
