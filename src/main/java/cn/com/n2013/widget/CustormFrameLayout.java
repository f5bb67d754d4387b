package cn.com.n2013.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class CustormFrameLayout extends FrameLayout {
	private OnCustormSlidingMenuListener custormSlidingMenuListener;
	private boolean isLayout = false;
	private int max;
	private int screenWidth;
	private int screenHeight;
	private boolean isOpen = false;
	private boolean isCanmove = true;
	private int openViewCenterRight;
	private int openRightViewright;
	private int openCenterViewLeft;
	private int openRightViewLeft;
	private int parentFirstDownx;
	private Context context;
	private int openX;
	private int openY;
	private View centerView;
	private View rightView;
	private int touchSlop;

	Handler handler  = new Handler();

	public CustormFrameLayout(Context context) {
		this(context, null);
	}

	public CustormFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		touchSlop = ViewConfiguration.getTouchSlop() * 4;
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				screenHeight = getHeight();
			}
		});
	}

	public CustormFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		touchSlop = ViewConfiguration.getTouchSlop() * 4;
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				screenHeight = getHeight();
			}
		});
	}

	public void setCenterView(View centerView){
        addView(centerView);
        this.centerView = centerView;
	}

	public void setRightView(View rightView){
	    addView(rightView);
	    this.rightView = rightView;
	}

	public void setMaxOffeset(int max) {
	    this.max = max;
	    FrameLayout.LayoutParams layoutParams = (LayoutParams) rightView.getLayoutParams();
	    layoutParams.width = max * 3 ;
	    rightView.setLayoutParams(layoutParams);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void refreshLayout(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changeLocation();
			}
		},5);
	}


	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rightView!=null) {
            measureChild(centerView, widthMeasureSpec, heightMeasureSpec);
            measureChild(rightView, widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View childAt = getChildAt(i);
			childAt.layout(childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getBottom());
		}
	}

	public void setOnScrollListener(OnCustormSlidingMenuListener loginerScrollView){
		this.custormSlidingMenuListener = loginerScrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parentFirstDownx =(int)ev.getX();
			openX = (int)ev.getX();
			openY = (int)ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dateX = (int) (ev.getX() - parentFirstDownx);
			if (!isOpen&&0<dateX) {
				return false;
			} else {
				if (Math.abs(dateX) > touchSlop)return true;
			}
			break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void changeLocation(){
		isLayout = true;
	    rightView.layout(screenWidth, 0, screenWidth*2, screenHeight);
	    centerView.layout(0, 0, screenWidth, screenHeight);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int dateX = (int) event.getX() - parentFirstDownx;
			if (isCanmove) {
			if (!isOpen) {
				if (-dateX>=max) {
                    open((int)event.getX(),(int)event.getY(),false);
				}else {
					close();
				}
			} else {
				if (Math.abs(dateX)>max&&0<dateX) {
					close();
				}else {
					if (0<dateX)open((int)event.getX(),(int)event.getY(),true);
				}
			  }
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isCanmove) {
			startMove((int)(event.getX() - parentFirstDownx),0,0);
			}
			break;
		}
		return true;
	}

	private void startMove(int dateX,int centerMargLefts,int rightViewMargLefts){
		 if (Math.abs(dateX)<=max*2) {
			 if (isOpen) {
				 if (0<=dateX){
					 rightView.layout(openRightViewLeft+dateX, 0, openRightViewright + dateX, screenHeight);
					 centerView.layout(openCenterViewLeft + dateX / 2, 0, openViewCenterRight + dateX / 2, screenHeight);
				 }

			 }else {
				 if (0>=dateX){
					 rightView.layout(screenWidth + dateX -10, 0, screenWidth * 2 + dateX -10, screenHeight);
					 centerView.layout(dateX / 2, 0, screenWidth + dateX / 2, screenHeight);
				 }
			 }
		 }
	}

	private void open(int x,int y,boolean isopen){
		isOpen = true;
		openRightViewLeft = screenWidth - max * 3;
		openRightViewright = screenWidth * 3 - max * 3;

		openCenterViewLeft = - max ;
		openViewCenterRight = screenWidth - max ;

		animationOpen(rightView.getLeft(),rightView.getRight(),screenWidth-max*3,isopen,x,y);
	}

	private void close(){
		isOpen = false;
		custormSlidingMenuListener.close();
		animationClose(rightView.getLeft(),rightView.getRight(),screenWidth);
	}

	public boolean isOpen(){
		return isOpen;
	}

	public void setCanMovew(boolean isCanMove){
		this.isCanmove = isCanMove;
	}

	private void animationOpen(final int startx, final int startRight, int endx, final boolean isOpened, final int x, final int y){
		ValueAnimator objectAnimator = ValueAnimator.ofInt(0, startx - endx);
		objectAnimator.setDuration(200);
		objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
			  int value = (Integer) valueAnimator.getAnimatedValue();
				rightView.layout(startx - value, 0, startRight - value, screenHeight);
			}
		});
		objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				centerView.layout(-max, 0, screenWidth-max, screenHeight);
			}
			@Override
			public void onAnimationRepeat(Animator animation) {

			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if (! isOpened) {
					custormSlidingMenuListener.open(new Point(x,y));
				}
			}
			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		objectAnimator.start();
	}

	private void animationClose(final int startx,final int startRight,int endx){
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, endx - startx);
		valueAnimator.setDuration(200);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				int value = (Integer)animator.getAnimatedValue();
				rightView.layout(startx+value, 0, startRight + value, screenHeight);
			}
		});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				centerView.layout(0, 0, screenWidth, screenHeight);
			}

			@Override
			public void onAnimationEnd(Animator animator) {

			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		valueAnimator.start();
	}
	
		public interface OnCustormSlidingMenuListener{
		public void open(Point p);
		public void close();
		public void onScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

	public void openSlidingMenu(){
		open(openX,openY,false);
	}

	public void closeSlidingMenu(){
		this.close();
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	/**
	 * State保存
	 */
	private static class SaveState extends BaseSavedState {
		public static final Parcelable.Creator<Boolean> CREATOR = new Parcelable.Creator<Boolean>() {
			public Boolean createFromParcel(Parcel in) {
				return null;
			}

			public Boolean[] newArray(int size) {
				return null;
			}
		};

		public SaveState(Parcelable superState) {
			super(superState);
		}
	}
}
