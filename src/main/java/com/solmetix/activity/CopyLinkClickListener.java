/*
 * Copies the loaded share text and URL to the clipboard as one line: text, a space, the URL and a
 * newline. While shareText is still null, the click shows the no-network message and copies
 * nothing.
 */
package com.solmetix.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solmetix.R;

class CopyLinkClickListener implements View.OnClickListener {

	final ShareActivity activity;
	
	CopyLinkClickListener(ShareActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onClick(View v) {
		
		if(activity.shareText == null){
			Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
			return;
		}

		//获取剪贴板管理器：
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
		cm.setText(activity.shareText + " "+activity.shareUrl+"\n");
		Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();

	}
}
