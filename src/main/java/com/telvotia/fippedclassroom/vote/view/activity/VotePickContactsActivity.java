/*
 * The base contacts picker drives the screen and calls isChecked, toggle and save; this class
 * answers all three from one set of usernames.
 */
package com.telvotia.fippedclassroom.vote.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telvotia.fippedclassroom.groupchat.activity.BasePickContactsActivity;
import com.telvotia.fippedclassroom.model.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 选择候选人：从联系人里勾选，已选的（"exitingMembers"，用户名）先勾上，
 * 确定后把勾选的用户名以 "newmembers" 返回。
 */
public class VotePickContactsActivity extends BasePickContactsActivity {
    /**
     * Insertion order is kept, so the returned array lists names in the order they were preset or
     * checked, each name once.
     */
    private Set<String> checkedNames = new LinkedHashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled before super.onCreate, so the set is ready for any isChecked call made while the
        // base screen builds.
        ArrayList<String> exiting = getIntent().getStringArrayListExtra("exitingMembers");
        if (exiting != null) {
            checkedNames.addAll(exiting);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPickTitle() {
        return "选择候选人";
    }

    @Override
    protected boolean isChecked(User user) {
        return checkedNames.contains(user.getUsername());
    }

    @Override
    protected void toggle(User user) {
        // remove returns false when the name was absent, so this one call both unchecks and
        // checks.
        if (!checkedNames.remove(user.getUsername())) {
            checkedNames.add(user.getUsername());
        }
    }

    @Override
    protected void save() {
        // With nothing checked the screen stays open with a hint and sets no result.
        if (checkedNames.isEmpty()) {
            showToast("请选择候选人");
            return;
        }
        String[] newmembers = checkedNames.toArray(new String[checkedNames.size()]);
        setResult(RESULT_OK, new Intent().putExtra("newmembers", newmembers));
        finish();
    }
}
