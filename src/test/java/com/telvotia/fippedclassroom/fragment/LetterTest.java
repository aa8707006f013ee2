/*
 * Drives the letters module end to end: a student signs in, opens the module and waits for two
 * letters from the server to reach the list. The test then opens the older letter as a chat and
 * sends a reply. The row helper reads each row through the list's adapter, so the assertions
 * compare the rendered name and message text.
 */
package com.telvotia.fippedclassroom.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ChatActivity;
import com.telvotia.fippedclassroom.activity.CoreTestSupport;
import com.telvotia.fippedclassroom.activity.LetterListActivity;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.manager.GroupListManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Letters: the list of chats, filled from the server's letters the first time, and opening one. */
public class LetterTest extends CoreTestSupport {

    /**
     * Offsets the index by the header count because the ListView's adapter includes header rows,
     * while callers count data rows from zero. For example, with one header, i = 0 builds view 1
     * and returns its name and message joined by a bar.
     */
    private static String row(ListView list, int i) {
        android.view.View v = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
        return ((TextView) v.findViewById(R.id.name)).getText() + "|" + ((TextView) v.findViewById(R.id.message)).getText();
    }

    @Test
    public void aStudentSeesTheLettersSentToHimNewestFirstAndAnswersOne() {
        MainActivity home = signIn("student", "123456", MainActivity.class);
        openModule(home, "30-1");
        LetterListActivity letters = next(LetterListActivity.class);
        ListView list = (ListView) letters.findViewById(R.id.mListView);
        // The list fills asynchronously, so the wait counts only data rows. It subtracts headers
        // and footers from the adapter total and expects exactly two letters.
        waitFor("the letters", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("陈小明家长|放学早点回家", row(list, 0));
        assertEquals("王老师|明天记得带作业本", row(list, 1));
        // Waits for the group manager to hold roomc1 before the click, so the chat opens with the
        // class groups already loaded.
        waitFor("the class groups", () -> GroupListManager.getInstance(letters).getGroups().containsKey("roomc1"));
        // Click positions count header rows, so with one header position 2 lands on the second
        // letter, the one read as row(list, 1) above.
        list.performItemClick(null, 2, 2);
        ChatActivity chat = next(ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.lv_chat_messages);
        // The chat opens holding just that letter; the reply sent below is appended as item 1 with
        // the 我: prefix.
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(messages.getAdapter().getItem(0).toString().endsWith("明天记得带作业本"));
        type(chat, R.id.et_chat_input, "知道了");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("我: 知道了", messages.getAdapter().getItem(1).toString());
    }
}
