/*
 * Runs a tab around a WebView: it loads a start page, shows a loading dialog while pages load,
 * copies page titles into the header and shows the back arrow away from the start page. When a
 * page asks for a file, a source dialog opens the camera or the system content picker, and the
 * result goes back through whichever ValueCallback the WebChromeClient stored. Each stored
 * callback is answered once, with Uris or null, and then cleared, a job shared by
 * onActivityResult, the source dialog's cancel listener and onResume. Hiding the tab reloads the
 * start page and clears history after that load.
 */
package com.mirevio.peopleheart.cases;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.mirevio.commonlib.base.BaseMvpFragment;
import com.mirevio.commonlib.utils.image.GlideImgLoader;
import com.mirevio.commonlib.widget.LoadingDialog;
import com.mirevio.peopleheart.R;

import java.io.File;
import java.util.List;

/**
 * 办件选项卡：网页、标题、返回键，网页可上传文件
 */
public class CaseFragment extends BaseMvpFragment {

    @BindView(R.id.wv_case)
    WebView mWebView;
    @BindView(R.id.iv_back_case)
    ImageView ivBackCase;
    @BindView(R.id.tv_title_case)
    TextView tvTitleCase;
    @BindView(R.id.ll_case)
    RelativeLayout llCase;
    private LoadingDialog mLoadingDialog;
    /**
     * Set by the single-Uri openFileChooser variant; held until a result, a cancelled source
     * dialog or onResume answers it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set by onShowFileChooser, which takes an array of Uris; onActivityResult answers this one
     * first when both are set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request codes that tell the content picker from the camera in onActivityResult; results with
     * any other code are not routed to a callback.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private final static int REQUEST_CAMERA = 10001;

    /**
     * Result code of the latest onActivityResult, read by onResume; starts as cancelled.
     */
    private int mResultCode = Activity.RESULT_CANCELED;
    /**
     * Set when hiding reloads the start page; the next onPageFinished clears history and resets
     * it, leaving the start page as the only entry.
     */
    private boolean needClearHistory = false;

    /**
     * 本选项卡的首页
     */
    protected String getStartUrl() {
        // Read by the first load, the reload on hide and the back-arrow check, so overriding it
        // moves the whole tab to another start page.
        return "http://service.example/weixinMinxin/indexToYxhanding.php";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on hide means the tab shows its start page when shown again, with older pages
        // dropped from history.
        if (hidden) {
            mWebView.loadUrl(getStartUrl());
            needClearHistory = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_case;
    }

    @Override
    protected void attach() {

    }

    @Override
    protected void initViews() {
        mLoadingDialog = new LoadingDialog(getActivity());
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript, DOM storage and file access let the pages run their scripts and uploads;
        // LOAD_NO_CACHE fetches each page fresh.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebView.loadUrl(getStartUrl());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                mLoadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mLoadingDialog.dismiss();
                String title = webView.getTitle();
                // An empty title keeps the previous header text.
                if (!TextUtils.isEmpty(title)) {
                    tvTitleCase.setText(title);
                }
                // Clearing after the reloaded start page finishes keeps that page and drops
                // everything before it.
                if (needClearHistory) {
                    mWebView.clearHistory();
                    needClearHistory = false;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // INVISIBLE keeps the arrow's space; it hides only for the exact start URL, so the
                // same page with extra query text still shows it.
                ivBackCase.setVisibility(getStartUrl().equals(webView.getUrl()) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true leaves the callback for this fragment to answer.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }

    private void openImageChooserActivity() {
        // Choice 0 opens the camera through ImagePicker with REQUEST_CAMERA; the other opens the
        // system content picker for images and videos with FILE_CHOOSER_RESULT_CODE.
        final String[] items = new String[]{"相机", "照片/视频"};
        new AlertDialog.Builder(getActivity()).setTitle("请选择文件来源：").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    new ImagePicker()
                            .pickType(ImagePickType.ONLY_CAMERA)
                            .displayer(new GlideImgLoader())
                            .start(CaseFragment.this, REQUEST_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                    startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            // 未选择来源就关闭时把 null 交给网页，网页才能再次选择
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != uploadMessageAboveL) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Stored before the request-code check, so even a result for another request steers the
        // next onResume.
        mResultCode = resultCode;
        if (requestCode != FILE_CHOOSER_RESULT_CODE && requestCode != REQUEST_CAMERA) return;
        // The array callback is served first; the single-Uri one gets the intent's data Uri on
        // RESULT_OK and null otherwise, then is cleared.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData());
            uploadMessage = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // On a cancelled result results stays null, the callback is left set, and onResume answers
        // it with null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == data) return;
            ClipData clipData = data.getClipData();
            // Several picks arrive as ClipData, one Uri per item, so three chosen images give a
            // three-element array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            // A data string, when present, replaces any ClipData array with a one-element array.
            if (data.getDataString() != null)
                results = new Uri[]{Uri.parse(data.getDataString())};
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera picker returns its images under the ImageBeans extra; only the first
            // image's path is sent, as a file Uri.
            List<ImageBean> images = data.getExtras().getParcelableArrayList("ImageBeans");
            if (images != null) {
                results = new Uri[]{Uri.fromFile(new File(images.get(0).getImagePath()))};
            }
        }
        if (results != null) {
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 未选择文件时把 null 交给网页，网页才能再次选择
        if (mResultCode == Activity.RESULT_CANCELED) {
            if (null != uploadMessageAboveL) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    @Override
    protected void initData() {
        // Takes the title from the WebView if it already has one; onPageFinished keeps the header
        // current afterwards.
        if (!TextUtils.isEmpty(mWebView.getTitle())) {
            tvTitleCase.setText(mWebView.getTitle());
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void detach() {

    }

    /**
     * Steps back through WebView history first and finishes the hosting activity only when none is
     * left, as right after a hide clears it.
     */
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // 视图销毁后网页不再回调
        mWebView.destroy();
        super.onDestroyView();
    }

    /**
     * Butter Knife routes clicks on the header back arrow here, so it acts like onBackPressed.
     */
    @OnClick(R.id.iv_back_case)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }
}
