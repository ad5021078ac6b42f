/*
 * News-and-help tab: hides the title's left button and sets its title text. It then configures the
 * WebView with JavaScript and zoom on, content access allowed and every kind of file access off,
 * and loads a fixed remote news page.
 */
package com.valbezo.haihe.yangyubao.Fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.theUi.AfterLoginTitleLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_news)
public class NewsFragment extends BaseFragment {

    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.tv_blank)
    private TextView tvBlank;
    @ViewInject(R.id.btn_blank)
    private Button btnBlank;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // All settings are applied before loadUrl so the first page already loads with them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //允许访问content URL
        webSettings.setAllowContentAccess(true);
        // 不允许访问本地文件
        webSettings.setAllowFileAccess(false);
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file路径加载的Javascript可以访问其他的源(包括http、https等源)，默认值 false
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        webSettings.setSupportZoom(true);

        // 加载的网页公司的网址
        webView.loadUrl("https://www.fishfarm-news.example");
    }

    @ViewInject(R.id.tl_title)
    private AfterLoginTitleLayout tl_title;
    /**
     * Called before the WebView setup; it only touches the injected title bar, setting its title
     * to 资讯与帮助 (news and help).
     */
    private void init(){
        tl_title.setLeftBtnVisibility(View.GONE);
        tl_title.setTitle("资讯与帮助");
    }
}
