/*
 * Covers the questionnaire list, the answer screen and the statistics screen. A student answers
 * one question of each type in turn (single choice, multiple choice, text and score) using the
 * next and previous buttons. The stored answer array is then compared with the expected JSON. A
 * reopened answered questionnaire and the publisher's statistics are checked through the texts on
 * screen, including a respondent who left the single choice blank.
 */
package com.telvotia.fippedclassroom.questionnaire;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.CampusTestSupport;
import com.telvotia.fippedclassroom.questionnaire.view.activity.QuestionnairDetailActivity;
import com.telvotia.fippedclassroom.questionnaire.view.activity.QuestionnaireActivity;
import com.telvotia.fippedclassroom.questionnaire.view.activity.ReadStatisticalActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questionnaires: the list, answering, an answered one read-only, and the publisher's statistics. */
public class QuestionnaireTest extends CampusTestSupport {

    /**
     * Finds the list on the given screen and waits for its two questionnaires.
     */
    private static ListView list(QuestionnaireActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.mListView);
        waitRows("the questionnaires", list, 2);
        return list;
    }

    @Test
    public void aStudentSeesWhichQuestionnairesAreOpenAndWhichHeFilledIn() {
        ListView list = list(openModule("student", "5-1", QuestionnaireActivity.class));
        // The third column shows the state for this user: the first is filled in and the second is
        // open to fill.
        assertEquals("家长会时间调查|张校长|已填写|", rowText(list, 0));
        assertEquals("食堂满意度调查|王老师|开始填写|", rowText(list, 1));
    }

    @Test
    public void aStudentAnswersEveryKindOfQuestionAndSubmits() {
        tapRow(list(openModule("student", "5-1", QuestionnaireActivity.class)), 1);
        QuestionnairDetailActivity answer = next(QuestionnairDetailActivity.class);
        LinearLayout sheet = (LinearLayout) answer.findViewById(R.id.answerSheet);
        assertEquals("1/4单选", text(answer, R.id.question_count_type));
        ((RadioGroup) sheet.getChildAt(0)).check(1);
        // Radio id 1 is checked on the first question and is stored as the string "1".
        answer.findViewById(R.id.next_question).performClick();
        assertEquals("2/4多选", text(answer, R.id.question_count_type));
        // The multiple-choice sheet has four checkboxes, and ticking 0 and 2 is stored as [0,2].
        assertEquals(4, sheet.getChildCount());
        ((CheckBox) sheet.getChildAt(0)).setChecked(true);
        ((CheckBox) sheet.getChildAt(2)).setChecked(true);
        answer.findViewById(R.id.next_question).performClick();
        assertEquals("3/4填空题", text(answer, R.id.question_count_type));
        ((EditText) sheet.getChildAt(0)).setText("饭菜不错");
        answer.findViewById(R.id.next_question).performClick();
        assertEquals("4/4打分题", text(answer, R.id.question_count_type));
        assertEquals("提交", text(answer, R.id.next_question));
        // On the score question the spinner is the sheet's second child; index 8 shows as 9, as
        // the later check of the selected item reads.
        Spinner score = (Spinner) sheet.getChildAt(1);
        assertEquals(10, score.getAdapter().getCount());
        score.setSelection(8);
        layout(answer);
        answer.findViewById(R.id.next_question).performClick();
        // Two seconds of looper time pass before the toast and the finish are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitToast("提交成功！");
        assertTrue(answer.isFinishing());
        waitFor("the stored answers", () -> server.store.find("questionnaires", "id", "q1").getJSONObject("respondents").containsKey("u1006"));
        JSONArray stored = server.store.find("questionnaires", "id", "q1").getJSONObject("respondents").getJSONArray("u1006");
        // Expected order: the radio id as a string, the checkbox indexes, the text inside an
        // array, and the score as a number.
        assertEquals("[\"1\",[0,2],[\"饭菜不错\"],9]", stored.toJSONString());
    }

    @Test
    public void aStudentGoesBackToTheScoreQuestionAndKeepsHisScore() {
        tapRow(list(openModule("student", "5-1", QuestionnaireActivity.class)), 1);
        QuestionnairDetailActivity answer = next(QuestionnairDetailActivity.class);
        LinearLayout sheet = (LinearLayout) answer.findViewById(R.id.answerSheet);
        // Three next taps reach question 4 without answering the earlier questions.
        for (int i = 0; i < 3; i++) {
            answer.findViewById(R.id.next_question).performClick();
        }
        ((Spinner) sheet.getChildAt(1)).setSelection(8);
        layout(answer);
        // Going back to question 3 and forward again rebuilds the sheet, and the spinner must
        // still show 9.
        answer.findViewById(R.id.pre_question).performClick();
        answer.findViewById(R.id.next_question).performClick();
        layout(answer);
        assertEquals("9", ((Spinner) sheet.getChildAt(1)).getSelectedItem());
        answer.findViewById(R.id.next_question).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the stored answers", () -> server.store.find("questionnaires", "id", "q1").getJSONObject("respondents").containsKey("u1006"));
        assertEquals(9, server.store.find("questionnaires", "id", "q1").getJSONObject("respondents").getJSONArray("u1006").get(3));
    }

    @Test
    public void anAnsweredQuestionnaireOpensWithoutTheSubmitBar() {
        ListView list = list(openModule("student2", "5-1", QuestionnaireActivity.class));
        // For student2 the first questionnaire shows as ended and the second as filled in.
        assertEquals("家长会时间调查|张校长|已结束|", rowText(list, 0));
        assertEquals("食堂满意度调查|王老师|已填写|", rowText(list, 1));
        tapRow(list, 1);
        QuestionnairDetailActivity answered = next(QuestionnairDetailActivity.class);
        assertEquals("1/4单选", text(answered, R.id.question_count_type));
        // An answered questionnaire opens with the bottom bar gone, so nothing can be submitted.
        assertEquals(View.GONE, answered.findViewById(R.id.ll_bottomview).getVisibility());
    }

    @Test
    public void thePublisherSeesTheStatisticsOfEveryQuestion() {
        ListView list = list(openModule("teacher", "5-1", QuestionnaireActivity.class));
        assertEquals("食堂满意度调查|王老师|查看统计|", rowText(list, 1));
        tapRow(list, 1);
        ReadStatisticalActivity stats = next(ReadStatisticalActivity.class);
        assertEquals("1/4单选", text(stats, R.id.question_count_type));
        // Single-choice statistics show a progress bar.
        assertEquals(View.VISIBLE, stats.findViewById(R.id.mHprogressBar).getVisibility());
        stats.findViewById(R.id.next_question).performClick();
        assertEquals("2/4多选", text(stats, R.id.question_count_type));
        stats.findViewById(R.id.next_question).performClick();
        assertEquals("3/4填空题", text(stats, R.id.question_count_type));
        ListView texts = (ListView) stats.findViewById(R.id.lv_cotent);
        // The text question lists the stored answers, the first being the stored text.
        assertEquals("菜太咸了", texts.getAdapter().getItem(0));
        stats.findViewById(R.id.next_question).performClick();
        assertEquals("4/4打分题", text(stats, R.id.question_count_type));
        // An average of 8.0 before any extra respondent means the stored scores average to 8.
        assertEquals("平均分：8.0", text(stats, R.id.tv_countAnswer));
        assertEquals("结尾", text(stats, R.id.next_question));
    }

    @Test
    public void thePublisherSeesTheStatisticsWhenASingleChoiceWasLeftBlank() {
        // a student who skipped the first question: the app sends "" for it
        server.store.find("questionnaires", "id", "q1").getJSONObject("respondents")
                .put("u1006", JSONArray.parseArray("[\"\",[1],[\"还行\"],6]"));
        ListView list = list(openModule("teacher", "5-1", QuestionnaireActivity.class));
        tapRow(list, 1);
        ReadStatisticalActivity stats = next(ReadStatisticalActivity.class);
        assertEquals("1/4单选", text(stats, R.id.question_count_type));
        assertEquals(View.VISIBLE, stats.findViewById(R.id.mHprogressBar).getVisibility());
        // Three next taps move from the single choice to the score question.
        for (int i = 0; i < 3; i++) {
            stats.findViewById(R.id.next_question).performClick();
        }
        // Reaching 7.0 by adding the score 6 means one earlier score of 8: (8 + 6) / 2 = 7.0. The
        // blank single choice must not stop the first page from showing.
        assertEquals("平均分：7.0", text(stats, R.id.tv_countAnswer));
    }
}
