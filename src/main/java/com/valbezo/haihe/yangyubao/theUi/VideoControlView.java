/*
 * Inflates its layout, ties each of the six hold keys to a number from 0 to 5, and routes every
 * press and release through send to the IVideoOperator given by setOperatorListener. Preset
 * actions and the info fetch go instead to the enclosing VideoWithChannelActivity, which host
 * finds by walking the context chain. Outside such an activity those calls do nothing.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.Interface.ITouchCallback;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.activity.VideoWithChannelActivity;
import com.valbezo.haihe.yangyubao.encapsulation.IVideoOperator;

import java.util.List;

/**
 * The pond screen's camera controls in place of the channel list: four direction keys and two
 * zoom keys (held down to move), and the camera's presets: tap one to turn there, long-press to
 * delete it, "+" keeps the current view as a new one. The list is fetched each time it shows.
 */
public class VideoControlView extends ConstraintLayout {
    /**
     * Null until setOperatorListener runs. While it is null, send drops every press and release
     * and does not tell the host either.
     */
    private IVideoOperator operator;
    private final View cl_video_zoom;
    private final LinearLayout ll_points;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_control_layout, this);
        cl_video_zoom = findViewById(R.id.cl_video_zoom);
        ll_points = findViewById(R.id.ll_points);
        hold(R.id.iv_video_up, 0);
        hold(R.id.iv_video_down, 1);
        hold(R.id.iv_video_left, 2);
        hold(R.id.iv_video_right, 3);
        hold(R.id.iv_video_zoom_in, 4);
        hold(R.id.iv_video_zoom_out, 5);
        findViewById(R.id.bt_add_point).setOnClickListener(v -> {
            if (host() != null) host().addPreset();
        });
    }

    private VideoWithChannelActivity<?> host() {
        Context c = getContext();
        // Unwraps ContextWrapper layers until it reaches the activity or a context that is not a
        // wrapper; it returns null if none is a VideoWithChannelActivity.
        while (c instanceof ContextWrapper && !(c instanceof VideoWithChannelActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof VideoWithChannelActivity ? (VideoWithChannelActivity<?>) c : null;
    }

    /**
     * Each id must be a TouchToControlVideoImageView in the layout, or the cast throws in the
     * constructor. A touch starts a move and a cancel stops it.
     */
    private void hold(int id, final int key) {
        ((TouchToControlVideoImageView) findViewById(id)).setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                send(key, true);
            }

            @Override
            public void onCancel() {
                send(key, false);
            }
        });
    }

    private void send(int key, boolean start) {
        if (operator == null) {
            return;
        }
        if (host() != null) host().operationVideo();
        switch (key) {
            case 0: if (start) operator.turnUpStart(); else operator.turnUpStop(); break;
            case 1: if (start) operator.turnDownStart(); else operator.turnDownStop(); break;
            case 2: if (start) operator.turnLeftStart(); else operator.turnLeftStop(); break;
            case 3: if (start) operator.turnRightStart(); else operator.turnRightStop(); break;
            case 4: if (start) operator.zoomInStart(); else operator.zoomInStop(); break;
            // Any key other than 0 to 4 lands here, so 5, and any unknown number, means zoom out.
            default: if (start) operator.zoomOutStart(); else operator.zoomOutStop(); break;
        }
    }

    public void setOperatorListener(IVideoOperator operator) {
        this.operator = operator;
    }

    public void setZoomVisible(boolean visible) {
        cl_video_zoom.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each call with VISIBLE fetches again, even when the view was already visible; other
        // values fetch nothing.
        if (visibility == VISIBLE && host() != null) {
            host().getVideoInfo();
        }
    }

    public void setPoints(List<String> points) {
        // Clears the old buttons first, so each call shows just the given list. An empty list
        // leaves none, and a null one throws.
        ll_points.removeAllViews();
        for (final String point : points) {
            Button b = new Button(getContext());
            b.setText(point);
            b.setOnClickListener(v -> {
                // The label is parsed on each tap, so a label "3" moves to preset 3, and a label
                // that is not a number throws only when tapped.
                if (host() != null) host().movePreset(Integer.parseInt(point));
            });
            b.setOnLongClickListener(v -> {
                if (host() != null) host().delPreset(Integer.parseInt(point));
                // Returning true consumes the long press, so the click action does not also run on
                // release.
                return true;
            });
            ll_points.addView(b, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
