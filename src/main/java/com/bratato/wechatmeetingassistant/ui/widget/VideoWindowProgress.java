/*
 * Draws a white border around the view and lays a yellow run over it whose length is progress
 * times the perimeter. The run starts at the top-left corner and goes down the left side, along
 * the bottom, up the right side and then back along the top. Progress is therefore read as a
 * fraction from 0 to 1.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

public class VideoWindowProgress extends View{

    private Paint paint;
    /**
     * The default is 1, so the whole border is yellow until setProgress is first called.
     */
    private double progress=1;
    private float perimeter;

    public VideoWindowProgress(Context context) {
        super(context);
        initPaint();
    }

    public VideoWindowProgress(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VideoWindowProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        paint=new Paint();
    }

    public void setProgress(double progress){
        this.progress=progress;
        // Uses postInvalidate, so progress can be set from a worker thread.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(perimeter==0){
            // The perimeter is computed once, on the first draw where it is still 0, and then
            // cached.
            perimeter=(getWidth()+getHeight())*2;
        }
        LogUtils.log("devlog---onDraw====",progress+"");
        float ll=(float) (perimeter*progress);
        paint.setStyle(Paint.Style.FILL);
        // Lines use the 3 dp stroke width; the FILL style does not change how drawLine renders.
        paint.setStrokeWidth(DateUtils.dp2px(getContext(),3));
        paint.setColor(ContextCompat.getColor(getContext(),R.color.white));
        canvas.save();
        // Shifting by -left and -top turns the parent-relative getLeft and getTop values into the
        // view's own coordinates, so the lines land on its edges.
        canvas.translate(-getLeft(),-getTop());
        canvas.drawLine(getLeft(),getTop(),getLeft(),getBottom(),paint);//左竖直
        canvas.drawLine(getLeft(),getBottom(),getRight(),getBottom(),paint);//底水平
        canvas.drawLine(getRight(),getBottom(),getRight(),getTop(),paint);//右竖直
        canvas.drawLine(getRight(),getTop(),getLeft(),getTop(),paint);//顶水平

        paint.setColor(ContextCompat.getColor(getContext(),R.color.color_fee338));
        // Example: width 100 and height 200 give a perimeter of 600. Progress 0.5 makes ll = 300,
        // which is more than the height but not more than width plus height. The second branch
        // then draws the full left side and a 100 px bottom run that reaches the right corner.
        if((ll-getHeight())<=0){
            canvas.drawLine(getLeft(),getTop(),getLeft(),getTop()+ll,paint);//长度小于边，只画左侧长竖直
        }else if((ll-getWidth()-getHeight())<=0){
            canvas.drawLine(getLeft(),getTop(),getLeft(),getBottom(),paint);//左竖直
            canvas.drawLine(getLeft(),getBottom(),getLeft()+ll-getHeight(),getBottom(),paint);//底水平
        }else if((ll-getWidth()-getHeight()*2)<=0){
            canvas.drawLine(getLeft(),getTop(),getLeft(),getBottom(),paint);//左竖直
            canvas.drawLine(getLeft(),getBottom(),getRight(),getBottom(),paint);//底水平
            canvas.drawLine(getRight(),getBottom(),getRight(),getBottom()-(ll-getWidth()-getHeight()),paint);//右竖直
        }else {
            canvas.drawLine(getLeft(),getTop(),getLeft(),getBottom(),paint);//左竖直
            canvas.drawLine(getLeft(),getBottom(),getRight(),getBottom(),paint);//底水平
            canvas.drawLine(getRight(),getBottom(),getRight(),getTop(),paint);//右竖直
            // Once three sides are full, the top run grows leftward from the right corner by
            // whatever length is left.
            canvas.drawLine(getRight(),getTop(),getRight()-(ll-getHeight()*2-getWidth()),getTop(),paint);//顶水平
        }
        canvas.restore();
    }
}
