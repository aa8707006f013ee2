/*
 * Picks contacts either for a new group or to add to an existing one. The "groupId" extra decides
 * which. Ids passed in "newmembers" are shown ticked and locked, and the ids the user ticks are
 * collected in checkedIds. On OK the new ids go either to the group-name screen or back to the
 * caller as a result.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvotia.fippedclassroom.model.User;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 选择群成员。不带 groupId 时为建群：选好后去填群名称；
 * 带 groupId 时为加人：已在群里的（"newmembers"）勾上且不能取消，选好后把新选的 id 以 "newmembers" 返回。
 */
public class GroupPickContactsActivity extends BasePickContactsActivity {
    private String groupId;
    /** 已在群里的成员 id */
    private Set<String> existMembers = new HashSet<String>();
    /**
     * Only the ids ticked in this screen; the existing members are never added here, so save
     * returns only new ones.
     */
    private Set<String> checkedIds = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate because the base class draws rows, and calls
        // isFixed, during that call.
        groupId = getIntent().getStringExtra("groupId");
        String[] members = getIntent().getStringArrayExtra("newmembers");
        if (members != null) {
            existMembers.addAll(Arrays.asList(members));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPickTitle() {
        return "选择联系人";
    }

    @Override
    protected boolean isChecked(User user) {
        return checkedIds.contains(user.getId());
    }

    @Override
    protected boolean isFixed(User user) {
        return existMembers.contains(user.getId());
    }

    @Override
    protected void toggle(User user) {
        // remove returns false when the id was absent. So a first click adds the id and a second
        // click removes it.
        if (!checkedIds.remove(user.getId())) {
            checkedIds.add(user.getId());
        }
    }

    @Override
    protected void save() {
        // With nothing ticked, a toast is shown and the screen stays open.
        if (checkedIds.isEmpty()) {
            showToast("请选择联系人");
            return;
        }
        String[] newmembers = checkedIds.toArray(new String[checkedIds.size()]);
        if (TextUtils.isEmpty(groupId)) {
            // 建群：接着设置群名称
            Intent intent = new Intent(this, GroupChatSetNameActivity.class);
            intent.putExtra("newmembers", newmembers);
            startActivity(intent);
        } else {
            // Adding to an existing group: the caller receives the new ids as a String[] under
            // "newmembers". Both branches then finish this screen.
            setResult(RESULT_OK, new Intent().putExtra("newmembers", newmembers));
        }
        finish();
    }
}
