package com.telvotia.fippedclassroom.competition;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.competition.view.TableFixHeaders;
import com.telvotia.fippedclassroom.competition.view.activity.CompetDetailAty;
import com.telvotia.fippedclassroom.competition.view.activity.CompetListAty;
import com.telvotia.fippedclassroom.competition.view.adapter.TableAdapter;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Competitions: the ranking table of a batch, and the summary over a range of batches. */
public class CompetitionTest extends OfficeTestSupport {

    /** Opens a drop-down menu and taps a row of its list (list: which of its lists, for two-level menus). */
    public static void pick(View menu, int list, int row) {
        // the screen's own loads end first: a load still on its way could land after the one the pick asks for
        settle("the screen's loads");
        menu.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        List<ListView> lists = new ArrayList<>();
        collectLists(popup.getContentView(), lists);
        ListView lv = lists.get(list);
        // a menu's rows may come in a reply of their own: the user waits to see the row
        waitFor("row " + row + " of the menu", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void collectLists(View v, List<ListView> out) {
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectLists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits until the text shows the part (and says what it showed instead). */
    public static void waitText(Supplier<String> text, String part) {
        try {
            waitFor(part, () -> text.get().contains(part));
        } catch (AssertionError e) {
            throw new AssertionError("no " + part + " in " + text.get());
        }
    }

    /** All texts a view tree shows, with the rows of the lists and grids inside it. */
    static String deepTexts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                sb.append(deepTexts(a.getView(i, null, (ViewGroup) v)));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(deepTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The table as it reads: the title row, then one line per class, cells joined by "|". */
    static String table(TableFixHeaders t) {
        StringBuilder sb = new StringBuilder();
        TableAdapter a = t.getAdapter();
        for (int r = -1; r < a.getRowCount(); r++) {
            for (int c = -1; c < a.getColumnCount(); c++) {
                sb.append(((TextView) a.getView(r, c, null, t)).getText()).append('|');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    @Test
    public void theRankingTableShowsTheFirstBatchAndFollowsTheMenus() {
        CompetListAty list = openModule("teacher", "9-3", CompetListAty.class);
        TableFixHeaders table = (TableFixHeaders) list.findViewById(R.id.tableHeaders);
        waitText(() -> table(table), "1|一年级2班|19.0|10|9|");
        assertTrue(table(table), table(table).startsWith("排名|班级|   总分\n第1周|纪律|卫生|\n1|"));
        assertTrue(table(table), table(table).contains("2|一年级1班|17.0|9|8|"));
        assertEquals("文明班级", texts(list.findViewById(R.id.competType)).split("\\|")[0]);
        // the second batch: the first class leads
        pick(list.findViewById(R.id.competType), 1, 1);
        waitText(() -> table(table), "1|一年级1班|20.0|10|10|");
        assertTrue(texts(list.findViewById(R.id.competType)).startsWith("文明班级第2周"));
        // a grade with no class in the competition
        waitText(() -> texts(list.findViewById(R.id.grade)), "全部");
        pick(list.findViewById(R.id.grade), 0, 2);
        waitText(() -> texts(list.findViewById(R.id.progressLayout)), "暂无数据!");
    }

    @Test
    public void aGradePickedAgainAfterAnotherBatchStillFiltersTheTable() {
        CompetListAty list = openModule("teacher", "9-3", CompetListAty.class);
        TableFixHeaders table = (TableFixHeaders) list.findViewById(R.id.tableHeaders);
        waitText(() -> table(table), "1|一年级2班|19.0|10|9|");
        // a grade with no class in the competition, then the second batch, then that grade again
        waitText(() -> texts(list.findViewById(R.id.grade)), "全部");
        pick(list.findViewById(R.id.grade), 0, 2);
        waitText(() -> texts(list.findViewById(R.id.progressLayout)), "暂无数据!");
        pick(list.findViewById(R.id.competType), 1, 1);
        waitText(() -> table(table), "1|一年级1班|20.0|10|10|");
        pick(list.findViewById(R.id.grade), 0, 2);
        waitText(() -> texts(list.findViewById(R.id.progressLayout)), "暂无数据!");
    }

    @Test
    public void theSummaryCoversTheBatchesBetweenBeginAndEndAndShowsAnItemsDetails() {
        CompetListAty list = openModule("teacher", "9-3", CompetListAty.class);
        titleRight(list, 0).performClick();
        CompetDetailAty detail = next(CompetDetailAty.class);
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        waitText(() -> rows.getAdapter().getCount() == 2 ? rowText(rows, 0) : "", "一年级2班|平均分:19.0|");
        // 第1周 to 第3周 (the batch between them counts too), on the search button
        pick(detail.findViewById(R.id.batch_end), 0, 2);
        detail.findViewById(R.id.button).performClick();
        waitText(() -> rowText(rows, 0), "一年级1班|平均分:17.67|");
        String first = deepTexts(rows.getAdapter().getView(0, null, rows));
        assertTrue(first, first.contains("第1周|纪律:|9|") && first.contains("第2周|") && first.contains("第3周|纪律:|7|卫生:|9|"));
        assertTrue(rowText(rows, 1).contains("一年级2班|平均分:17.33|"));
        // the class's discipline mark of 第1周 has its reasons
        View row = rows.getAdapter().getView(0, null, rows);
        ListView batches = (ListView) row.findViewById(R.id.sub_listview);
        GridView grid = (GridView) batches.getAdapter().getView(0, null, batches).findViewById(R.id.gv_subgrid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertTrue(deepTexts(reasons.getWindow().getDecorView()).contains("上课讲话"));
    }
}
