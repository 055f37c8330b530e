/*
 * Submits the text of the comment edit box when clicked. It first requires a network connection,
 * then a stored login, then a non-empty comment. The encoded user id goes in the URL parameters
 * and the comment text with commentId in the POST body to /docomment.html; CommentPostCallback
 * handles the reply.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.HttpClientUtil;
import com.solmetix.util.PreferenceStore;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class CommentSubmitListener implements View.OnClickListener {
	final CommentActivity commentActivity;
	
	CommentSubmitListener(CommentActivity commentActivity){
		this.commentActivity = commentActivity;
	}

	@Override
	public void onClick(View v) {
		if(!HttpClientUtil.isNetworkConnected(commentActivity)){
			Toast.makeText(commentActivity, R.string.no_net, Toast.LENGTH_SHORT).show();
		}else{
			PreferenceStore preferenceStore = PreferenceStore.getInstance(commentActivity);
			// If any one of the three stored login values is missing, LoginActivity opens with a
			// slide-in animation and nothing is posted.
			if(preferenceStore.getString("loginuseridencode") == null
					|| preferenceStore.getString("loginnickname") == null 	|| preferenceStore.getString("loginuserid") == null){
				Intent loginIntent = new Intent(commentActivity, LoginActivity.class);														
				commentActivity.startActivity(loginIntent);												
				commentActivity.overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
			}else{
				final String comment = commentActivity.commentEditText.getText().toString();
				// Only an empty string is rejected; text of spaces alone is sent as typed.
				if(comment.equals("") || comment.length() < 1){
					Toast.makeText(commentActivity, R.string.comment_word_shorter_3, Toast.LENGTH_SHORT).show();
				}else{
					//POST到网站服务器
					Map<String, String> urlParames = new HashMap<String, String>();
					// The stored id is passed through URLEncoder before being placed in the URL
					// parameters.
					urlParames.put("useridencode", URLEncoder.encode(preferenceStore.getString("loginuseridencode")));
					Map<String, String> postDatas = new HashMap<String, String>();
					postDatas.put("comment", comment);
					postDatas.put("id", commentActivity.commentId);
					HttpRequester httpRequester = new HttpRequester();
					httpRequester.request("/docomment.html", urlParames, postDatas, new CommentPostCallback(this));
				}
			}
		}
	}

}
