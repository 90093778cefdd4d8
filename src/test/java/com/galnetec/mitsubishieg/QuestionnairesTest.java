/*
 * Walks the sales and service questionnaires as a logged-in user, checking both what each question
 * shows and which answers reach the web service. user seeds the saved profile that prefills the
 * first answers. saved reads back only the requests recorded after an index taken before the
 * screen opened. The chosen Yes or No decides the next question, a missing answer brings the quiz1
 * dialog that ok dismisses, and the last Next shows quiz2 and closes the screen. QuizActivity runs
 * the same questionnaires as pager pages chosen by its index extra.
 */
package com.galnetec.mitsubishieg;

import static com.galnetec.mitsubishieg.AfterSalesTest.message;
import static com.galnetec.mitsubishieg.AfterSalesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnetec.mitsubishi.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import webstub.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class QuestionnairesTest extends TestSupport {

	static void user() {
		// The name prefills question 11, the car model question 14 and the chassis number question
		// 21, as the recorded answers below show.
		loggedIn("1", "Demo Driver", "demo@example.com", "01001234567");
		DataUtil.saveData(RuntimeEnvironment.getApplication(), "USER_CART", "Aster");
		DataUtil.saveData(RuntimeEnvironment.getApplication(), "USER_CHNUMBER", "CH0001");
	}

	static void shown(Activity a) {
		// The Next arrow becoming visible is taken as the questions having loaded.
		waitFor(() -> a.findViewById(R.id.ImageView_Next).getVisibility() == View.VISIBLE);
	}

	/** Waits for the answers saved with the operation after record number from, as "QuestionId=Answer". */
	static List<String> saved(String operation, int from, int n) {
		List<String> out = new ArrayList<>();
		// The list is rebuilt on every poll, so a partial earlier pass leaves no duplicates. The
		// lock is held because the service thread appends to RECORDS. The wait ends at n or more
		// matches, and later extra answers are returned too, which would break the exact list
		// comparisons.
		waitFor(() -> {
			out.clear();
			synchronized (WebServiceStub.RECORDS) {
				for (Map<String, String> r : WebServiceStub.RECORDS.subList(from, WebServiceStub.RECORDS.size()))
					if (r.get("operation").equals(operation) && r.get("UserId").equals("1"))
						out.add(r.get("QuestionId") + "=" + r.get("Answer"));
			}
			return out.size() >= n;
		});
		return out;
	}

	static void choose(View radio) {
		radio.performClick();
		// The cast and the check confirm that the view is a radio button and that the click
		// checked it.
		assertTrue(((RadioButton) radio).isChecked());
	}

	static void ok() {
		// Presses OK on the newest dialog and idles the looper, so the listener's effects are
		// visible to the next assertion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void salesQuestionnaireFollowsTheAnswers() {
		user();
		// The record count is taken before the screen opens, so only this test's answers are read
		// back.
		int from = WebServiceStub.RECORDS.size();
		SalesQuestionerActivity q = open(start(MenuActivity.class), R.id.ImageView_MenuQuestionaire, SalesQuestionerActivity.class);
		shown(q);
		assertEquals("Customer name", text(q, R.id.TextView_Question_1));
		assertEquals("Demo Driver", text(q, R.id.EditText_Answer));
		assertEquals(View.INVISIBLE, q.findViewById(R.id.ImageView_Back).getVisibility());
		click(q, R.id.ImageView_Next);
		assertEquals("Did you buy your car from us?", text(q, R.id.TextView_Question_0));
		assertEquals("No", text(q, R.id.radioanswer2));
		assertEquals(View.GONE, q.findViewById(R.id.radioanswer3).getVisibility());
		// Next with no choice made shows quiz1 and stays on the same question.
		click(q, R.id.ImageView_Next);
		assertEquals(string(R.string.quiz1), message());
		ok();
		// No jumps straight to the comments question. Back keeps No checked, and switching to Yes
		// leads through the sales-team and car-model questions instead.
		choose(q.findViewById(R.id.radioanswer2));
		click(q, R.id.ImageView_Next);
		assertEquals("Any other comments?", text(q, R.id.TextView_Question_1));
		click(q, R.id.ImageView_Back);
		assertTrue(((RadioButton) q.findViewById(R.id.radioanswer2)).isChecked());
		choose(q.findViewById(R.id.radioanswer1));
		click(q, R.id.ImageView_Next);
		assertEquals("How was our sales team?", text(q, R.id.TextView_Question_0));
		choose(q.findViewById(R.id.radioanswer2));
		click(q, R.id.ImageView_Next);
		assertEquals("Car model", text(q, R.id.TextView_Question_1));
		assertEquals("Aster", text(q, R.id.EditText_Answer));
		click(q, R.id.ImageView_Next);
		assertEquals("Any other comments?", text(q, R.id.TextView_Question_1));
		type(q, R.id.EditText_Answer, "Friendly staff");
		click(q, R.id.ImageView_Next);
		assertEquals(string(R.string.quiz2), message());
		ok();
		assertTrue(q.isFinishing());
		// Each Next records the current answer, so question 12 is sent twice, first No and then
		// Yes, in the order pressed.
		assertEquals(List.of("11=Demo Driver", "12=No", "12=Yes", "13=Good", "14=Aster", "15=Friendly staff"),
				saved("SalesAnswerQusetion", from, 6));
	}

	@Test
	public void serviceQuestionnaireInArabicFromAfterSales() {
		arabic();
		user();
		int from = WebServiceStub.RECORDS.size();
		ServiceQuestionerActivity q = open(start(AfterSalesActivity.class), R.id.ImageView_CustomerServiceSurvey,
				ServiceQuestionerActivity.class);
		shown(q);
		assertEquals("رقم الشاسيه", text(q, R.id.TextView_Question_1));
		assertEquals("CH0001", text(q, R.id.EditText_Answer));
		click(q, R.id.ImageView_Next);
		assertEquals("هل كانت سيارتك جاهزة في الموعد؟", text(q, R.id.TextView_Question_0));
		assertEquals("نعم", text(q, R.id.radioanswer1));
		choose(q.findViewById(R.id.radioanswer1));
		click(q, R.id.ImageView_Next);
		// "Yes" leads to question 4, an information page without a field.
		assertEquals("شكرا لك. يتبقى سؤال أخير.", text(q, R.id.TextView_Question_1));
		// The information page hides the text field, yet an answer made of spaces is still
		// recorded for it.
		assertEquals(View.GONE, q.findViewById(R.id.EditText_Answer).getVisibility());
		click(q, R.id.ImageView_Next);
		assertEquals("أي ملاحظات أخرى؟", text(q, R.id.TextView_Question_1));
		click(q, R.id.ImageView_Next);
		assertEquals(q.getString(R.string.quiz2), message());
		ok();
		assertTrue(q.isFinishing());
		// Answers that were never typed come back as space-only strings rather than empty ones.
		assertEquals(List.of("21=CH0001", "22=نعم", "24=    ", "41=     "), saved("ServiceAnswerQusetion", from, 4));
	}

	@Test
	public void serviceQuestionnaireKeepsEachTextAnswer() {
		user();
		int from = WebServiceStub.RECORDS.size();
		ServiceQuestionerActivity q = start(ServiceQuestionerActivity.class);
		shown(q);
		// The chassis answer is prefilled, so the first Next passes straight to the Yes/No
		// question.
		click(q, R.id.ImageView_Next);
		choose(q.findViewById(R.id.radioanswer2));
		click(q, R.id.ImageView_Next);
		// "No" leads to questions 3 and 5, both answered in the shared text field.
		assertEquals("What caused the delay?", text(q, R.id.TextView_Question_1));
		type(q, R.id.EditText_Answer, "Waiting for parts");
		click(q, R.id.ImageView_Next);
		assertEquals("Any other comments?", text(q, R.id.TextView_Question_1));
		// Going back to question 3 refills the shared field with the text typed there.
		click(q, R.id.ImageView_Back);
		assertEquals("What caused the delay?", text(q, R.id.TextView_Question_1));
		assertEquals("Waiting for parts", text(q, R.id.EditText_Answer));
		// The form is left unfinished, so only the three answers already confirmed by Next have
		// been sent.
		assertEquals(List.of("21=CH0001", "22=No", "23=Waiting for parts"), saved("ServiceAnswerQusetion", from, 3));
	}

	/**
	 * Finds a built page by its question text rather than by child position, and fails the test if
	 * no page has it.
	 */
	static View page(ViewPager pager, String question) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (text(pager.getChildAt(i), R.id.TextView_Question).equals(question))
				return pager.getChildAt(i);
		throw new AssertionError("no page " + question);
	}

	@Test
	public void quizLoadsTheQuestionnaireOfItsIndex() {
		user();
		AfterSalesActivity hub = start(AfterSalesActivity.class);
		int from = WebServiceStub.RECORDS.size();
		// Index 0 selects the sales questionnaire and index 1 the service one, as the titles and
		// questions checked below show.
		QuizActivity quiz = start(intent(QuizActivity.class).putExtra("index", 0), QuizActivity.class);
		ViewPager pager = quiz.findViewById(R.id.view_pager);
		shown(quiz);
		assertEquals(string(R.string.questionaire), text(quiz, R.id.TextView_Title));
		assertEquals("Demo Driver", text(page(pager, "Customer name"), R.id.EditText_Answer));
		click(quiz, R.id.ImageView_Next);
		// Each accepted Next moves the pager by one page; a refused one leaves it where it was.
		assertEquals(1, pager.getCurrentItem());
		click(quiz, R.id.ImageView_Next);
		assertEquals(string(R.string.quiz1), message());
		ok();
		choose(page(pager, "Did you buy your car from us?").findViewById(R.id.radioanswer1));
		click(quiz, R.id.ImageView_Next);
		assertEquals(2, pager.getCurrentItem());
		choose(page(pager, "How was our sales team?").findViewById(R.id.radioanswer1));
		click(quiz, R.id.ImageView_Next);
		assertEquals(3, pager.getCurrentItem());
		assertEquals("Aster", text(page(pager, "Car model"), R.id.EditText_Answer));
		click(quiz, R.id.ImageView_Next);
		assertEquals(4, pager.getCurrentItem());
		click(quiz, R.id.ImageView_Next);
		assertEquals(string(R.string.quiz2), message());
		ok();
		assertTrue(quiz.isFinishing());
		// The AfterSalesActivity started before the quiz is expected to close as well when the
		// quiz completes.
		assertTrue(hub.isFinishing());
		// radioanswer1 on the sales-team question records Excellent, and the untouched comments
		// field goes out as spaces.
		assertEquals(List.of("11=Demo Driver", "12=Yes", "13=Excellent", "14=Aster", "15=      "),
				saved("SalesAnswerQusetion", from, 5));

		QuizActivity service = start(intent(QuizActivity.class).putExtra("index", 1), QuizActivity.class);
		ViewPager pages = service.findViewById(R.id.view_pager);
		shown(service);
		assertEquals(string(R.string.questionaire2), text(service, R.id.TextView_Title));
		assertEquals("CH0001", text(page(pages, "Chassis"), R.id.EditText_Answer));
		click(service, R.id.ImageView_Next);
		click(service, R.id.ImageView_Next);
		assertEquals(string(R.string.quiz1), message());
		ok();
		choose(page(pages, "Was your car ready on time?").findViewById(R.id.radioanswer2));
		click(service, R.id.ImageView_Next);
		assertEquals(2, pages.getCurrentItem());
		// An empty text answer is refused, and the "No" branch still goes on to question 5.
		click(service, R.id.ImageView_Next);
		assertEquals(string(R.string.quiz1), message());
		ok();
		((TextView) page(pages, "What caused the delay?").findViewById(R.id.EditText_Answer)).setText("Waiting for parts");
		// On the No branch, Next from page 2 skips page 3, the information page, and lands on page
		// 4. Back then retraces 4 to 2 to 1.
		click(service, R.id.ImageView_Next);
		assertEquals(4, pages.getCurrentItem());
		click(service, R.id.ImageView_Back);
		assertEquals(2, pages.getCurrentItem());
		click(service, R.id.ImageView_Back);
		assertEquals(1, pages.getCurrentItem());
		// Going back sends nothing new: the records still end with the answer to question 23.
		assertEquals(List.of("21=CH0001", "22=No", "23=Waiting for parts"), saved("ServiceAnswerQusetion", from, 3));
	}
}
