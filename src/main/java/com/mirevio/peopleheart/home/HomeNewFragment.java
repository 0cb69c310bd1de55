/*
 * Shows a web home page in a WebView, with a loading dialog during each page load, the page title
 * copied into the header and a back arrow hidden on the start page. When the page asks for a file,
 * a chooser callback is stored and a source dialog is shown. The choice starts either a camera
 * picker or the system content picker, and onActivityResult hands the picked Uri or Uris back and
 * clears the callback. A cancelled dialog, or returning with a cancelled result, hands back null
 * instead. Hiding the fragment reloads the start page and clears the web history after that load.
 * Back first goes through web history and otherwise finishes the activity.
 */
package com.mirevio.peopleheart.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.mirevio.peopleheart.MainActivity;
import com.mirevio.peopleheart.R;

import java.io.File;
import java.util.List;

public class HomeNewFragment extends BaseMvpFragment {


    @BindView(R.id.wv_home_net)
    WebView mWebView;
    @BindView(R.id.iv_back_home_net)
    ImageView ivBackHomeNet;
    @BindView(R.id.tv_title_home_net)
    TextView tvTitleHomeNet;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private LoadingDialog mLoadingDialog;
    /**
     * Callback used by the openFileChooser forms; it takes a single Uri. Each delivery sets it
     * back to null so one callback is never answered twice.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback used by onShowFileChooser; it takes an array of Uris. When both callbacks are set,
     * this one is answered first.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * These request codes let onActivityResult tell the content picker, the camera picker and
     * video capture apart.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private final static int REQUEST_CAMERA = 10001;
    private final static int REQUEST_VIDEO = 10002;

    /**
     * Holds the last activity result code; onResume reads it to release a callback that got no
     * file. It starts as RESULT_CANCELED.
     */
    private int mResultCode = Activity.RESULT_CANCELED;
    /**
     * Set when a reload of the start page is started; onPageFinished consumes it once that load is
     * done.
     */
    private boolean needClearHistory = false;
    private String TAG = "home";

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Going hidden resets the page to the start address. History is cleared only after that
        // load finishes, so afterwards back leaves the screen instead of returning to old pages.
        if (hidden) {
            mWebView.loadUrl("http://www.portal.example/weixinMinxin/app_index.php");
            needClearHistory = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_net;
    }

    @Override
    protected void attach() {

    }

    @Override
    protected void initViews() {
        mLoadingDialog = new LoadingDialog(getActivity());
        WebSettings mWebSettings = mWebView.getSettings();
        //设置支持Js
        mWebSettings.setJavaScriptEnabled(true);
        //支持本地文件读取
        mWebSettings.setAllowFileAccess(true);
        //支持页面的缩放
        mWebSettings.setSupportZoom(true);
        //显示页面缩放控制
        mWebSettings.setBuiltInZoomControls(true);
        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // DOM storage and wide viewport let pages that use local storage or a viewport meta tag
        // display as designed.
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebView.loadUrl("http://www.portal.example/weixinMinxin/app_index.php");
        //在webView中用自己的Activity响应跳转，保证响应不会跳转到第三方浏览器中
        mWebView.setWebViewClient(new WebViewClient() {
            //该方法在webview跳转时候调用
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Shown at the start of every navigation and dismissed in onPageFinished.
                mLoadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView webView, final String url) {
                Log.d(TAG, "onPageFinished: " + url);
                super.onPageFinished(webView, url);
                // When a load ends on one particular news page, the host activity is switched to
                // its FRAGMENT_INFO tab; the cast assumes the host is MainActivity.
                if (url.equals("http://news.example/weixinMinxin/policyNews.php")) {
                    ((MainActivity)getActivity()).setCheck(MainActivity.FRAGMENT_INFO);
                }
                mLoadingDialog.dismiss();
                String title = webView.getTitle();
                // A page without a title keeps the previous header text rather than blanking it.
                if (!TextUtils.isEmpty(title)) {
                    tvTitleHomeNet.setText(title);
                }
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
                String url = webView.getUrl();
                // The back arrow is hidden only when the current address matches the start address
                // exactly; any other address, even with an added query string, shows it.
                if (url.equals("http://www.portal.example/weixinMinxin/app_index.php")) {
                    ivBackHomeNet.setVisibility(View.INVISIBLE);
                } else {
                    ivBackHomeNet.setVisibility(View.VISIBLE);
                }
            }

            // All three openFileChooser forms and onShowFileChooser do the same thing: store their
            // callback and show the source dialog.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells the WebView that the callback will be answered later, from
                // onActivityResult, the cancel listener or onResume.
                return true;
            }

        });

    }

    private void openImageChooserActivity() {
        final String[] items = new String[]{"相机", "照片/视频"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择文件来源：").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first item starts the camera picker and the second starts the system content
                // picker.
                if (items[which].equals("相机")) {
                    chooseFromCamera();
                } else if (items[which].equals("照片/视频")) {
                    chooseFromFile();
                } else {
                    chooseFromVideo();
                }
            }
        });
        // 未选择来源就关闭时把 null 交给网页，网页才能再次选择
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
        });
        builder.create().show();
    }

    private void chooseFromCamera() {
        // Camera-only capture through ImagePicker; its result comes back under REQUEST_CAMERA with
        // the images in the "ImageBeans" extra.
        new ImagePicker()
                .pickType(ImagePickType.ONLY_CAMERA)
                .displayer(new GlideImgLoader())
                .start(this, REQUEST_CAMERA);
    }

    private void chooseFromFile() {
        // The type is set to any file, but EXTRA_MIME_TYPES narrows the choice to images and
        // videos; CATEGORY_OPENABLE keeps only items that can be opened as streams.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }
    private void chooseFromVideo(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_VIDEO_QUALITY 1 asks the camera for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Stored before anything else so that onResume, which runs after this method, knows
        // whether the pick was cancelled.
        mResultCode = resultCode;
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // For the single-Uri callback: null when the user backed out or no intent came back,
            // otherwise the intent's data Uri.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        } else if (requestCode == REQUEST_CAMERA) {
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // When results stays null, the callback is not called here; for a cancelled pick, onResume
        // later delivers null because mResultCode is RESULT_CANCELED.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == data) return;
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // ClipData carries a multi-select result, one Uri per item. For example, 3 picked
            // files give an array of 3.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // When the intent also has a data string, that single Uri replaces the clip list.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // Only the first image's path is used, turned into a file Uri.
            Bundle extras = data.getExtras();
            List<ImageBean> images = extras.getParcelableArrayList("ImageBeans");
            if (images != null) {
                String path = images.get(0).getImagePath();
                results = new Uri[]{Uri.fromFile(new File(path))};
            }
        }

        if (results != null) {
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    @Override
    protected void initData() {
        // If a page has already loaded by the time data is initialised, its title is shown
        // straight away.
        if (!TextUtils.isEmpty(mWebView.getTitle())) {
            tvTitleHomeNet.setText(mWebView.getTitle());
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void detach() {

    }

    /**
     * Public so the header's back arrow, and possibly the host, can route back presses here; web
     * history is used up before the activity is finished.
     */
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base class inflates the layout; binding here fills the @BindView fields and the
        // @OnClick method.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // 视图销毁后网页不再回调
        mWebView.destroy();
        // The WebView is destroyed before super and before unbinding, while the bound field still
        // points to it.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the user returned without picking (result still RESULT_CANCELED), any waiting
        // callback gets null so the page can ask again. Exceptions thrown by the callbacks are
        // caught and only printed.
        if (mResultCode == Activity.RESULT_CANCELED) {
            try {
                if (null != uploadMessageAboveL) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.iv_back_home_net)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }
}
