/*
 * Drives the hot-events screens as a student. After signing in, the test starts the events list
 * directly and checks its two rows and their order. It then opens the second event's detail and
 * taps that event's second attachment. The attachment must open as an ACTION_VIEW intent whose
 * file holds exactly the bytes the fake server stored for that document entry.
 */
package com.telvotia.fippedclassroom.hotevents;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.hotevents.view.activity.EventsActivity;
import com.telvotia.fippedclassroom.hotevents.view.activity.EventsDetailActivity;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Hot events: nothing in the app opens the list, so the host starts it after signing in. */
public class HotEventsTest extends OfficeTestSupport {

    @Test
    public void aStudentReadsAHotEventAndDownloadsItsAttachment() throws Exception {
        signIn("student", "123456", MainActivity.class);
        EventsActivity events = start(new Intent(app(), EventsActivity.class));
        ListView list = (ListView) events.findViewById(R.id.mListView);
        // the school's events for every role, newest first: the teachers' contest is not among them
        waitRows("the events", list, 2);
        assertEquals("春季运动会|", rowText(list, 0));
        assertEquals("校园读书节|", rowText(list, 1));
        // Row 1 is the reading festival; tapRow adds the header count, so the list's pull header
        // is skipped.
        tapRow(list, 1);
        EventsDetailActivity detail = next(EventsDetailActivity.class);
        ListView files = (ListView) detail.findViewById(R.id.lv_attchDoc);
        waitRows("the attachments", files, 2);
        assertEquals("校园读书节", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-04-01---2026-04-30", detail.event_time.getText().toString());
        assertEquals("推荐书目.txt|", rowText(files, 1));
        // The file list is clicked at position 1 with id 1 directly, with no header offset, unlike
        // tapRow.
        files.performItemClick(files.getAdapter().getView(1, null, files), 1, 1);
        Intent[] open = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found; the condition holds
        // once the next started activity is not null.
        waitFor("the attachment to open", () -> (open[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        // Entry 1 of docFile matches the clicked row, so its stored upload id names the bytes the
        // opened file must hold.
        JSONObject doc = server.store.find("hotEvents", "id", "he1").getJSONArray("docFile").getJSONObject(1);
        assertArrayEquals(server.store.uploaded(doc.getString("value")), Files.readAllBytes(new File(open[0].getData().getPath()).toPath()));
    }
}
