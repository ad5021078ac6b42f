/*
 * Lets the user pick a font size on a slider and previews it on a sample text view. The stored
 * scale decides the starting slider grade, and each slider move updates the preview and remembers
 * the new size and its scale relative to 19. On onStop the remembered values are posted as a
 * FontSizeEvent, and only when the slider was moved. This activity only reads the "FONT_SCALE" and
 * "FONT_SIZE" preferences and does not write them.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.FontSizeEvent;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;
import com.syrerex.view.FontResizeView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class FontSizeActivity extends BaseActivity implements View.OnClickListener {

    private TitleLayout vTopBar;
    private TextView textView;
    /**
     * Base size for the scale ratios; a size of 19 gives scale 1.0, which getGrade maps to grade
     * 4.
     */
    private float standard = 19f;
    /**
     * Stay null until the slider is first moved; onStop uses that to skip posting when nothing
     * changed.
     */
    private Float curfontScale;
    private Float curfontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        vTopBar = findViewById(R.id.tl_tile);
        vTopBar.setTitle("字体大小");
        vTopBar.setLeftButtonListener(FontSizeActivity.this);
        FontResizeView fontResizeView = findViewById(R.id.font_resize_view);
        float fontScale = SharedPreferenceUtil.getInstance().getFloat("FONT_SCALE", x.app());
        float fontSize = SharedPreferenceUtil.getInstance().getFloat("FONT_SIZE", x.app());
        textView = findViewById(R.id.sample);
        // A stored size of 0 leaves the sample at its layout size.
        if (fontSize != 0) {
            textView.setTextSize(fontSize);
        }
        fontResizeView.setSliderGrade(getGrade(fontScale));
        fontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChange(float fontSize) {
                textView.setTextSize(fontSize);
                // Rounds to six decimals half-up, the same way getGrade builds its comparison
                // values, so a stored scale matches exactly. For example, a size of 21 gives 21/19
                // = 1.1052631…, stored as 1.105263.
                float fontScale = new BigDecimal(fontSize / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue();
                FontSizeActivity.this.curfontScale = fontScale;
                FontSizeActivity.this.curfontSize = fontSize;
            }
        });

    }

    /**
     * Maps a scale back to a slider grade by exact float equality with each rounded ratio: 16
     * gives grade 1, 17 gives 2, 19 to 24 give 4 to 9. For example, 16.0/19 = 0.8421052… rounds to
     * 0.842105, which returns 1. Any scale not in that list returns grade 3.
     */
    private int getGrade(float fontScale) {
        if (new BigDecimal(16.0 / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue() == fontScale) {
            return 1;
        } else if (new BigDecimal(17.0 / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue() == fontScale) {
            return 2;
        } else if (new BigDecimal(19.0 / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue() == fontScale) {
            return 4;
        } else if (new BigDecimal(20.0 / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue() == fontScale) {
            return 5;
        } else if (new BigDecimal(21.0 / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue() == fontScale) {
            return 6;
        } else if (new BigDecimal(22.0 / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue() == fontScale) {
            return 7;
        } else if (new BigDecimal(23.0 / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue() == fontScale) {
            return 8;
        } else if (new BigDecimal(24.0 / standard).setScale(6, BigDecimal.ROUND_HALF_UP).floatValue() == fontScale) {
            return 9;
        } else {
            return 3;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
        }
    }

    /**
     * Posts on every stop after a slider change, not only on exit, so leaving the screen several
     * times can send the event several times.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.curfontScale != null && this.curfontSize != null) {
            FontSizeEvent fontSizeEvent = new FontSizeEvent();
            fontSizeEvent.setFontScale(curfontScale);
            fontSizeEvent.setFontSize(curfontSize);
            EventBus.getDefault().post(fontSizeEvent);
        }
    }
}
