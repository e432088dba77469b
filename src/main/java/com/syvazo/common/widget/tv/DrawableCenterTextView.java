/*
 * Centers a left or right compound drawable together with its text. Before normal drawing it adds
 * the text width, the drawable padding and the drawable width, then shifts the canvas by half of
 * the width left over. Only index 0 (left) and index 2 (right) of the compound drawables are
 * considered.
 */
package com.syvazo.common.widget.tv;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动居中显示textview drawableleft...
 * 附属tv textview
 */
public class DrawableCenterTextView extends AppCompatTextView {


  @Override
  protected void onDraw(Canvas canvas) {
    Drawable[] drawables = getCompoundDrawables();//获取所有drawable资源
    if (drawables != null) {
      Drawable drawableLeft = drawables[0];
      Drawable drawableRight = drawables[2];
      if (drawableLeft != null || drawableRight != null) {
        //获取文本长度
        float textWidth = getPaint().measureText(getText().toString());
        int drawablePadding = getCompoundDrawablePadding();
        float bodyWidth;//总长度 = 图标 + 文本 + 间距
        if (drawableLeft != null) {
          bodyWidth = textWidth + drawablePadding + drawableLeft.getIntrinsicWidth();
          // E.g. view width 300, text 100, padding 8, icon 32: the body is 140 wide and the shift
          // is (300 - 140) / 2 = 80.
          canvas.translate((getWidth() - bodyWidth) /2 , 0);//设置文体要绘制到的位置
        } else {
          bodyWidth = textWidth + drawablePadding + drawableRight.getIntrinsicWidth();
          setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
          canvas.translate((getWidth() - bodyWidth) /2 , 0);//设置文体要绘制到的位置
        }

      }
    }
    super.onDraw(canvas);
  }

  protected DrawableCenterTextView() {
    super(null);
  }
}
