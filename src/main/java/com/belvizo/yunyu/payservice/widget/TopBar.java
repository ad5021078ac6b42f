/*
 * Custom title bar that inflates its own layout when constructed and keeps references to four
 * child views. Callers then set the left and right icons with their click listeners, set the
 * title, and set the height of a spacer view shown above them.
 */
package com.belvizo.yunyu.payservice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvizo.yunyu.payservice.R;

public class TopBar extends FrameLayout {

    private View vRootView;
    /**
     * fake status bar view.
     **/
    private View vFakeStatusBar;
    /**
     * top left btn.
     **/
    private ImageView vLeftBtn;
    /**
     * text title.
     **/
    private TextView vTitle;
    /**
     * top right btn.
     **/
    private ImageView vRightBtn;

    public TopBar(final Context context) {
        this(context, null);
    }

    public TopBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and the child views are
     * looked up once per instance.
     */
    public TopBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Because attachToRoot is true, inflate returns this TopBar rather than the layout's top
        // child, so vRootView refers to the TopBar itself.
        vRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.pay_service_view_top_bar_layout, this, true);
        findView(vRootView);
    }

    /**
     * Each lookup expects the layout to define that id; if one is absent, the field stays null and
     * its setter below fails.
     */
    private void findView(final View view) {
        vFakeStatusBar = view.findViewById(R.id.fake_status_bar);
        vLeftBtn = view.findViewById(R.id.left_btn);
        vTitle = view.findViewById(R.id.title);
        vRightBtn = view.findViewById(R.id.right_btn);
    }

    /**
     * Shortcut for setLeftViewImage that uses the bundled back drawable.
     */
    public void setLeftViewBack(final View.OnClickListener clickListener) {
        setLeftViewImage(R.drawable.pay_service_top_bar_back, clickListener);
    }

    public void setLeftViewImage(final int res, final View.OnClickListener clickListener) {
        vLeftBtn.setImageResource(res);
        vLeftBtn.setOnClickListener(clickListener);
    }

    public void setTitleText(final int stringId) {
        setTitleText(getResources().getString(stringId));
    }

    public void setTitleText(final String title) {
        vTitle.setText(title);
    }

    public void setRightViewImage(final int res, final View.OnClickListener clickListener) {
        vRightBtn.setImageResource(res);
        vRightBtn.setOnClickListener(clickListener);
    }

    /**
     * This reuses the spacer's existing LayoutParams, which the inflated layout supplies. Calling
     * setLayoutParams again makes the changed height trigger a relayout.
     */
    public void setStatusBarHeight(final int height) {
        final ViewGroup.LayoutParams layoutParams = vFakeStatusBar.getLayoutParams();
        layoutParams.height = height;
        vFakeStatusBar.setLayoutParams(layoutParams);
    }

    public View getTopBarView() {
        return vRootView;
    }


}
