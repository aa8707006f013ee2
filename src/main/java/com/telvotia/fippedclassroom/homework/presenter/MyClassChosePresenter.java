/*
 * Fetches the teacher's class and subject list for a class picking screen and passes it to
 * MyClassListActy. getClassList always posts to the teacher section path with the stored cookie;
 * only a teacher's reply is parsed, and any other role renders an empty list. Unlike the home
 * section presenter, it neither sums reminders nor updates a stored count.
 */
package com.telvotia.fippedclassroom.homework.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.ClassEntityPojo;
import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.activity.MyClassListActy;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyClassChosePresenter {
	private static final String TAG = "MyClassChosePresenter";
	/**
	 * Set once in the constructor; every callback and the context lookup go through it.
	 */
	MyClassListActy view;
	
	public MyClassChosePresenter(MyClassListActy view) {
		this.view = view;
	}

	/**
	 * 获取用户拥有班级列表
	 */
	public void getClassList() {

		// There is no role check here, unlike in HomeWorkSectionPresenterimpl; the role only
		// decides below whether the reply is parsed.
		String url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_teaSection;

		AbRequestParams params = new AbRequestParams();
		String cookie = new DBSharedPreferences(view.getContext()).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}

		final String finalUrl = url;
		AbHttpUtil.getInstance(view.getContext()).post(finalUrl, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// Parse errors are printed and passed to showError instead of renderSection, while
				// the progress indicator is still hidden.
				try {
					List<ClassEntitySection> sections = new ArrayList<>();
					// For a role where isTeacher is false, sections stays empty and an empty list
					// is rendered.
					if (UserRole.isTeacher(UserInfoDetail.getOwnRole())) {//老师
						parseJsonTeacher(content, sections);
					}
					view.renderSection(sections);
				} catch (Exception e) {
					e.printStackTrace();
					view.showError(e.toString());
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				view.showError(content);
			}

			@Override
			public void onFinish() {
				view.hiddenProgress();
			}

			@Override
			public void onStart() {
				super.onStart();
				view.showProgress();
			}
		});
	}

	/**
	 * 解析列表 超级管理员 ，老师
	 */
	private void parseJsonTeacher(String content, List<ClassEntitySection> sections) {
		ClassEntityPojo classEntityPojo = JSON.parseObject(content, ClassEntityPojo.class);
		Collection<ClassEntitySection> values;
		// A null parse result leaves sections empty, and the empty list is still rendered.
		if (classEntityPojo != null) {
			values = classEntityPojo.classSubjectList;
			for (ClassEntitySection c : values
					) {
				sections.add(c);
			}
		}
	}
}
