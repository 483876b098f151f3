/*
 * Runs a transparent SurfaceView drawn above the window that renders the selected visual effect
 * from audio FFT data on a background thread. start enables the shared VisualizerWrapper instance,
 * sizes the capture buffers and launches run, which loops until stop clears running. When motion
 * is enabled on the touch target, horizontal drags shift offset and reveal the neighbouring effect
 * beside the current one. On release, settle chooses an effect, and selectEffect eases offset back
 * to zero.
 */
package iplay.visualplayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.common.VisualizerWrapper;

import iplay.visualplayer.effect.EffectFactory;
import iplay.visualplayer.effect.VisualEffect;
import iplay.visualplayer.model.AngleVector;
import iplay.visualplayer.util.MathListUtils;

public class VisualizerSurfaceView extends SurfaceView implements Runnable {

	SurfaceHolder holder;
	private VisualEffect[] effects;
	public VisualEffect effect;
	
	boolean running = false;
	Thread renderThread = null;
	
	byte[] fftData;
	byte[] waveFormData;
	
	/**
	 * Horizontal shift of the current effect as a fraction of the target width, kept in [-1, 1]
	 * while dragging; positive moves it left and shows the next effect at its right, negative
	 * shows the previous one at its left.
	 */
	public float offset = 0;
	
	AngleVector touchStart = null;
	/**
	 * Smoothed drag speed in pixels per second; negative means the finger moves left.
	 */
	float velocity = 0;
	AngleVector lastTouch = new AngleVector();
	View targetView;
	long lastTouchTime;
	Paint clearPaint;
	Context context;
	
	public VisualizerSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public VisualizerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private int getViewLeft(View targetView) {
		final View parentView = (View) targetView.getParent();
		final int parentId = parentView.getId();
		int left = targetView.getLeft();
		
		return left;
	}
	
	private int getViewTop(View targetView) {
		final View parentView = (View) targetView.getParent();
		final int parentId = parentView.getId();
		int top = targetView.getTop();
		
		return top;			
	}
	
	private void init(Context context) {
		if(isInEditMode()) return;
		this.context = context;
		
		// The surface sits on top and is transparent, and each frame is cleared, so only the
		// effect's own pixels cover the views beneath.
		setZOrderOnTop(true);
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		effects=EffectFactory.createEffects(context);
		resetIndex();
		Log.e("test1",""+effects);
		
	}
	
	// clears everything right of the target area
	private void clearArea(Canvas canvas,int x,int y,int w,int h) {
		int l = x+w;
		canvas.drawRect(l,0, getWidth(), getHeight(), clearPaint);
	}
	
	// after a swipe, picks the next, previous or current effect from velocity and offset
	final void settle() {
		final int current;
		float threshold = 0.5f;
		// Velocity is tested before offset, so a fast leftward fling picks the next effect even if
		// offset is -0.6.
		if(velocity < -300 || offset > threshold) {
			current = getNextVisualizerIndex();
		} else if(velocity > 300 || offset < -threshold) {
			current = getPrevVisualizerIndex();
		} else {
			current = currentIndex;
		}
		
		selectEffect(current);
	}
	
	private int currentIndex;
	
	private void resetIndex() {
		currentIndex = 0;
		effect = effects[currentIndex];
		Log.e("test2"," "+effects.length);
		Log.e("test2"," "+effect);
		Log.e("test2"," "+effects[0]);
	}
	
	public void resetEffects() {
		resetIndex();
		
		for(VisualEffect vi : effects) {
			vi.loadSettings();
		}
	}
		
	public void selectEffect(final int newIndex) {
		setVisualizerByIndex(newIndex);
		
		// The handler binds to the calling thread, which is the UI thread when settle runs from
		// the touch listener. The runnable runs once at once, then reposts every 10 ms, moving
		// offset 10% toward zero each step until it is under 0.005, and it stops early if a new
		// touch has begun.
		final Handler handler = new Handler();
		new Runnable() {
			
			@Override
			public void run() {
				if(touchStart != null) return;
				offset = MathListUtils.lerp(offset, 0, 0.1f);
				if(Math.abs(offset) < 0.005f) {
					offset = 0;
				} else {
					handler.postDelayed(this, 10);
				}	
			}
		}.run();
	}
	
	public void setTouchTarget(View target,boolean isMotionEnable) {
		targetView = target;
		if(isMotionEnable)
		{
			targetView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v,MotionEvent e) {
				boolean consumed = false;
				float x = e.getX();
				float y = e.getY();
				switch(e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchStart =  new AngleVector(x, y);
					velocity = 0;
					lastTouchTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_MOVE:
					if(touchStart != null) {
						// lastTouch is updated after every event, including ACTION_DOWN, so the
						// first move measures from the down point.
						float diff = (float)(x-lastTouch.x);
						long now = System.currentTimeMillis();
						long timeDiff = now - lastTouchTime;
						// Speed in pixels per second, averaged with the previous value to smooth
						// it. lastTouch.x holds the last x.
						if(timeDiff > 0) {
							velocity += (diff/timeDiff)*1000;
							velocity /= 2;
						}
						lastTouchTime = now;
						
						// Dragging left gives a negative diff and raises offset: 100 px left on a
						// 500 px wide target adds 0.2.
						offset -= diff / targetView.getWidth();
						offset = MathListUtils.clamp(offset, -1, 1);
						
						// Once the finger moves more than 2 px, long click is turned off so a drag
						// cannot open the settings; ACTION_UP or ACTION_CANCEL turns it back on.
						if(Math.abs(diff) > 2) {
							targetView.setLongClickable(false);
							targetView.setHapticFeedbackEnabled(false);
						}
					}
					consumed = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					touchStart = null;
					settle();
					targetView.setLongClickable(true);
					targetView.setHapticFeedbackEnabled(true);
					break;
				default:
					consumed = true;
					break;
				}
				lastTouch.x=x;
				lastTouch.y=y;
				return consumed;
			}
	
				
		});
		
			targetView.setOnLongClickListener(new OnLongClickListener() {
	
				@Override
				public boolean onLongClick(View v) {
					// The listener consumes every long click, but settings only open when no drag
					// has cleared the long-clickable flag.
					if(targetView.isLongClickable())
						effect.showSettings();
					
					return true;
				}
			});
			
		}
	}
	
	public void stop() {
		Log.d("iPlayEffect", "on Pause");
		running = false;
		if(VisualizerWrapper.instance != null)
			VisualizerWrapper.instance.setEnabled(false);
	}
	
	public void start() {
		Log.d("iPlayEffect", "on Running");
		running =  true;
		if(VisualizerWrapper.instance != null) {
			VisualizerWrapper.instance.setEnabled(true);
			// Both buffers take the capture size, which is the size the FFT and waveform reads
			// fill.
			fftData = new byte[VisualizerWrapper.instance.getCaptureSize()];
			waveFormData = new byte[VisualizerWrapper.instance.getCaptureSize()];
		}	
		// Every start makes a new thread; because run locks on this view, a new thread waits until
		// the previous loop has left.
		renderThread = new Thread(this);
		renderThread.start();
	}
	
	public VisualEffect getEffect(){
		return effect;
	}
	
	public int getNextVisualizerIndex() {
		// Wraps around: with 3 effects, the next after index 2 is 0.
		int next = currentIndex + 1;
		if(next >= effects.length)
			next = 0;
		return next;
	}
	
	public int getPrevVisualizerIndex() {
		// With 3 effects, the previous before index 0 is 2.
		int prev = currentIndex -1;
		if(prev < 0)
			prev = effects.length - 1;
		return prev;
	}
	
	@Override
	public void run() {
		long startTime;
		long elapsed;
		synchronized(this) {
			
			while(running) {
				
				// Returning here ends the render thread, and only start starts a new one.
				if(VisualizerWrapper.instance == null || 
						!VisualizerWrapper.instance.getEnabled()) return;
				
				startTime = System.currentTimeMillis();
				
				if(holder.getSurface().isValid() && getVisibility() == View.VISIBLE)
				{
					// Without a touch target the whole view is used; with one, its size and its
					// position within its parent set the drawing area.
					int w = getWidth();
					int h = getHeight();
					int x = 0;
					int y = 0;
					
					if(targetView != null) {
						w = targetView.getWidth();
						h = targetView.getHeight();
						x = getViewLeft(targetView);
						y = getViewTop(targetView);
					}
					
					try {
						VisualizerWrapper.instance.getFft(fftData);
						VisualizerWrapper.instance.getWaveForm(waveFormData);
					} catch(Exception e) {
						e.printStackTrace();
						return;
					}
					
					Canvas canvas = holder.lockCanvas();
					// The surface can go between the check above and the lock.
					if(canvas == null) continue;
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// With offset 0.25, w 400 and x 0, the current effect starts at -100.
					effect.draw((int)(x+-offset*w), y, w, h, canvas, fftData);
					
					if(offset > 0) {
						VisualEffect neighbour = effects[getNextVisualizerIndex()];
						// The next effect starts exactly one target width to the right of the
						// current one, so the two join seamlessly.
						neighbour.draw((int)(x+-offset*w + w), y,w,h, canvas, fftData);
						clearArea(canvas, x,y,w,h);
					}
					else if(offset < 0) {
						VisualEffect neighbour = effects[getPrevVisualizerIndex()];
						neighbour.draw((int)(x+-offset*w - w), y, w, h, canvas, fftData);
						clearArea(canvas, x,y,w,h);
					}
					
					holder.unlockCanvasAndPost(canvas);
					
					
					try {
						elapsed = System.currentTimeMillis() - startTime;
						// 1000 / 60 is 16 in integer arithmetic; only the rest of that budget is
						// slept, and no sleep happens if the frame took longer.
						long ftime = 1000 / 60;
						if(ftime - elapsed > 0)
							Thread.sleep(ftime - elapsed);
					} catch(InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Jumps straight to the index without changing offset, so no slide happens; the index must lie
	 * within the effects array.
	 */
	public void setEffectById(int id) {
		currentIndex = id;
		effect = effects[currentIndex];
	}
	
	
	public void setVisualizerByIndex(int newId) {
		// Shifting offset by one keeps the picture still when the index changes: after a left
		// swipe to offset 0.6, selecting the next effect makes it -0.4, drawing the new effect
		// where it already appeared.
		if(newId == getNextVisualizerIndex()) offset--;
		else if(newId == getPrevVisualizerIndex()) offset++;
		currentIndex = newId;
		effect = effects[currentIndex];
	}
	
}
