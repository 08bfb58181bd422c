/*
 * Draws a circular gauge whose filled arc and center knob image reflect a percentage held in
 * eventValue. onDraw paints a full disc, overlays a wedge proportional to eventValue, covers the
 * middle with a background disc so only an outer ring shows, then draws an inner disc and one of
 * three knob images. All geometry comes from the width given at construction, so callers change
 * eventValue and call invalidate to redraw.
 */
package com.fenretra.bassbooster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class Pie extends View
{
	RectF oval;
	RectF mediumOval;
	RectF smallOval;
	Paint ringPaint,arcPaint,backgroundPaint,p4,p5;
	/**
	 * Read as a percentage: 0 draws no arc and 100 draws a full circle; it also picks the knob
	 * image.
	 */
	int eventValue;
	/**
	 * Base size for both drawing and measuring, in pixels, fixed at construction.
	 */
	int width;
	private Drawable mLowImage;
	private Drawable mMidImage;
	private Drawable mMaxImage;
	public Pie(Context context,int definedWidth,int eventValue)
	{
		super(context);
		this.eventValue=eventValue;
		this.width=definedWidth;
		init();
		mLowImage =context.getResources().getDrawable(R.drawable.knob_low);
		mMidImage= context.getResources().getDrawable(R.drawable.knob_mid);
		mMaxImage = context.getResources().getDrawable(R.drawable.knob_max);
		
	}
	private void init()
	{
		//first draw big oval filled with two colors (oval above is smaller)
		//second draw medium oval filled with background color that way the first oval won't be seen
		//third draw a smaller oval which will also be seen 
		//then draw a circle image (the little circle in the middle)
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setColor(getResources().getColor(R.color.midcolor));
		ringPaint.setStyle(Paint.Style.FILL);
		
		 arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setColor(getResources().getColor(R.color.header));
		arcPaint.setStyle(Paint.Style.FILL);
		
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(getResources().getColor(R.color.background));
		backgroundPaint.setStyle(Paint.Style.FILL);
		
		p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p4.setColor(Color.rgb(247, 247, 247));
		p4.setStyle(Paint.Style.FILL);
		
		p5 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p5.setColor(Color.rgb(246, 246, 246));
		p5.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// With width 720, squareLength is 120: the outer oval spans 60..420, the medium oval
		// 90..390 and the small oval and knob 120..360, leaving a 30 pixel ring.
		int squareLength=width/6;
		mediumOval = new RectF();
		oval = new RectF();
		smallOval=new RectF();
		oval.set(squareLength - squareLength / 2, squareLength / 2, squareLength * 3 + squareLength / 2,  squareLength * 3 + squareLength/ 2);
		mediumOval.set(squareLength - squareLength / 4, squareLength - squareLength / 4, squareLength * 3 + squareLength / 4, squareLength * 3 + squareLength / 4);
		smallOval.set(squareLength, squareLength, squareLength * 3, squareLength * 3);
		canvas.drawOval(oval, ringPaint);
		// The wedge starts at the top (-90 degrees) and sweeps clockwise; eventValue 50 gives
		// round(180.0), a half circle.
		canvas.drawArc(oval, -90.f, Math.round(eventValue * 360.0 / 100.0), true,arcPaint);
		// Painted after the wedge so that only the outer ring of the wedge and disc stays visible.
		canvas.drawOval(mediumOval, backgroundPaint);
		canvas.drawOval(smallOval, ringPaint);
		// Below 20 shows the low knob, 20 to 69 the mid knob, and 70 or more the max knob.
		if(eventValue<20)
		{
			mLowImage.setBounds(squareLength,squareLength,squareLength*3,squareLength*3);
			mLowImage.draw(canvas);
		}
		else if(eventValue>=20&&eventValue<70)
		{
			mMidImage.setBounds(squareLength,squareLength,squareLength*3,squareLength*3);
			mMidImage.draw(canvas);
		}else{
			mMaxImage.setBounds(squareLength,squareLength,squareLength*3,squareLength*3);
			mMaxImage.draw(canvas);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = width;
        // Height asks for three quarters of the width, so width 720 wants 540.
        int desiredHeight = width-width/4;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // This local shadows the field width, so the branches below change only the measured size,
        // not the drawing size.
        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        setMeasuredDimension(width, height);
	}
}
