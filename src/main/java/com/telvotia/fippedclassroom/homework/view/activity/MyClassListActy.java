/*
 * Lets the user tick classes, each paired with a subject, and returns the ticks to the calling
 * screen when the title bar's logo is tapped. A presenter fetches the class list and calls back
 * into renderSection, showError, showProgress and hiddenProgress. renderSection pre-ticks the
 * entries whose classId|subjectId key appears in the comma-separated Subject_classIds extra.
 * Tapping a row flips its iChecked flag, and the adapter redraws the checkbox image from that
 * flag. The result carries three comma-separated strings built from the ticked rows: class ids,
 * classId|subjectId pairs and subject ids.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.homework.presenter.MyClassChosePresenter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.Arrays;
import java.util.List;

public class MyClassListActy extends AbActivity {
  /**
   * Result extra keys. Subject_classIds is used both for the incoming pre-selection and for the
   * outgoing pairs, so a returned value has the form this screen reads back in.
   */
  public static final String CHECKED_LIST = "checked_classid_list";
  public static final String SUBJECTIDS = "subjectids";
  public static final String Subject_classIds = "classIds_subjectids";
  @Bind(R.id.mListView)
  ListView mListView;
  @Bind(R.id.progressLayout)
  ProgressLayout progressLayout;
  MyClassChosePresenter mMyClassChosePresenter;


  MyClassSectionAdapter myClassSectionAdapter;
  List<String> stringArrayExtra;
  private Context context;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setAbContentView(R.layout.myclass_list_acty);
    ButterKnife.bind(this);
    context = this;
    String stringExtra = this.getIntent().getStringExtra(Subject_classIds);
    if (stringExtra != null) {
      // split drops trailing empty strings, so a returned value such as 7|3,8|4, becomes the two
      // keys 7|3 and 8|4.
      stringArrayExtra = Arrays.asList(stringExtra.split(","));
    }
    WindowsUtil.initDisplayDefaultTitle(this, "选择发布班级");

    this.getTitleBar().setLogoOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // All three strings are built from the same iChecked flags in list order, so their entries
        // line up with each other.
        setResult(RESULT_OK, new Intent().putExtra(CHECKED_LIST, myClassSectionAdapter
                .getSelecttedClassids()).putExtra(Subject_classIds, myClassSectionAdapter
                .getSelecttedClassSubject()).putExtra(SUBJECTIDS, myClassSectionAdapter.getSeletecdSubjectId()));
        finish();
      }
    });

    // The adapter is created before getClassList is called, since renderSection writes into it.
    myClassSectionAdapter = new MyClassSectionAdapter(this);
    mListView.setAdapter(myClassSectionAdapter);
    mMyClassChosePresenter = new MyClassChosePresenter(this);
    mMyClassChosePresenter.getClassList();


    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's flag is toggled in place, and notifyDataSetChanged makes getXView redraw the
        // checkbox from it.
        myClassSectionAdapter.getItem(position).iChecked = !myClassSectionAdapter.getItem(position).iChecked;
        myClassSectionAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  public Context getContext() {
    return context;
  }

  public void renderSection(List<ClassEntitySection> classEntityList) {
    // With a null or empty list, or no pre-selection, no flags are set, but the adapter still
    // receives the list.
    if (classEntityList != null && classEntityList.size() > 0) {
      if (stringArrayExtra != null && stringArrayExtra.size() > 0) {
      for (ClassEntitySection classEntity : classEntityList) {
        // For classId 7 and subjectId 3 the key is 7|3, the same form getSelecttedClassSubject
        // writes.
        if (stringArrayExtra.contains(classEntity.classId + "|" + classEntity.subjectId)) {
          classEntity.iChecked = true;
        }
      }
      }
    }
    myClassSectionAdapter.reFreshItem(classEntityList);
  }




  public void showError(String str) {
    progressLayout.showError(str, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry repeats the presenter's class list request.
        mMyClassChosePresenter.getClassList();

      }
    });
  }

  public void showProgress() {
    progressLayout.showLoading();
  }

  public void hiddenProgress() {
    // Clears any progress dialog as well as switching the layout to the content view.
    removeProgressDialog();
    progressLayout.showContent();
  }


  private class MyClassSectionAdapter extends FLBaseAdapter<ClassEntitySection> {

    public MyClassSectionAdapter(Context context) {
      super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.myclassselect_listitem, parent, false);
        holder = new ViewHolder(convertView);
        holder.ivCheckbg = (ImageView) convertView.findViewById(R.id.iv_checkbg);
        holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_className);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();

      }
      ClassEntitySection classEntity = getItem(position);
      // Rows are recycled, so the image is set on every call from the current flag instead of only
      // when the row is created.
      holder.ivCheckbg.setImageResource(classEntity.iChecked ? R.drawable.checkbox_checked : R.drawable
              .checkbox_normal);
      holder.tvClassName.setText(classEntity.className + "(" + classEntity.subjectName + ")");
      return convertView;
    }

    public String getSelecttedClassids() {
      StringBuilder stringBuilder = new StringBuilder();
      List<ClassEntitySection> dataList = getList();
      for (ClassEntitySection classEntity : dataList) {
        if (classEntity.iChecked) {
          // Each ticked entry adds its value followed by a comma, so ticking classes 7 and 8 gives
          // "7,8," with a trailing comma, and ticking none gives an empty string.
          stringBuilder.append(classEntity.classId + ",");
        }
      }
      return stringBuilder.toString();
    }

    public String getSelecttedClassSubject() {
      StringBuilder stringBuilder = new StringBuilder();
      List<ClassEntitySection> dataList = getList();
      for (ClassEntitySection classEntity : dataList) {
        if (classEntity.iChecked) {
          stringBuilder.append(classEntity.classId + "|" + classEntity.subjectId + ",");
        }
      }
      return stringBuilder.toString();
    }

    public String getSeletecdSubjectId() {
      StringBuilder stringBuilder = new StringBuilder();
      List<ClassEntitySection> dataList = getList();
      for (ClassEntitySection classEntity : dataList) {
        if (classEntity.iChecked) {
          stringBuilder.append(classEntity.subjectId + ",");
        }
      }
      return stringBuilder.toString();
    }


  }

   static class ViewHolder {
    @Bind(R.id.iv_checkbg)
    ImageView ivCheckbg;
    @Bind(R.id.tv_className)
    TextView tvClassName;
    ViewHolder(View view){
      ButterKnife.bind(this,view);
    }
  }
}
