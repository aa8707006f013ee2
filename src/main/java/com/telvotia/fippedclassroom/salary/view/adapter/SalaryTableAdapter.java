/*
 * Builds a salary table in which each SalaryListInner becomes one row with a sequence number, the
 * user name and a nested GridView of that user's Money entries. getXView reuses row views through
 * a ViewHolder tag, but on every bind it creates a new SalaryTableGridAdapter for the grid and
 * fills it with that entry's list. The ischosen flag starts false and is only stored and exposed
 * through its accessors here.
 */
package com.telvotia.fippedclassroom.salary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.salary.model.Money;
import com.telvotia.fippedclassroom.salary.model.SalaryListInner;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryTableGridAdapter;

import java.util.List;

public class SalaryTableAdapter extends FLBaseAdapter<SalaryListInner>  {
    public Context context;
    private LayoutInflater inflater;
    private boolean ischosen;

    public boolean ischosen() {
        return ischosen;
    }

    public void setIschosen(boolean ischosen) {
        this.ischosen = ischosen;
    }

    public SalaryTableAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ischosen = false;
    }



    @Override
    public View getXView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.salary_table_item,null);
            holder.gv_salary = ((GridView) view.findViewById(R.id.gv_salary));
            holder.tv_listNum = ((TextView) view.findViewById(R.id.tv_listNum));
            holder.tv_userName = ((TextView) view.findViewById(R.id.tv_userName));
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        SalaryListInner pojo = getItem(position);
        // Numbering counts from 1 and is followed by the enumeration mark, so position 2 shows 3、.
        holder.tv_listNum.setText((position+1)+"、");
        holder.tv_userName.setText(pojo.userName);
        List<Money> salaryDetailEntities = pojo.getAcList();
        SalaryTableGridAdapter adapter = new SalaryTableGridAdapter(getContext());
        holder.gv_salary.setAdapter(adapter);
        // The grid is set non-clickable, not pressed and disabled, so it does not react to touches
        // as a widget of its own.
        holder.gv_salary.setClickable(false);
        holder.gv_salary.setPressed(false);
        holder.gv_salary.setEnabled(false);
        adapter.reFreshItem(salaryDetailEntities);
        return view;
    }

    static  class ViewHolder{
        GridView gv_salary;
        TextView tv_listNum;
        TextView tv_userName;
    }
}
