/*
 * Loads a quiz on a background thread and hands it to a QuizActivity. The index chosen at
 * construction selects the data set: 0 picks the sales questions and 1 the service questions, and
 * index fixes the endpoint, the JSON array key and the application field that stores the result.
 * doInBackground parses each question with six English and six Arabic choices, per-choice
 * sequences, a type and a serial, then sorts the list. publish runs on the UI thread from
 * onPostExecute, caches the list on MitsubishiApp, and passes it to the activity.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.Quiz;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.MitsubishiApp;
import com.galnetec.mitsubishieg.QuizActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQuizAsyncTask extends AsyncTask<Void, Void, Void> {

	private QuizActivity context;
	private String url = "";
	private ProgressBar progress;
	private ArrayList<Quiz> data;
	private boolean noConnection;
	/**
	 * index drives three choices that must agree: the URL in the constructor, the JSON key in
	 * doInBackground and the application field in publish.
	 */
	private int index;

	public GetQuizAsyncTask(QuizActivity context, ProgressBar progress, int index) {
		// The url field stays empty for any index other than 0 or 1.
		if(index == 0)
			url = "http://api.example/WebServices.aspx?operation=GetSalesQuestioner";
		else if(index == 1)
			url = "http://api.example/WebServices.aspx?operation=GetServiceQuestioner";
		this.context = context;
		this.progress = progress;
		// Empty until parsing succeeds, so publish can check its size without a null test.
		data = new ArrayList<Quiz>();
		this.index = index;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);
				
				JSONObject obj = new JSONObject(re);
				data = new ArrayList<Quiz>();
				// Assigned from the JSON only for index 0 or 1; the loop below reads it.
				JSONArray questions = null;
				
				if(index == 0)
					questions = obj.getJSONArray("SalesQuestionsList");
				else if(index == 1)
					questions = obj.getJSONArray("ServiceQuestionsList");
				
				for (int i = 0; i < questions.length(); i++) {
					Quiz p = new Quiz();
					p.setId(questions.getJSONObject(i).getInt("Id"));
					p.setChoice1(questions.getJSONObject(i).getString("Choice1"));
					p.setChoice2(questions.getJSONObject(i).getString("Choice2"));
					p.setChoice3(questions.getJSONObject(i).getString("Choice3"));
					p.setChoice4(questions.getJSONObject(i).getString("Choice4"));
					p.setChoice5(questions.getJSONObject(i).getString("Choice5"));
					p.setChoice6(questions.getJSONObject(i).getString("Choice6"));
					p.setQuestion(questions.getJSONObject(i).getString("Question"));
					p.setChoice1AR(questions.getJSONObject(i).getString("ArChoice1"));
					p.setChoice2AR(questions.getJSONObject(i).getString("ArChoice2"));
					p.setChoice3AR(questions.getJSONObject(i).getString("ArChoice3"));
					p.setChoice4AR(questions.getJSONObject(i).getString("ArChoice4"));
					p.setChoice5AR(questions.getJSONObject(i).getString("ArChoice5"));
					p.setChoice6AR(questions.getJSONObject(i).getString("ArChoice6"));
					p.setQuestionAR(questions.getJSONObject(i).getString("ArQuestion"));
					p.setChoice1Sequence(questions.getJSONObject(i).getString("Choice1Sequence"));
					p.setChoice2Sequence(questions.getJSONObject(i).getString("Choice2Sequence"));
					p.setChoice3Sequence(questions.getJSONObject(i).getString("Choice3Sequence"));
					p.setChoice4Sequence(questions.getJSONObject(i).getString("Choice4Sequence"));
					p.setChoice5Sequence(questions.getJSONObject(i).getString("Choice5Sequence"));
					p.setChoice6Sequence(questions.getJSONObject(i).getString("Choice6Sequence"));
					p.setType(questions.getJSONObject(i).getString("Type"));
					p.setSerial(questions.getJSONObject(i).getInt("Serial"));
					data.add(p);
				}
				// Orders the questions by Quiz's natural ordering, so the last element is the last
				// question in that order.
				Collections.sort(data);
				// The last question gets an answer of six spaces. If the array was empty, get(-1)
				// throws, the catch logs it, and publish sees an empty list and does nothing.
				data.get(data.size()-1).setAnswer("      ");
			} else {
				noConnection = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		publish();
	}

	@Override
	protected void onPostExecute(Void result) {
		publish();
	}

	private void publish() {
		progress.setVisibility(View.GONE);
		if (noConnection) {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.noconnection),
					Toast.LENGTH_LONG).show();
		}

		// Any index other than 0 stores into servicequestioner, so both caches are only written
		// when questions arrived.
		if (data.size() > 0) {
			if(index == 0)
			  ((MitsubishiApp) context.getApplication()).salesquestioner = data;
			else 
				((MitsubishiApp) context.getApplication()).servicequestioner = data; 
			// data is assigned on the activity before setQuizData runs, so that call sees the new
			// list; the same list instance is also held by the application.
			context.data = data;
			context.setQuizData();
		}
	}
}
