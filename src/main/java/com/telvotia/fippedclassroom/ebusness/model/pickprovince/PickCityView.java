/*
 * Builds a three-wheel region picker from a raw text resource, parsed once into three parallel
 * lists in which index i is always the same province. Province and city wheel changes cascade
 * through updateCities and updateDistricts. These refill the wheels to the right and reset them to
 * their first entry, so each wheel's value stays a valid index into the lists. The button hands
 * the chosen province's full and short names, city and district to the listener, if one is set.
 */
package com.telvotia.fippedclassroom.ebusness.model.pickprovince;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.telvotia.fippedclassroom.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区: three wheels (province, city, district) over the region list in
 * res/raw/mall_regions.txt (one province a line: "full name|short name|city:district,district;...").
 * Turning a wheel refills the wheels to its right; "确定" reports the choice.
 */
public class PickCityView extends LinearLayout {

    /**
     * Parallel to cities and districts: cities.get(p) lists province p's cities, and
     * districts.get(p).get(c) holds city c's district names.
     */
    private final List<String[]> provinces = new ArrayList<>();   // {full name, short name}
    private final List<List<String>> cities = new ArrayList<>();
    private final List<List<String[]>> districts = new ArrayList<>();
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private OnSelecedResultLisenter onSelecedResultLisenter;

    public interface OnSelecedResultLisenter {
        void selecedResult(String provinceFullName, String province, String city, String district);
    }

    public PickCityView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The regions must be read before any wheel is filled, since fill and updateCities index
        // the lists.
        readRegions();
        LinearLayout wheels = new LinearLayout(context);
        provincePicker = addWheel(wheels);
        cityPicker = addWheel(wheels);
        districtPicker = addWheel(wheels);
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onSelecedResultLisenter != null) {
                    int p = provincePicker.getValue();
                    int c = cityPicker.getValue();
                    // Wheel values are positions: e.g. wheels at 2, 0, 3 give province 2's names,
                    // its first city and that city's fourth district.
                    onSelecedResultLisenter.selecedResult(provinces.get(p)[0], provinces.get(p)[1],
                            cities.get(p).get(c), districts.get(p).get(c)[districtPicker.getValue()]);
                }
            }
        });
        addView(ok, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i)[0];
        }
        fill(provincePicker, names);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts();
            }
        });
        // Fills the city and district wheels for the first province; setValue does not fire the
        // change listeners, so nothing else does this.
        updateCities();
    }

    public void setOnSelecedResultLisenter(OnSelecedResultLisenter onSelecedResultLisenter) {
        this.onSelecedResultLisenter = onSelecedResultLisenter;
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendants keeps the picker's text field from taking focus and opening the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives the three wheels equal shares of the row.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER;
        parent.addView(picker, params);
        return picker;
    }

    private void updateCities() {
        List<String> list = cities.get(provincePicker.getValue());
        fill(cityPicker, list.toArray(new String[list.size()]));
        // The city wheel was just reset to 0, so the district wheel must follow it.
        updateDistricts();
    }

    private void updateDistricts() {
        fill(districtPicker, districts.get(provincePicker.getValue()).get(cityPicker.getValue()));
    }

    private static void fill(NumberPicker picker, String[] values) {
        // the displayed values must never be shorter than the range, so the range shrinks first
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Goes back to the first entry, so the wheel's value is in range for the new list.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private void readRegions() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getResources().openRawResource(R.raw.mall_regions), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\|");
                // Lines with fewer than three fields, such as blank ones, are skipped and add no
                // province.
                if (parts.length < 3) {
                    continue;
                }
                List<String> cityNames = new ArrayList<>();
                List<String[]> districtNames = new ArrayList<>();
                for (String city : parts[2].split(";")) {
                    String[] cityParts = city.split(":");
                    cityNames.add(cityParts[0]);
                    // E.g. the city entry "A:a1,a2" adds city A, and districts {a1, a2} at the
                    // same index.
                    districtNames.add(cityParts[1].split(","));
                }
                provinces.add(new String[]{parts[0], parts[1]});
                cities.add(cityNames);
                districts.add(districtNames);
            }
            reader.close();
        } catch (IOException e) {
            // A read error leaves the lists holding the lines read so far.
            e.printStackTrace();
        }
    }
}
