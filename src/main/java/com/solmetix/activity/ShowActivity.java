/*
 * Shows one deal or article page in a WebView and adds native navigation, voting and commenting
 * around it. onCreate builds the page URL from the "ftype" and "id" extras, keeps on-site links
 * inside the WebView and sends off-site links to GoActivity. It exposes two JavaScript bridges,
 * "huiGo" and "huiVote", to the page. It also wires the buttons and a bottom comment panel that
 * posts to the server. The commentOpen flag is shared by the focus listener, hideCommentInput and
 * onKeyDown, so the back key closes an open comment panel before it leaves the screen.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.solmetix.util.HttpClientUtil;
import com.solmetix.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowActivity extends Activity {
    /**
     * Page id from the "id" extra, sent with every share, comment, vote and submit request from
     * this screen.
     */
    String pageId;
    
    WebView webView;
    LinearLayout commentContainer;
    private Button commentSubmitButton;
    private Button shareButton;
    private Button backButton;
    Button commentButton;
    
    private TextView commentBgUp;
    
    private EditText commentMainEdit;
    
    EditText commentEdit;
    
    private Button commentCancelButton;
    
    ProgressBar progressBar;
    
    /**
     * Raw screen coordinates recorded on ACTION_DOWN and compared on ACTION_UP to classify a
     * swipe.
     */
    int downX;
    int downY;
    
    private String pageType;
    String pageTitle;
    
    /**
     * True while the comment input panel is visible, so that onKeyDown closes the panel instead of
     * leaving the activity.
     */
    boolean commentOpen = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.show);
        
        Intent intent = getIntent();
        pageId = intent.getStringExtra("id");
        pageType = intent.getStringExtra("ftype");
        pageTitle = intent.getStringExtra("title");
        
        TextView title = (TextView) findViewById(R.id.show_title);
        
        webView = (WebView) findViewById(R.id.show_page);
        webView.getSettings().setJavaScriptEnabled(true);
        // Each type value picks a different site path and title. For an unknown type nothing is
        // loaded and the title keeps its layout text.
        if (pageType.equals("1")) {
            webView.loadUrl("http://a.deals.example/internal/i_" + pageId + ".html");
            title.setText(R.string.guoneiyouhui);
        } else if (pageType.equals("2")) {
            webView.loadUrl("http://a.deals.example/tmall/i_" + pageId + ".html");
            title.setText(R.string.tianmaozhekou);
        } else if (pageType.equals("3")) {
            webView.loadUrl("http://a.deals.example/haitao/i_" + pageId + ".html");
            title.setText(R.string.haitaojingpin);
        } else if (pageType.equals("4")) {
            webView.loadUrl("http://a.deals.example/exp/" + pageId + ".html");
        	title.setText(R.string.jingyanfenxiang);
        } else if (pageType.equals("5")) {
            webView.loadUrl("http://a.deals.example/gift/i_" + pageId + ".html");
            title.setText(R.string.lipinduihuan);
        }
        
        // progressBar and commentButton are assigned further down in onCreate, but these callbacks
        // only fire after onCreate returns, so the fields are set by then.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// Off-site links, and anything isSiteUrl rejects, open in GoActivity with this
            	// page's title, and returning true stops the WebView from loading them itself.
            	if (!isSiteUrl(url)) {
            		Intent intent = new Intent(ShowActivity.this, GoActivity.class);
            		intent.putExtra("url", url);
            		intent.putExtra("title", pageTitle);
            		startActivity(intent);
            		overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
            		return true;
            	}
            	webView.loadUrl(url);
                return false;
            }
        	
        	@Override
            public void onPageFinished(WebView view, String url) {
        		// Once the page has loaded, the spinner is replaced by the comment button.
        		progressBar.setVisibility(View.GONE);
        		commentButton.setVisibility(View.VISIBLE);
            }
        	
        	@Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        		// On a load error, the page body is replaced with a centred plain-text notice
        		// through a javascript: URL.
        		view.loadUrl("javascript:document.body.innerHTML=\"<div style='margin:auto auto;'>网络不可用</div>\"");
            }
        });
        // A quick horizontal swipe to the right goes back, to the left opens the comments
        webView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int Action = event.getAction();
				int tempX;
				int tempY;
				switch(Action){
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getRawX();
					downY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					tempX = (int) event.getRawX();
					tempY = (int) event.getRawY();
					// A swipe counts only if it moves more than 100 px sideways and at least twice
					// as far sideways as vertically. Example: down (300,500), up (450,540) gives
					// dx 150 > 2×40 and > 100, so it is a rightward swipe.
					if (Math.abs(tempX - downX) > Math.abs(tempY - downY) * 2  && Math.abs(tempX - downX) > 100) {
						if (tempX > downX) {
							// Only quick flicks under 200 ms navigate. A slower horizontal drag
							// still returns true and is consumed without doing anything.
							if (event.getEventTime() - event.getDownTime() < 200) {
								Intent intent = new Intent(ShowActivity.this, MainActivity.class);
								ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						        // If the top task was started from MainActivity, finishing is
						        // enough to reveal it. Otherwise MainActivity is started first so
						        // that going back always lands on the main screen.
						        List runningActivities = mAm.getRunningTasks(1);
						        if (runningActivities.size() > 0 && ((ActivityManager.RunningTaskInfo)runningActivities
						                    .get(0)).baseActivity.equals(intent.getComponent())) {
						        	finish();
									overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
						        } else {
						        	startActivity(intent);
									finish();
									overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
						        }
							}
						} else {
							if (event.getEventTime() - event.getDownTime() < 200) {
								Intent intent = new Intent(ShowActivity.this, CommentActivity.class);
								intent.putExtra("id", pageId);
								startActivity(intent);
								overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
							}
						}
						return true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				}
				// Taps, vertical scrolls and non-qualifying gestures return false so the WebView
				// still handles them.
				return false;
			}
		});
        
        // Page script can call huiGo.openGo(url) to open a link in GoActivity.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openGo(String url) {
            	Intent intent = new Intent(ShowActivity.this, GoActivity.class);
            	// A site-relative path such as "/x.html" is made absolute against the site host
            	// before it is handed to GoActivity.
            	if (url.charAt(0) == '/') {
            		url = "http://a.deals.example" + url;
            	}
            	intent.putExtra("url", url);
            	intent.putExtra("title", pageTitle);
    			startActivity(intent);
    			overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
            }
        }, "huiGo");
        
        // Page script calls huiVote.up() to vote for this page. On success the page is told
        // through its vote_up function.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void up() {
            	if (!HttpClientUtil.isNetworkConnected(ShowActivity.this)) {
                    Toast.makeText(ShowActivity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
                } else {
                	String useridencode = null;
                	Map<String, String> params = new HashMap<String, String>();
                	PreferenceStore prefStore = PreferenceStore.getInstance(ShowActivity.this);
    				// The encoded user id is sent only when all three login preferences are
    				// present, so a logged-out vote carries just the page id.
    				if (prefStore.getString("loginuseridencode") != null &&
    				        prefStore.getString("loginnickname") != null &&
    				        prefStore.getString("loginuserid") != null) {
    					useridencode = prefStore.getString("loginuseridencode");
    					params.put("useridencode", URLEncoder.encode(useridencode));
    				}
                	params.put("id", pageId);
                	
                	HttpRequester requester = new HttpRequester();
                	requester.request("/fvote.html", params, new HttpRequester.ResultCallback() {
						@Override
						public void onComplete(String result) {
							if (result == null) {
								Toast.makeText(ShowActivity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
							} else {
								try {
									JSONObject json = new JSONObject(result);
									// Status "1" means success. Any other status shows the
									// server's "info" text, and unparseable JSON shows a generic
									// service error.
									if (json.getString("status").equals("1")) {
										// The JavaScript call is posted to the WebView so that
										// loadUrl runs on the UI thread, which WebView requires.
										webView.post(new Runnable() {
											@Override
											public void run() {
												webView.loadUrl("javascript:vote_up('1');");
											}
										});
									} else {
										Toast.makeText(ShowActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(ShowActivity.this, R.string.the_service_error, Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
                }
            }
        }, "huiVote");
        
        commentBgUp = (TextView) findViewById(R.id.comment_bg_up);
        commentContainer = (LinearLayout) findViewById(R.id.comment_container);
        commentMainEdit = (EditText) findViewById(R.id.comment_edittext_main);
        commentEdit = (EditText) findViewById(R.id.comment_edittext);
        commentCancelButton = (Button) findViewById(R.id.comment_cancel_button);
        commentSubmitButton = (Button) findViewById(R.id.comment_submit_button);
        shareButton = (Button) findViewById(R.id.share);
        backButton = (Button) findViewById(R.id.button_back);
        commentButton = (Button) findViewById(R.id.comment_btn);
        progressBar = (ProgressBar) findViewById(R.id.show_progress);
        shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowActivity.this, ShareActivity.class);
				intent.putExtra("id", pageId);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.hui_do_none);
			}
		});
        // Tapping the dimmed area above the panel dismisses it, just as Cancel does.
        commentBgUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideCommentInput();
			}
		});
        commentCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideCommentInput();
			}
		});
        // Same return-to-main logic as the right swipe and the back key.
        backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowActivity.this, MainActivity.class);
				ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		        List runningActivities = mAm.getRunningTasks(1);
		        if (runningActivities.size() > 0 && ((ActivityManager.RunningTaskInfo)runningActivities
	                    .get(0)).baseActivity.equals(intent.getComponent())) {
		        	finish();
					overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
		        } else {
		        	startActivity(intent);
					finish();
					overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
		        }
			}
		});
        commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowActivity.this, CommentActivity.class);
				intent.putExtra("id", pageId);
				startActivity(intent);
				overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
			}
		});
        // The main edit box only opens the panel. When it gains focus, the keyboard is hidden, the
        // panel is shown, focus moves to the panel's own edit box and the keyboard is toggled back
        // for it.
        commentMainEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager inputMethodManager = (InputMethodManager) ShowActivity.this.getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(ShowActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					commentContainer.setVisibility(View.VISIBLE);
					commentEdit.requestFocus();
					InputMethodManager m = (InputMethodManager) ShowActivity.this.getSystemService(INPUT_METHOD_SERVICE);
					if (m.isActive()) {
						m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					}
					commentOpen = true;
				}
			}
		});
        commentSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!HttpClientUtil.isNetworkConnected(ShowActivity.this)) {
                    Toast.makeText(ShowActivity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
                } else {
                	PreferenceStore prefStore = PreferenceStore.getInstance(ShowActivity.this);
                	// Posting a comment needs all three login preferences. If any is missing, the
                	// user is sent to LoginActivity instead.
                	if (prefStore.getString("loginuseridencode") == null ||
                	        prefStore.getString("loginnickname") == null ||
                	        prefStore.getString("loginuserid") == null) {
                		Intent intent = new Intent(ShowActivity.this, LoginActivity.class);
    					startActivity(intent);
    					overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
                	} else {
                		final String comment = commentEdit.getText().toString();
                		// An empty comment is rejected locally without a request.
                		if (comment.equals("") || comment.length() < 1) {
                			Toast.makeText(ShowActivity.this, R.string.comment_word_shorter_3, Toast.LENGTH_SHORT).show();
                		} else {
    	            		Map<String, String> urlParams = new HashMap<String, String>();
    	            		// The encoded user id travels in the first map, while the comment text
    	            		// and page id travel in the second map of the request.
    	            		urlParams.put("useridencode", URLEncoder.encode(prefStore.getString("loginuseridencode")));
    	            		Map<String, String> params = new HashMap<String, String>();
    	            		params.put("comment", comment);
    	            		params.put("id", pageId);
    	            		HttpRequester requester = new HttpRequester();
    	                	requester.request("/docomment.html", urlParams, params, new HttpRequester.ResultCallback() {
    							@Override
    							public void onComplete(String result) {
    								if (result == null) {
    									Toast.makeText(ShowActivity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
    								} else {
    									try {
    										JSONObject json = new JSONObject(result);
    										// On success the panel is closed and the comment list
    										// for this page is opened, so the new comment is
    										// shown.
    										if (json.getString("status").equals("1")) {
    											hideCommentInput();
    											Intent intent = new Intent(ShowActivity.this, CommentActivity.class);
    											intent.putExtra("id", pageId);
    											startActivity(intent);
    											overridePendingTransition(R.anim.hui_slide_in_right, R.anim.hui_do_none);
    										} else {
    											Toast.makeText(ShowActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
    										}
    									} catch (JSONException e) {
    										Toast.makeText(ShowActivity.this, R.string.the_service_error, Toast.LENGTH_SHORT).show();
    									}
    								}
    							}
    		                });
                		}
	            	}
                }
			}
		});
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back first closes an open comment panel. Otherwise it returns to MainActivity the same
    	// way the back button does, and the event is consumed in both cases. Other keys get
    	// default handling.
    	boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (commentOpen) {
        		hideCommentInput();
        		ret = true;
        	} else {
        		Intent intent = new Intent(ShowActivity.this, MainActivity.class);
        		ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List runningActivities = mAm.getRunningTasks(1);
                if (runningActivities.size() > 0 && ((ActivityManager.RunningTaskInfo)runningActivities
                            .get(0)).baseActivity.equals(intent.getComponent())) {
                	finish();
                } else {
                	startActivity(intent);
                	finish();
                }
                overridePendingTransition(R.anim.hui_do_none, R.anim.hui_slide_out_right);
                ret = true;
        	}
        } else {
        	ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    private static boolean isSiteUrl(String url) {
    	if (url == null) {
    		return false;
    	}
    	Uri uri = Uri.parse(url);
    	String scheme = uri.getScheme();
    	return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
    			&& "a.deals.example".equalsIgnoreCase(uri.getHost());
    }
    
    /**
     * Hides the keyboard through the currently focused view's window token, then hides the panel
     * and clears commentOpen so that the back key leaves the screen again.
     */
    final void hideCommentInput() {
    	InputMethodManager inputMethodManager = (InputMethodManager) ShowActivity.this.getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(ShowActivity.this
				.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		commentContainer.setVisibility(View.GONE);
		commentOpen = false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking for "show" is started here and ended in onPause, so the two
        // calls stay paired.
        MobclickAgent.onPageStart("show");
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("show");
        MobclickAgent.onPause(this);
    }
}
