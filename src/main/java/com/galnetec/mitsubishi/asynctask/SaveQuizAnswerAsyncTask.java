/*
 * Posts one quiz answer to either the sales or the service answer endpoint and reports only
 * failures. The constructor picks the endpoint from index and appends the question id, the encoded
 * answer and the stored user id. doInBackground sets done from the reply's Status field, and
 * publish then shows a toast only when there is no connection or Status was not true.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishieg.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SaveQuizAnswerAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private boolean done,noConnection;
	private String url="";

	@SuppressWarnings("unused")
	public SaveQuizAnswerAsyncTask(Activity context,int index,int qid,String answer) {
		this.context = context;

		// An index of 0 selects the sales endpoint. Any other value, including negatives, selects
		// the service endpoint.
		if(index==0) { // Sales
			url="http://api.service.example/WebServices.aspx?operation=SalesAnswerQusetion";
		} else { // service
			url="http://api.service.example/WebServices.aspx?operation=ServiceAnswerQusetion";
		}

		try {
			answer = URLEncoder.encode(answer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// qid is appended as a decimal number, e.g. 12 gives "&QuestionId=12". Only the answer
		// text needs URL encoding.
		url+="&QuestionId="+qid;
		url+="&Answer="+answer;
		// The USER_ID value read through DataUtil, with "1" passed as the last argument, is
		// appended without URL encoding.
		url+="&UserId="+DataUtil.getData(context, "USER_ID", "1");

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if(ConnectionUtil.hasConnection(context)) {
				String re=ConnectionUtil.downloadTextFromURLGET(url);
				JSONObject obj=new JSONObject(re);
				done=obj.getBoolean("Status");

			}
			else {
				noConnection=true;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		publish();
	}

	@Override
	protected void onPostExecute(Void result) {
		publish();
	}

	/**
	 * This task owns no progress UI, so nothing is dismissed. On success nothing is shown and the
	 * activity stays open.
	 */
	private void publish() {

		if(noConnection) {
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
		}
		else if(done) {
		}
		else {
			Toast.makeText(context, context.getResources().getString(R.string.errorbooking), Toast.LENGTH_LONG).show();
		}
	}

}
