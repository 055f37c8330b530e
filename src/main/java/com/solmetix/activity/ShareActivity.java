/*
 * Sets up a share screen: onCreate wires the ten share buttons to listeners that each get this
 * activity, then asks /share.html for the content to share. The content callback and the listeners
 * share the title, text, URL and image fields and the social service. oauthVerify starts platform
 * login through the social service, and shareContent builds the system share sheet.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares an item (its id in the "id" extra) or, without an id, the app itself. The share content
 * comes from /share.html; until it has loaded every button answers no network.
 */
public class ShareActivity extends Activity {
    String shareTitle;
    String shareText;
    String shareUrl;
    String shareImagePath;
    /**
     * Created in onCreate before any listener is registered, so the listeners and oauthVerify
     * always find it set.
     */
    UMSocialService socialService;
    SocializeListeners.SnsPostListener snsPostListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share);
        socialService = new UMSocialService();
        snsPostListener = new ShareResultListener(this);

        findViewById(R.id.share_sina).setOnClickListener(new SinaShareClickListener(this));
        findViewById(R.id.share_tencent).setOnClickListener(new TencentShareClickListener(this));
        findViewById(R.id.share_qq).setOnClickListener(new QQShareClickListener(this));
        findViewById(R.id.share_qzone).setOnClickListener(new QzoneShareClickListener(this));
        findViewById(R.id.share_weixin).setOnClickListener(new WeixinShareClickListener(this));
        findViewById(R.id.share_weixin_circle).setOnClickListener(new WeixinCircleShareClickListener(this));
        findViewById(R.id.share_copy).setOnClickListener(new CopyLinkClickListener(this));
        findViewById(R.id.share_more).setOnClickListener(new ShareDialogClickListener(this));
        findViewById(R.id.share_cancel).setOnClickListener(new ShareCancelClickListener(this));
        findViewById(R.id.share_close).setOnClickListener(new ShareCloseClickListener(this));

        Map<String, String> params = new HashMap<String, String>();
        // Without an id, params stays empty and HttpRequester leaves the query string off, so
        // /share.html is requested bare.
        String id = getIntent().getStringExtra("id");
        if (id != null) {
            params.put("id", id);
        }
        new HttpRequester().request("/share.html", params, new ShareContentCallback(this));
    }

    void closeActivity() {
        finish();
    }

    void oauthVerify(SHARE_MEDIA platform) {
        // The result of the platform login goes to a ShareAuthListener built for this activity.
        socialService.doOauthVerify(this, platform, new ShareAuthListener(this));
    }

    /** The system share sheet, with an image when a path is given. */
    void shareContent(String chooserTitle, String subject, String text, String image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (image != null && image.length() > 0) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system show the picker with chooserTitle every time instead of
        // reusing a default app.
        startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
