/*
 * Shows the state of a security system as an icon, a status message, a background color and a
 * switch label, all taken from a layout inflated into this view. Callers pass a status code to
 * doSafeSystemChange to repaint the children, and register an IClick through setiClick to hear
 * taps on the switch text. A tap does not change the view's state by itself. The progress bar and
 * switch are public fields, so callers can reach them directly, and every status call hides the
 * bar again.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.R;

public class SafeStatusView extends ConstraintLayout {
    /**
     * Background container whose color follows the status; it is looked up once in the
     * constructor.
     */
    private ConstraintLayout cl_safe_bg;
    /**
     * Null until setiClick is called, so taps before that are ignored.
     */
    private IClick iClick;

    public interface IClick {
        public void doClick();
    }

    public SafeStatusView(Context context) {
        this(context, null);
    }

    public SafeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.safe_status_layout, this);
        pb_change_status = (ProgressBar) findViewById(R.id.pb_change_status);
        iv_safe_status = (ImageView) findViewById(R.id.iv_safe_status);
        tv_safe_status = (TextView) findViewById(R.id.tv_safe_status);
        tv_safe_switch = (TextView) findViewById(R.id.tv_safe_switch);
        cl_safe_bg=(ConstraintLayout)findViewById(R.id.cl_safe_bg);
        tv_safe_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null)
                    iClick.doClick();
            }
        });


    }

    public ProgressBar pb_change_status;
    private ImageView iv_safe_status;
    private TextView tv_safe_status;
    public TextView tv_safe_switch;

    /**
     * Maps 0 to off (red, switch reads "开启", turn on), 1 to on (green, switch reads "关闭", turn
     * off) and 2 to disconnected (warning icon, switch hidden and not clickable). Any other value
     * runs only the two lines before the switch, which hide the bar and show the switch, so the
     * icon, text and colors keep whatever the previous call set.
     */
    public void doSafeSystemChange(int status) {

        {
            pb_change_status.setVisibility(GONE);
            tv_safe_switch.setVisibility(VISIBLE);
            switch (status) {
                case 0:
                    tv_safe_switch.setClickable(true);
                    iv_safe_status.setImageResource(R.drawable.safe_status_red);
                    tv_safe_switch.setText("开启");
                    tv_safe_switch.setTextColor(getResources().getColor(R.color.safe_switch_on));
                    tv_safe_status.setText("安防系统已关闭,是否开启安防?");
                    tv_safe_status.setTextColor(getResources().getColor(R.color.safe_status_red));
                    cl_safe_bg.setBackgroundColor(getResources().getColor(R.color.safe_status_red_bg));
                    break;
                case 1:
                    tv_safe_switch.setClickable(true);
                    iv_safe_status.setImageResource(R.drawable.safe_status_green);
                    tv_safe_switch.setText("关闭");
                    tv_safe_switch.setTextColor(getResources().getColor(R.color.safe_switch_off));
                    tv_safe_status.setText("安防系统已启动");
                    tv_safe_status.setTextColor(getResources().getColor(R.color.safe_status_green));
                    cl_safe_bg.setBackgroundColor(getResources().getColor(R.color.safe_status_green_bg));

                    break;
                case 2:
                    // The same switch view is reused across calls, so cases 0 and 1 must set
                    // clickable back to true after this.
                    tv_safe_switch.setClickable(false);
                    iv_safe_status.setImageResource(R.drawable.safe_status_warn);
                    tv_safe_switch.setVisibility(GONE);
                    tv_safe_status.setText("安防系统已断开,请检查主机");
                    tv_safe_status.setTextColor(getResources().getColor(R.color.safe_status_offline));
                    cl_safe_bg.setBackgroundColor(getResources().getColor(R.color.safe_status_offline_bg));
                    break;
            }
        }

    }

    /**
     * Returns this so it can be chained after construction; passing null stops taps from being
     * forwarded.
     */
    public SafeStatusView setiClick(IClick iClick) {
        this.iClick = iClick;
        return this;
    }
}
