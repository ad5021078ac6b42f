/*
 * Draws two filled, wave-shaped bands along the bottom of the view and scrolls them sideways
 * without end. startRunning starts a background thread that waits until onSizeChanged has recorded
 * the size, then sends ANIM_START to WaveHandler. On the handler's thread, WaveHandler computes
 * the starting points once through initPoint, starts both animators and sets isRunning. Each
 * animator frame rewrites the shared PointF fields of one wave and asks for a redraw, and onDraw
 * reads those fields to build two closed paths of four quadratic curves each. The chained setters
 * change the shape values read on each frame, and stopRunning drops pending start messages and
 * cancels the animators.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valbezo.haihe.yangyubao.R;

import java.lang.ref.WeakReference;

/**
 * 贝塞尔双曲线写一个归页波浪的动画效果，波浪的一些曲率，位移偏差等可以通过set方式来自己定义一些属性来控制
 * isRunning判断是否在执行操作，通过isMeasured来判断是否获取到控件的宽高，以便于计算每个点的绘制位置
 */

public class CustomWaveView extends View {
    /**
     * Message code that WaveHandler answers by setting up and starting the animation; MyThread
     * sends it once the size is known.
     */
    private static final int ANIM_START =0x01;

    /**
     * How far the first and third control points sit below the baseline, which sets the trough
     * depth. A quadratic curve reaches half its control offset, so the default 40 gives troughs 20
     * below the baseline.
     */
    private float mWaveTop=40;
    /**
     * How far the second and fourth control points sit above the baseline; the default 35 gives
     * crests 17.5 above it.
     */
    private float mWaveBottom=35;
    /**
     * Distance from the bottom edge up to the baseline the waves swing around; with a height of
     * 200 the baseline is at y = 150.
     */
    private float mWaveHeight=50;
    /**
     * Horizontal shift of the second wave against the first. During animation it is also added to
     * every segment's spacing, so a nonzero value stretches the second wave.
     */
    private float mDistance=0;

    /**
     * Reused on every draw: onDraw resets and rebuilds them instead of allocating new paths each
     * frame.
     */
    private Path mFirstPath;
    private Path mSecondPath;
    private Paint mFirstPaint;
    private Paint mSecondPaint;
    private float mWidth;
    private float mHeight;

    /**
     * mFirst1 to mFirst5 are the ends of the four curve segments, left to right. mFirstStart keeps
     * the x where valueAnimator1 begins, and its null value tells WaveHandler that initPoint has
     * not run yet.
     */
    private PointF mFirstStart;
    private PointF mFirst1;
    private PointF mFirst2;
    private PointF mFirst3;
    private PointF mFirst4;
    private PointF mFirst5;

    /**
     * Each control point lies a quarter width right of its segment's start, alternately below the
     * baseline (mWaveTop) and above it (mWaveBottom).
     */
    private PointF mFirstControl1;
    private PointF mFirstControl2;
    private PointF mFirstControl3;
    private PointF mFirstControl4;

    /**
     * Same roles as the first-wave points; mSecondStart.x becomes the end value of valueAnimator2.
     */
    private PointF mSecondStart;
    private PointF mSecond1;
    private PointF mSecond2;
    private PointF mSecond3;
    private PointF mSecond4;
    private PointF mSecond5;

    private PointF mSecondControl1;
    private PointF mSecondControl2;
    private PointF mSecondControl3;
    private PointF mSecondControl4;

    /**
     * Field initializers run after the View super constructor returns, so getResources works here.
     * They also run before init(), which copies these colors into the paints.
     */
    private int mFirstColor= getResources().getColor(R.color.wave);
    private int mSecondColor=getResources().getColor(R.color.wave);

    /**
     * Created on the first startAnim call and kept, so later starts reuse the start and end values
     * captured at that time.
     */
    private ValueAnimator valueAnimator1;
    private ValueAnimator valueAnimator2;

    /**
     * 当前的动画是否在执行
     */
    private boolean isRunning =false;

    /**
     * 当前组件是否完成了尺寸测量
     */
    private boolean isMeasured =false;

    /**
     * Built while the view is constructed, so it is tied to that thread's looper. Messages from
     * MyThread are therefore handled there, where startAnim can work on the view.
     */
    private WaveHandler mWaveHandler=new WaveHandler(this);

    public CustomWaveView(Context context) {
        this(context,null);
    }

    public CustomWaveView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mFirstPath=new Path();
        mSecondPath=new Path();
        mFirstPaint=new Paint();
        mSecondPaint=new Paint();

        mFirstPaint.setDither(true);
        mFirstPaint.setAntiAlias(true);
        mFirstPaint.setStyle(Paint.Style.FILL);
        mFirstPaint.setColor(mFirstColor);

        mSecondPaint.setDither(true);
        mSecondPaint.setAntiAlias(true);
        mSecondPaint.setStyle(Paint.Style.FILL);
        mSecondPaint.setColor(mSecondColor);

    }

    /**
     * Only the first size is stored, so later size changes leave mWidth, mHeight and the wave
     * geometry unchanged.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!isMeasured){
            mWidth =w;
            mHeight =h;
            isMeasured =true;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The points stay null until the first ANIM_START is handled, so nothing is drawn until
        // both flags are set.
        if (isRunning&& isMeasured){
            mFirstPath.reset();
            // The top edge is four curves of half a width each, so one trough plus one crest spans
            // a full width and the curve spans two widths.
            mFirstPath.moveTo(mFirst1.x,mFirst1.y);
            mFirstPath.quadTo(mFirstControl1.x,mFirstControl1.y,mFirst2.x,mFirst2.y);
            mFirstPath.quadTo(mFirstControl2.x,mFirstControl2.y,mFirst3.x,mFirst3.y);
            mFirstPath.quadTo(mFirstControl3.x,mFirstControl3.y,mFirst4.x,mFirst4.y);
            mFirstPath.quadTo(mFirstControl4.x,mFirstControl4.y,mFirst5.x,mFirst5.y);
            // Drops to the bottom edge at the right end and runs back along it to the left end, so
            // close() gives a filled band under the curve.
            mFirstPath.lineTo(mFirst5.x,mHeight);
            mFirstPath.lineTo(mFirst1.x,mHeight);
            mFirstPath.close();
            canvas.drawPath(mFirstPath,mFirstPaint);

            // Drawn after the first band, so the second wave covers the first where they overlap.
            mSecondPath.reset();
            mSecondPath.moveTo(mSecond1.x,mSecond1.y);
            mSecondPath.quadTo(mSecondControl1.x,mSecondControl1.y,mSecond2.x,mSecond2.y);
            mSecondPath.quadTo(mSecondControl2.x,mSecondControl2.y,mSecond3.x,mSecond3.y);
            mSecondPath.quadTo(mSecondControl3.x,mSecondControl3.y,mSecond4.x,mSecond4.y);
            mSecondPath.quadTo(mSecondControl4.x,mSecondControl4.y,mSecond5.x,mSecond5.y);
            mSecondPath.lineTo(mSecond5.x,mHeight);
            mSecondPath.lineTo(mSecond1.x,mHeight);
            mSecondPath.close();
            canvas.drawPath(mSecondPath,mSecondPaint);
        }
    }

    /**
     * Example with width 400, height 200 and the default sizes: the baseline is y = 150, the
     * anchors are at x = -400, -200, 0, 200 and 400, and the first control point is (-300, 190),
     * below the baseline since y grows downward. Starting one width left of the view keeps the
     * view covered while the wave shifts right.
     */
    private void initPoint(){

        mFirstStart=new PointF(-mWidth,mHeight -mWaveHeight);
        mFirst1=new PointF(-mWidth,mHeight -mWaveHeight);
        mFirst2=new PointF(-mWidth/2,mHeight -mWaveHeight);
        mFirst3=new PointF(0,mHeight -mWaveHeight);
        mFirst4=new PointF(mWidth /2,mHeight -mWaveHeight);
        mFirst5=new PointF(mWidth,mHeight -mWaveHeight);

        mFirstControl1=new PointF(mFirst1.x+ mWidth /4,mFirst1.y+mWaveTop);
        mFirstControl2=new PointF(mFirst2.x+ mWidth /4,mFirst2.y-mWaveBottom);
        mFirstControl3=new PointF(mFirst3.x+ mWidth /4,mFirst3.y+mWaveTop);
        mFirstControl4=new PointF(mFirst4.x+ mWidth /4,mFirst4.y-mWaveBottom);

        // The second wave is the first one moved right by mDistance.
        mSecondStart=new PointF(-mWidth +mDistance,mHeight -mWaveHeight);
        mSecond1=new PointF(-mWidth +mDistance,mHeight -mWaveHeight);
        mSecond2=new PointF(-mWidth /2+mDistance,mHeight -mWaveHeight);
        mSecond3=new PointF(0+mDistance,mHeight -mWaveHeight);
        mSecond4=new PointF(mWidth /2+mDistance,mHeight -mWaveHeight);
        mSecond5=new PointF(mWidth +mDistance,mHeight -mWaveHeight);

        // Built from the first wave's anchors plus mDistance, which gives the same x as the second
        // wave's own anchors plus a quarter width.
        mSecondControl1=new PointF(mFirst1.x+ mWidth /4+mDistance,mFirst1.y+mWaveTop);
        mSecondControl2=new PointF(mFirst2.x+ mWidth /4+mDistance,mFirst2.y-mWaveBottom);
        mSecondControl3=new PointF(mFirst3.x+ mWidth /4+mDistance,mFirst3.y+mWaveTop);
        mSecondControl4=new PointF(mFirst4.x+ mWidth /4+mDistance,mFirst4.y-mWaveBottom);

    }

    /**
     * 主要是写着通过不正确获取宽高，直接绘制是无效的，所以通过这种用线程延迟的方式来处理不同步获取的问题
     */
    public static class MyThread extends Thread{

        /**
         * Held weakly so a thread that is still polling does not keep a released view alive.
         */
        private WeakReference<CustomWaveView> waveViewWeakReference;

        public MyThread(CustomWaveView customWaveView){
            this.waveViewWeakReference = new WeakReference<>(customWaveView);
        }

        @Override
        public void run() {
            super.run();
            // Polls every 50 ms until onSizeChanged has stored a size, because the points cannot
            // be computed before that. A view released meanwhile ends the polling; between polls
            // the thread holds no strong reference to it.
            CustomWaveView view;
            while ((view = waveViewWeakReference.get()) != null && !view.isMeasured){
                view = null;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The loop ends with the view either gone or measured, and only the measured case
            // starts the animation.
            if (view != null && view.isMeasured){
                view.mWaveHandler.sendEmptyMessage(ANIM_START);
        }
    }

    }

    /**
     * Each call starts a new polling thread. WaveHandler runs initPoint only the first time, so
     * later calls rerun startAnim on the points as they were last left.
     */
    public void startRunning(){
        new MyThread(this).start();
    }

    /**
     * Removes an ANIM_START that has not been handled yet and cancels both animators. isRunning
     * stays true, so onDraw keeps drawing the points where they stopped.
     */
    public void stopRunning(){
        if (mWaveHandler!=null){
            mWaveHandler.removeCallbacksAndMessages(null);
        }
        if (valueAnimator1!=null&& valueAnimator2!=null) {
            valueAnimator1.cancel();
            valueAnimator2.cancel();
        }
    }

    private void startAnim(){

        if (valueAnimator1==null) {
           // Slides the left end from one width left of the view to 0 every 3 seconds at a
           // constant speed. With width 400 the wave moves 400, exactly one wavelength, so each
           // repeat joins the last one without a jump.
           valueAnimator1 = ValueAnimator.ofFloat(mFirstStart.x, 0);
            valueAnimator1.setInterpolator(new LinearInterpolator());
            valueAnimator1.setDuration(3000);
            valueAnimator1.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFirst1.x = (float) animation.getAnimatedValue();
                    // Rebuilds every other point from the new left end in half-width steps.
                    // mWaveTop, mWaveBottom and mWaveHeight are read again here, so setter changes
                    // show on the next frame.
                    mFirst2 = new PointF(mFirst1.x + mWidth / 2, mHeight - mWaveHeight);
                    mFirst3 = new PointF(mFirst2.x + mWidth / 2, mHeight - mWaveHeight);
                    mFirst4 = new PointF(mFirst3.x + mWidth / 2, mHeight - mWaveHeight);
                    mFirst5 = new PointF(mFirst4.x + mWidth / 2, mHeight - mWaveHeight);

                    mFirstControl1 = new PointF(mFirst1.x + mWidth / 4, mFirst1.y + mWaveTop);
                    mFirstControl2 = new PointF(mFirst2.x + mWidth / 4, mFirst2.y - mWaveBottom);
                    mFirstControl3 = new PointF(mFirst3.x + mWidth / 4, mFirst3.y + mWaveTop);
                    mFirstControl4 = new PointF(mFirst4.x + mWidth / 4, mFirst4.y - mWaveBottom);

                    postInvalidate();

                }
            });
        }
        valueAnimator1.start();

        if (valueAnimator2==null) {
            // Runs from 0 to mSecondStart.x, the opposite direction to the first wave, and begins
            // half a second later. With mDistance 0 and width 400, the left end slides from 0 to
            // -400.
            valueAnimator2 = ValueAnimator.ofFloat(0, mSecondStart.x);
            valueAnimator2.setInterpolator(new LinearInterpolator());
            valueAnimator2.setDuration(3000);
            valueAnimator2.setStartDelay(500);
            valueAnimator2.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mSecond1.x = (float) animation.getAnimatedValue();
                    // Each step is half a width plus mDistance, so the right end lies 2 * width +
                    // 4 * mDistance past mSecond1.
                    mSecond2 = new PointF(mSecond1.x + mWidth / 2+mDistance, mHeight - mWaveHeight);
                    mSecond3 = new PointF(mSecond2.x + mWidth / 2+mDistance, mHeight - mWaveHeight);
                    mSecond4 = new PointF(mSecond3.x + mWidth / 2+mDistance, mHeight - mWaveHeight);
                    mSecond5 = new PointF(mSecond4.x + mWidth / 2+mDistance, mHeight - mWaveHeight);

                    mSecondControl1 = new PointF(mSecond1.x + mWidth / 4+mDistance, mSecond1.y + mWaveTop);
                    mSecondControl2 = new PointF(mSecond2.x + mWidth / 4+mDistance, mSecond2.y - mWaveBottom);
                    mSecondControl3 = new PointF(mSecond3.x + mWidth / 4+mDistance, mSecond3.y + mWaveTop);
                    mSecondControl4 = new PointF(mSecond4.x + mWidth / 4+mDistance, mSecond4.y - mWaveBottom);

                    invalidate();
                }
            });
        }
        valueAnimator2.start();

    }

    /**
     * Chainable setters. The sizes are read on each animation frame, but the starting points from
     * initPoint are not recomputed once they exist.
     */
    public CustomWaveView setLineTop(float top){
        this.mWaveTop=top;
        return this;
    }
    public CustomWaveView setLineBottom(float bottom){
        this.mWaveBottom=bottom;
        return this;
    }

    public CustomWaveView setLineHeight(float highth){
        this.mWaveHeight=highth;
        return this;
    }

    public CustomWaveView setDistance(float distance){
        mDistance=distance;
        return this;
    }
    /**
     * Goes straight into the paint and is used on the next draw; mFirstColor keeps the resource
     * value.
     */
    public CustomWaveView setFirstLineColor(int color){
        if (mFirstPaint!=null) {
            this.mFirstPaint.setColor(color);
        }
        return this;
    }
    public CustomWaveView setSecondLineColor(int color){
        if (mSecondPaint!=null) {
            this.mSecondPaint.setColor(color);
        }
        return this;
    }

    /**
     * Holds the view weakly so queued messages do not keep it alive; a message for a collected
     * view is ignored.
     */
    private static class WaveHandler extends Handler{

        private WeakReference<CustomWaveView> waveViewReference;

        public WaveHandler(CustomWaveView waveView) {
            this.waveViewReference = new WeakReference<>(waveView);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomWaveView waveView = waveViewReference.get();
            super.handleMessage(msg);
            if (waveView != null){
                switch (msg.what){
                    case ANIM_START:

                        // Points are computed only once, so later starts keep the points from
                        // earlier runs.
                        if (waveView.mFirstStart ==null){
                            waveView.initPoint();

                        }
                        waveView.startAnim();
                        // Set after the animators start, so drawing begins with the next frame.
                        waveView.isRunning =true;
                        break;
                    default:
                        break;

                }

            }
        }
    }

}
