/*
 * Lets the user tick contacts in a list sorted by header letter, with a letter header above the
 * first row of each letter. It shows the cached contact list and hands every ticked/fixed/save
 * decision to a subclass through isChecked, isFixed, toggle and save. The subclass's state must be
 * ready before super.onCreate runs. That call sets the title through getPickTitle and builds the
 * adapter, and the adapter calls isFixed and isChecked while drawing rows. A row click goes
 * through isFixed, then toggle, then notifyDataSetChanged, and the adapter re-reads every check
 * state from the subclass.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 从联系人里勾选（按索引字母排序，每个字母的第一项显示字母）；点一行勾上或取消，右上角“确定”交给 save()。
 */
public abstract class BasePickContactsActivity extends AbActivity {
    /**
     * The adapter holds this same list object, so the click handler's contacts.get(position) and
     * the adapter's row at that position are always the same user.
     */
    private List<User> contacts = new ArrayList<User>();
    private PickContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_group_pick_contacts);
        WindowsUtil.initDisplayDefaultTitle(this, getPickTitle());
        // The right-hand title button only calls save(); checking whether anything was picked is
        // left to the subclass.
        WindowsUtil.setDefeultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // When the application has no contact map, the list stays empty and nothing is shown.
        Map<String, User> contactList = FLApplication.getInstance().getContactList();
        if (contactList != null) {
            contacts.addAll(contactList.values());
        }
        // 按索引字母排序
        Collections.sort(contacts, new Comparator<User>() {
            @Override
            public int compare(User l, User r) {
                String lh = l.getHeader() == null ? "" : l.getHeader();
                String rh = r.getHeader() == null ? "" : r.getHeader();
                return lh.compareTo(rh);
            }
        });

        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new PickContactAdapter(this, contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = contacts.get(position);
                // A fixed row ignores clicks, so toggle is never called for it.
                if (isFixed(user)) {
                    return;
                }
                toggle(user);
                // This redraws all rows, and each checkbox is set again from isFixed and
                // isChecked, so the subclass's state is the only source of truth.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called from onCreate before any data is loaded, so it must not depend on state set up later.
     */
    protected abstract String getPickTitle();

    /** 这一行是否勾上 */
    protected abstract boolean isChecked(User user);

    /** 勾上且不能取消的一行 */
    protected boolean isFixed(User user) {
        return false;
    }

    /** 点了一行：勾上或取消 */
    protected abstract void toggle(User user);

    /**
     * Called by the title button's OK; whether to finish the screen is up to the implementation.
     */
    protected abstract void save();

    /**
     * Binds rows straight from the shared list and asks the enclosing activity for check state, so
     * it keeps no selection of its own.
     */
    private class PickContactAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<User> mData;

        PickContactAdapter(Context context, List<User> data) {
            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old header visibility and checkbox state, and both are
            // reset below on every bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_pick_contact, parent, false);
            }
            User user = mData.get(position);
            TextView header = (TextView) convertView.findViewById(R.id.header);
            String letter = user.getHeader();
            // 每个字母的第一项显示字母
            if (!TextUtils.isEmpty(letter) && (position == 0 || !letter.equals(mData.get(position - 1).getHeader()))) {
                header.setVisibility(View.VISIBLE);
                header.setText(letter);
            } else {
                header.setVisibility(View.GONE);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(user.getNick() != null ? user.getNick() : user.getUsername());
            ImageLoader.getInstance().displayImage(user.getAvatar(), (ImageView) convertView.findViewById(R.id.avatar), FLApplication.imageOptions);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // A fixed row is shown ticked and disabled whatever isChecked returns.
            boolean fixed = isFixed(user);
            checkBox.setChecked(fixed || isChecked(user));
            checkBox.setEnabled(!fixed);
            return convertView;
        }
    }
}
