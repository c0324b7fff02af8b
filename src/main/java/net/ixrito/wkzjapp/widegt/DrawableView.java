/*
 * Finger-drawing canvas with pen and eraser modes and undo/redo. Touch events build a smoothed
 * Path. On release, the path and a copy of the current paint become an Action appended to a list,
 * and actionIndex marks the last visible action. onDraw replays actions 0 through actionIndex,
 * then the stroke in progress. preStep and nextStep move actionIndex, and a new stroke drawn after
 * an undo drops the undone actions.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

public class DrawableView extends View {
    /**
     * Style codes; their values 1 and 2 are the ones setStyle switches on.
     */
    public static final int PEN = 0x01;
    public static final int ERASER = 0x01 << 1;
    /**
     * 橡皮
     */
    private Paint mEraserPaint;
    /**
     * 记录涂鸦操作
     */
    private Vector<Action> actions;
    /**
     * 当前动作索引,点击前进按钮，自加，点击后退按钮自减
     */
    private int actionIndex;
    private Paint mPenPaint;
    private Paint mPaint;
    private float mLastX;
    private float mLastY;
    private Path mPath;
    private Rect mRect;


    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mPenPaint = new Paint();
        mPenPaint.setColor(Color.RED);//画笔颜色，默认红色
        mPenPaint.setStrokeWidth(5);//画笔宽度,默认5个像素
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);
        mPenPaint.setAntiAlias(true);//抗锯齿
        mPenPaint.setDither(true);
        mPenPaint.setAlpha(0xFF);

        mEraserPaint = new Paint();
        mEraserPaint.setAlpha(0x00);
        mEraserPaint.setAntiAlias(true); //抗锯齿
        mEraserPaint.setDither(true);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeWidth(60);
        //核心代码 DST_IN 配合透明画笔，擦除路径经过处的像素
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mPaint = mPenPaint;//默认画笔

        mRect = new Rect();
        actions = new Vector<Action>();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (actions != null && actions.size() != 0) {
            // The size check guards the empty start, where actionIndex is 0 but nothing exists at
            // index 0. After undoing everything, actionIndex is -1 and the loop draws nothing.
            for (int i = 0; i <= actionIndex; i++) {
                Action action = actions.get(i);
                canvas.drawPath(action.getPath(), action.getPaint());
            }
        }
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);//当前带绘制的路径
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The dirty rectangle spans the previously recorded point and this one, and only that
        // rectangle is invalidated below.
        resetDirtyRect(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指点下
                mPath = new Path();//创建一条新的路径
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE://手指移动
                //二次贝塞尔曲线
                mPath.quadTo(mLastX, mLastY, (mLastX + x) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP://手指抬起
                addAction();
                mPath = null;
                break;
        }
        invalidate(mRect);
        return true;
    }

    //设置脏矩形，避免全屏幕刷新
    private void resetDirtyRect(float curTouchX, float curTouchY) {
        mRect.left = (int) Math.min(mLastX, curTouchX);
        mRect.right = (int) Math.max(mLastX, curTouchX);
        mRect.top = (int) Math.min(mLastY, curTouchY);
        mRect.bottom = (int) Math.max(mLastY, curTouchY);
    }

    private void addAction() {
        if (actions.size() > 0) {//重写当前动作之后的所有动作
            // After undoing to actionIndex 1 in a list of 4, only actions 0 and 1 remain before
            // the new one is added; at actionIndex -1 the list becomes empty.
            actions = new Vector<Action>(actions.subList(0, actionIndex + 1));//保留[0-actionIndex]区间的元素
        }
        actions.add(new Action(mPath, mPaint));
        actionIndex = actions.size() - 1;
    }

    public void preStep() {
        // Stops at -1, meaning no action is shown; clearing mPath drops any stroke in progress
        // from the redraw.
        if (actionIndex != -1) {
            mPath = null;
            actionIndex--;
            invalidate();
        }
    }

    public void nextStep() {
        if (actionIndex != actions.size() - 1) {
            mPath = null;
            actionIndex++;
            invalidate();
        }
    }

    /**
     * setColor also replaces the alpha, so the eraser's alpha is forced back to 0 to keep it
     * erasing.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
        if (mPaint == mEraserPaint) {
            mEraserPaint.setAlpha(0x00);
        }
    }

    public void setWidth(int width) {
        // Changes the active paint only; recorded actions keep their own copies.
        mPaint.setStrokeWidth(width);
    }

    public void setStyle(int style) {
        switch (style) {
            case 1://笔
                mPaint = mPenPaint;
                break;
            case 2://橡皮
                mPaint = mEraserPaint;
                break;
        }
    }


    class Action {
        private Path path;
        private Paint paint;

        public Action(Path path, Paint paint) {
            // Both are copied, so later edits to the shared paint or reuse of the path do not
            // change strokes already recorded.
            this.paint = new Paint(paint);
            this.path = new Path(path);
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }
    }
}
