/*
 * Linear layout manager whose smoothScrollToPosition animates to the target with a
 * LinearSmoothScroller at a fixed speed. The scroller gets its scroll direction from this manager,
 * and it needs the Context that the constructor saved.
 */
package com.syvazo.common.widget.rv.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性布局的RecyclerView布局管理器，重新定义了smoothScrollToPosition方法，使跳转是有滚动效果的
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
	 private Context context;
	public SmoothScrollLayoutManager(Context context,
			 AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setContext(context);
	}
	private void setContext(Context context){
		this.context = context;
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
			private static final float SPEED = 150f;

			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				return SPEED / displayMetrics.densityDpi;

			}

			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {
				return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
			}

		};
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}


}
