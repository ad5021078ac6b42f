/*
 * Test screen that plays a video stream in an X5WebView by loading an inline HTML page. The stream
 * address is placed between urlHead and urlEnd. onCreate adds a web view filling center_layout and
 * loads the first address, and click swaps the address and reloads.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.X5WebView;

public class TestX5Activity extends AppCompatActivity{
    private FrameLayout center_layout;
    private X5WebView mX5WebView;
    /**
     * Ends inside the video element's src attribute, so whatever follows it becomes the video
     * source.
     */
    private String urlHead = "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'><meta name='viewport' content='windth=dvice-width'><mate name='viewport' content='initial-scle=1'><title>demo示例</title></head><body><video src='";
    /**
     * Closes the src attribute and the page, giving the video controls, autoplay and full width
     * and height.
     */
    private String urlEnd = "' poster='此处填写封面图片地址' controls='controls' width='100%' height='100%' autoplay='autoplay'></video></body></html>";
    /**
     * First stream address, spliced between urlHead and urlEnd in onCreate.
     */
    private String url = "http://alhlsgw.lechange.com:9001/LCO/3L07D2APAU00984/0/0/20180414085352/dev_20180414085352_a2me69256imltlik.m3u8";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_x5);
        center_layout = findViewById(R.id.center_layout);

        // Built in code with no attribute set and added with MATCH_PARENT in both directions so it
        // fills center_layout.
        mX5WebView = new X5WebView(this, null);
        center_layout.addView(mX5WebView,new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        // The page is passed as a string with no base URL, declared as text/html in utf-8.
        mX5WebView.loadDataWithBaseURL(null,urlHead+url+urlEnd,"text/html","utf-8",null);
    }

    public void click(View view) {
        // Replaces the address and loads a freshly built page in the same web view.
        url = "http://alhlsgw.lechange.com:9001/LCO/3F0095FPAN00279/0/0/20180414085332/dev_20180414085332_99q87l5ikkzck1h6.m3u8";
        mX5WebView.loadDataWithBaseURL(null,urlHead+url+urlEnd,"text/html","utf-8",null);
    }
}
