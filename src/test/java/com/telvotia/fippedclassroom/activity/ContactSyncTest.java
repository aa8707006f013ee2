/*
 * Checks the address-book download that follows sign-in and the chat re-login that happens when
 * the phone is unlocked. Robolectric only records started services, so each test takes the
 * recorded intent and runs the IntentService by hand with buildIntentService. It then reads the
 * results from UserDao's local contacts, keyed by chat id, or from the chat manager's current
 * user.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Intent;
import android.widget.ListView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.dao.UserDao;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.service.ChatService;
import com.telvotia.fippedclassroom.service.ContactIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book, downloaded in the background after the chat login, names the people one chats with. */
public class ContactSyncTest extends CoreTestSupport {

    @Test
    public void aTeachersAddressBookHoldsTheClassesPeopleAndNamesAChat() {
        MainActivity home = signIn("teacher", "123456", MainActivity.class);
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first started service's intent for the
        // checks and the run below.
        waitFor("the address-book service", () -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(ContactIntentService.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildIntentService(ContactIntentService.class, started[0]).create().startCommand(0, 1);
        // The contacts are polled until some exist, which covers the download finishing after
        // startCommand returns.
        waitFor("the contacts", () -> new UserDao(app()).getContactList().size() > 0);
        Map<String, User> contacts = new UserDao(app()).getContactList();
        // Contacts are keyed by "chat" plus the user id and carry the display name as the nick,
        // parents included.
        assertEquals("陈小明", contacts.get("chatu1006").getNick());
        assertEquals("林小红", contacts.get("chatu1008").getNick());
        assertEquals("李老师", contacts.get("chatu1002").getNick());
        assertEquals("陈小明家长", contacts.get("chatu1007").getNick());
        assertEquals("张校长", contacts.get("chatu1003").getNick());
        assertEquals("C", contacts.get("chatu1006").getHeader());
        // chatu1004 is left out of this teacher's address book.
        assertNull(contacts.get("chatu1004"));
        openModule(home, "30-1");
        LetterListActivity letters = next(LetterListActivity.class);
        ListView list = (ListView) letters.findViewById(R.id.mListView);
        // Exactly one letter row, once header and footer views are taken out of the adapter's
        // count.
        waitFor("the letter", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(null, 1, 1);
        // The chat screen shows its partner's name as stored in the contacts.
        assertTrue(shows(next(ChatActivity.class), "陈小明"));
    }

    @Test
    public void theWokenPhoneLogsTheChatInUnderTheChatId() {
        signIn("teacher", "123456", MainActivity.class).finish();
        // The chat session is logged out so that only the unlock broadcast can log it back in.
        com.easemob.chat.EMChatManager.getInstance().logout();
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setPackage(app().getPackageName()));
        Intent[] started = new Intent[1];
        // Each pass takes the next recorded service, so any other services started earlier are
        // skipped until ChatService appears.
        waitFor("the chat service", () -> (started[0] = shadowOf(app()).getNextStartedService()) != null
                && ChatService.class.getName().equals(started[0].getComponent().getClassName()));
        Robolectric.buildIntentService(ChatService.class, started[0]).create().startCommand(0, 1);
        // getCurrentUser stays empty until the chat login completes.
        waitFor("the chat login", () -> !com.easemob.chat.EMChatManager.getInstance().getCurrentUser().isEmpty());
        assertEquals("chatu1001", com.easemob.chat.EMChatManager.getInstance().getCurrentUser());
    }
}
