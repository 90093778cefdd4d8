/*
 * Runs the questionnaire chosen by the index extra, one question per ViewPager page.
 * GetQuizAsyncTask loads the questions, and setQuizData then builds the QuizPageAdapter and
 * reveals the navigation arrows. Next requires an answer, saves it with SaveQuizAnswerAsyncTask
 * and moves to the page chosen by getNextQuestion. That page can jump along a sequence attached to
 * the chosen answer. Each page left through Next is pushed on prevIndex, so Back retraces the real
 * path. Answering the last page shows a closing dialog that finishes this screen and the stored
 * afterSalesActivity.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnetec.mitsubishi.adapter.QuizPageAdapter;
import com.galnetec.mitsubishi.asynctask.GetQuizAsyncTask;
import com.galnetec.mitsubishi.asynctask.SaveQuizAnswerAsyncTask;
import com.galnetec.mitsubishi.model.Quiz;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

public class QuizActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Read from the intent extra; it selects the cached list, the header and the questionnaire the
	 * task loads.
	 */
	private int index;	
	private ImageView next;
	private ImageView back;
	private ViewPager artViews;
	private QuizPageAdapter adapter;	
	/**
	 * Current page. Next, Back and onPageSelected all set it.
	 */
	private int selectedPage=0;

	public ArrayList<Quiz> data;
	/**
	 * Static, so the intro dialog of questionnaire 0 appears once per process, not on every visit.
	 */
	public static boolean shown=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//change locale
		setLanguage();
		setContentView(R.layout.activity_quiz);		

		// Throws if the activity was started without extras. 0 selects the sales questionnaire,
		// 1 the service one.
		index = getIntent().getExtras().getInt("index", 0);

		setHeader();
		setMainView();

		/* Set Font*/
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);

		if (index==0 && !shown) {
			final AlertDialog alert = new AlertDialog.Builder(QuizActivity.this).create();
			alert.setMessage(getResources().getString(R.string.quizmessage));
			alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alert.dismiss();
				}
			});
			alert.show();
			FontUtil.setTypeFace((ViewGroup)alert.getWindow().getDecorView(),QuizActivity.this);
			shown=true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Pages left through Next, with the most recent on top. Back pops from it and does nothing
	 * when it is empty.
	 */
	Stack<Integer> prevIndex=new Stack<Integer>();

	private void setLanguage(){
		// change the application language
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		TextView title = (TextView) findViewById(R.id.TextView_Title);
		// The header back link is hidden for questionnaire 0 and shown for any other index.
		if (index == 0) {
			findViewById(R.id.TextView_Back).setVisibility(View.INVISIBLE);
			title.setText(R.string.questionaire);
		} else {
			findViewById(R.id.TextView_Back).setVisibility(View.VISIBLE);
			title.setText(R.string.questionaire2);
		}
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);

		ProgressBar progress = (ProgressBar) findViewById(R.id.ProgressBar_Media);
		progress.setVisibility(View.GONE);

		artViews = (ViewPager) findViewById(R.id.view_pager);
		artViews.setOnPageChangeListener(this);

		back = (ImageView) findViewById(R.id.ImageView_Back);
		next = (ImageView) findViewById(R.id.ImageView_Next);
		// Both arrows stay hidden until setQuizData creates the adapter, because the Next handler
		// reads adapter.getItems().
		back.setVisibility(View.INVISIBLE);
		next.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		if (index==0) {
			// The cached list; the task replaces it before setQuizData builds the adapter from
			// it.
			data=((MitsubishiApp) getApplication()).salesquestioner;    
		} else {
			data=((MitsubishiApp) getApplication()).servicequestioner;
		}

		new GetQuizAsyncTask(QuizActivity.this, progress, index).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Menu: {
			Intent intent = new Intent(QuizActivity.this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		break;

		case R.id.ImageView_Back:{
			// Returning to a page in the active sequence moves the pointer back one step, so Next
			// reaches the same target again. A page outside the sequence drops it, so that page's
			// own answer is evaluated afresh. Example: sequence {5,7}, pointer 1, on page 6; Back
			// to page 4 finds 5 in the sequence, pointer becomes 0, and Next goes to page 6 again.
			if (prevIndex.size()!=0) {
				selectedPage=prevIndex.pop();

				if (tempSequance!=null) {

					boolean has=false;

					for (int i = 0; i < tempSequance.length; i++) {
						// Sequence entries are 1-based question numbers, hence the +1 on the
						// 0-based page.
						if (tempSequance[i]==selectedPage+1) {
							has=true;
						}
					}
					if (!has) {
						tempSequance=null;							
					}
					else{
						pointer--;
					}
				}
				artViews.setCurrentItem(selectedPage);
			}	
		}
		break;

		case R.id.ImageView_Next:{
			// When question id 41 has no answer, it is given a single space. That passes both the
			// null and the empty checks below, so Next moves on.
			if (adapter.getItems().get(selectedPage).getId() == 41 && adapter.getItems().get(selectedPage).getAnswer() == null){
				adapter.getItems().get(selectedPage).setAnswer(" ");
			}
			// A null answer means no choice was made. The user is warned and the page stays.
			if (adapter.getItems().get(selectedPage).getAnswer()==null) {

				final AlertDialog alert = new AlertDialog.Builder(QuizActivity.this).create();
				alert.setMessage(getResources().getString(R.string.quiz1));
				alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
					}
				});
				alert.show();
				FontUtil.setTypeFace((ViewGroup)alert.getWindow().getDecorView(),QuizActivity.this);
			}
			else {
				// An empty answer is refused below, so it keeps the page and leaves the sequence
				// pointer where it is.
				int nextPage=adapter.getItems().get(selectedPage).getAnswer().equals("") ? selectedPage : getNextQuestion();
				// A target at or past the end ends the questionnaire. An example is selectedPage +
				// 1 on the last page, which equals data.size().
				if (nextPage<data.size()) {
					if (adapter.getItems().get(selectedPage).getAnswer().equals("")) {	
						final AlertDialog alert = new AlertDialog.Builder(QuizActivity.this).create();
						alert.setMessage(getResources().getString(R.string.quiz1));
						alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alert.dismiss();
							}
						});
						alert.show();
						FontUtil.setTypeFace((ViewGroup)alert.getWindow().getDecorView(),QuizActivity.this);
					} else {
						// The answer is saved before moving. The page is pushed before
						// selectedPage changes, so Back can return to it.
						new SaveQuizAnswerAsyncTask(QuizActivity.this,index,data.get(selectedPage).getId(),adapter.getItems().get(selectedPage).getAnswer()).execute();
						prevIndex.push(selectedPage);
						selectedPage =nextPage;
						artViews.setCurrentItem(selectedPage);
					}
				} else {
					if (adapter.getItems().get(selectedPage).getAnswer().equals("")) {
						final AlertDialog alert = new AlertDialog.Builder(QuizActivity.this).create();
						alert.setMessage(getResources().getString(R.string.quiz1));
						alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alert.dismiss();
							}
						});
						alert.show();
						FontUtil.setTypeFace((ViewGroup)alert.getWindow().getDecorView(),QuizActivity.this);
					} else {
						// The last answer is saved first. The screen stays open until the dialog's
						// OK is pressed.
						new SaveQuizAnswerAsyncTask(QuizActivity.this,index,data.get(selectedPage).getId(),adapter.getItems().get(selectedPage).getAnswer()).execute();
						final AlertDialog alert = new AlertDialog.Builder(QuizActivity.this).create();
						alert.setMessage(getResources().getString(R.string.quiz2));
						alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alert.dismiss();
								// Finishes the after-sales screen held by MitsubishiApp and clears
								// the reference, then closes this screen.
								if (((MitsubishiApp) getApplication()).afterSalesActivity!=null) {
									((MitsubishiApp) getApplication()).afterSalesActivity.finish();
									((MitsubishiApp) getApplication()).afterSalesActivity = null;
								}
								finish();
							}
						});
						alert.show();
						FontUtil.setTypeFace((ViewGroup)alert.getWindow().getDecorView(),QuizActivity.this);
					}					
				}
			}	
		}
		break;

		case R.id.TextView_Back:{
			finish();
		}
		break;

		default:
			break;
		}
	}

	/**
	 * Parsed sequence from the answer that started a jump, or null while pages follow in order.
	 * pointer is the position in it last returned and starts at -1.
	 */
	int[] tempSequance=null;
	int pointer=-1;
	// picks the next page: follows the question sequence bound to the chosen answer, else the following page
	private int getNextQuestion(){
		Quiz q=data.get(selectedPage);

		// A new sequence is looked up only when none is active, so answers given while following
		// one cannot start another.
		if (tempSequance==null) {
			if (q.isSequanceChanger()) {
				String[] sequence = new String[] {};

				// Choices are tried 1 to 6 in order. The first whose English or Arabic text equals
				// the answer and has a non-empty sequence wins. If none matches, the array stays
				// empty and tempSequance stays null.
				if ((q.getAnswer().equals(q.getChoice1()) || q.getAnswer().equals(q.getChoice1AR())) && !q.getChoice1Sequence().equals("")) {
					sequence=q.getChoice1Sequence().split(",");
				}
				else if ((q.getAnswer().equals(q.getChoice2()) || q.getAnswer().equals(q.getChoice2AR())) && !q.getChoice2Sequence().equals("")) {
					sequence=q.getChoice2Sequence().split(",");
				}
				else if ((q.getAnswer().equals(q.getChoice3()) || q.getAnswer().equals(q.getChoice3AR())) && !q.getChoice3Sequence().equals("")) {
					sequence=q.getChoice3Sequence().split(",");
				}
				else if ((q.getAnswer().equals(q.getChoice4()) || q.getAnswer().equals(q.getChoice4AR())) && !q.getChoice4Sequence().equals("")) {
					sequence=q.getChoice4Sequence().split(",");
				}
				else if ((q.getAnswer().equals(q.getChoice5()) || q.getAnswer().equals(q.getChoice5AR())) && !q.getChoice5Sequence().equals("")) {
					sequence=q.getChoice5Sequence().split(",");
				}
				else if ((q.getAnswer().equals(q.getChoice6()) || q.getAnswer().equals(q.getChoice6AR())) && !q.getChoice6Sequence().equals("")) {
					sequence=q.getChoice6Sequence().split(",");
				}
				if (sequence.length!=0) {
					tempSequance=new int[sequence.length];
					pointer=-1;
					for (int i = 0; i < sequence.length; i++) {
						// Entries must be plain integers between commas; parseInt throws on
						// anything else, such as a space after a comma.
						tempSequance[i]=Integer.parseInt(sequence[i]);
					}
				}		
			}				
		}
		int i=0;
		if (tempSequance!=null) {
			// Example: sequence "5,7" gives {5,7}. Successive calls return page 4, then page 6.
			// Then pointer 2 is past the end, so selectedPage + 1 continues in order while the
			// spent sequence stays set.
			pointer++;
			if (pointer>=tempSequance.length) {
				i=selectedPage+1;
			}
			else{
				i=tempSequance[pointer]-1;
			}			
		}
		else {
			i=selectedPage+1;
		}			
		return i;
	}
	private int getIndexByID(int id){
		for (int i = 0; i < data.size(); i++) {
			if (id==data.get(i).getId()) {
				return i;
			}
		}
		return data.size()-1;
	}

	/**
	 * Rebuilds the adapter from data and returns to selectedPage. A reload therefore keeps the
	 * user's place.
	 */
	public void setQuizData(){		
		adapter = new QuizPageAdapter(this,data);
		artViews.setAdapter(adapter);		
		artViews.setCurrentItem(selectedPage);
		if (selectedPage==0) {
			back.setVisibility(View.INVISIBLE);
		}
		else {
			back.setVisibility(View.VISIBLE);
		}
		next.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Every pager change, including a swipe, updates selectedPage here without touching
		// prevIndex or the sequence pointer.
		selectedPage=arg0;

		// Back is hidden on the first page. Elsewhere it still acts only while prevIndex is
		// non-empty.
		if (selectedPage==0) {
			back.setVisibility(View.INVISIBLE);
		}
		else {
			back.setVisibility(View.VISIBLE);
		}
	}
}
