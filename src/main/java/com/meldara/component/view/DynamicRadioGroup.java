/*
 * Shows a row of radio items, five across by default, and scrolls the rest horizontally. Children
 * added to this frame are counted and moved into InnerRadioGroup, and onMeasure splits the width
 * evenly among the visible items. The frame itself holds only that group and two arrow buttons.
 * Dragging scrolls the group by hand, and on release it checks the item at the centre; an arrow
 * click checks the neighbour. Either way, onCheckedChanged animates the Scroller to bring the
 * checked item to the middle, updates the arrows and forwards the change to checkedListener.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Scroller;

import com.meldara.component.R;

/**
 * Class used to display a group of dynamic radio buttons,
 * showing a limited number of visible items and scrolling horizontally.
 */
public class DynamicRadioGroup extends FrameLayout implements RadioGroup.OnCheckedChangeListener {
	/**
	 * 显示的内部类，用于存储按钮
	 */
	public class InnerRadioGroup extends RadioGroup {
		/**
		 * Finger x at the last handled event; each move scrolls by the difference from it.
		 */
		public float lastTouchX;
		public float downScrollX;
		/**
		 * Set by onCheckedChanged: 0 when scrolled to the start and itemCount - visibleCount when
		 * scrolled to the end. Both values are tested on release.
		 */
		public int scrollIndex;
		public Scroller scroller;
		public DynamicRadioGroup owner;

		public int getScrollIndex() {
			return scrollIndex;
		}

		public void setScrollIndex(int scrollIndex) {
			this.scrollIndex = scrollIndex;
		}

		protected InnerRadioGroup() {
			super(null);
		}

		public InnerRadioGroup(Context context) {
			super(context);
		}

		@Override
		public void computeScroll() {
			// 先判断mScroller滚动是否完成
			if (!scroller.computeScrollOffset())
				return;
			// 这里调用View的scrollTo()完成实际的滚动
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// 必须调用该方法，否则不一定能看到滚动效果
			postInvalidate();
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Drag scrolling only applies when the items overflow one page; otherwise the default
			// interception runs.
			if (owner.itemCount > owner.visibleCount) {
				final int action = ev.getAction();
				switch (action) {
				case MotionEvent.ACTION_MOVE: {
					// The end bound is (itemCount - visibleCount) * itemWidth. For example, 8
					// items of 100 px with 5 visible stop at 300.
					if (getScrollX() < 5
							&& (lastTouchX - ev.getX()) < 0
							|| (getScrollX() >= ((owner.itemCount - owner.visibleCount) * owner.getItemWidth())
									&& (lastTouchX - ev.getX()) > 0)) {
						lastTouchX = ev.getX();
						// 当scrollX小于5并且手指移动距离小于0或者scrollX大于了(项数-可见数)*项宽度并且手指移动距离大于0时
						// 即到达滚动视图的开头或末尾时，不再滚动
						break;
					}
					// A finger moving left gives a positive delta and scrolls the content forward.
					scrollBy((int) (lastTouchX - ev.getX()), 0);
					lastTouchX = ev.getX();
					break;
				}

				case MotionEvent.ACTION_DOWN: {
					if (!owner.innerGroup.scroller.isFinished()) { // 判断滚动是否执行完毕
						owner.innerGroup.scroller.abortAnimation();// 强制直接停止滚动
						owner.innerGroup.scrollTo(scroller.getFinalX(), scroller.getFinalY());// 滚动到我们刚手动停止的位置
					}
					lastTouchX = ev.getX();
					downScrollX = getScrollX();// 用于手指松开的时候判断滚动距离
					break;
				}

				case MotionEvent.ACTION_UP: {
					// 滚动距离超过3个像素时，选中滚动位置对应的项，否则回弹
					if (Math.abs(downScrollX - getScrollX()) > 3) {
						int index;
						if (owner.getItemWidth() > 0) {
							// Example: scrollX 230, width 100, 5 visible gives round(2.3) + 5 / 2 = 4.
							// The result is clamped to 0..itemCount-1.
							index = Math.round(getScrollX()
									/ (float) owner.getItemWidth()) + owner.visibleCount / 2;
						} else {
							index = 0;
						}
						if (index < 0) {
							index = 0;
						} else if (index > owner.itemCount - 1) {
							index = owner.itemCount - 1;
						}
						// Springs back to downScrollX over one second instead of selecting in
						// three cases: the centre item is already checked, it is the centre of the
						// last page while scrolled to the end, or it is the centre of the first
						// page while at the start.
						if (owner.innerGroup.getCheckedRadioButtonId() == owner.innerGroup
								.getChildAt(index).getId()
								|| (index == owner.itemCount - owner.visibleCount + owner.visibleCount / 2
										&& owner.innerGroup.getScrollIndex() == owner.itemCount
										- owner.visibleCount)
								|| (index == owner.visibleCount / 2 && owner.innerGroup.getScrollIndex() == 0)) {
							owner.innerGroup.scroller.startScroll(owner.innerGroup.getScrollX(), 0,
									(int) (downScrollX - getScrollX()), 0, 1000);
							owner.innerGroup.invalidate();
						} else {
							// Checking the item fires onCheckedChanged, which scrolls the item to
							// the centre.
							owner.innerGroup.check(owner.innerGroup.getChildAt(index).getId());
						}
						// Returning true intercepts the release, so the child under the finger
						// does not take it as a click.
						return true;
					}
					break;
				}
				default:
					break;
				}
			}
			return super.onInterceptTouchEvent(ev);
		}
	}

	/**
	 * Counted by hand in each addView form and compared with visibleCount throughout.
	 */
	public int itemCount;
	// 显示按钮的滚动布局
	public InnerRadioGroup innerGroup;
	public int visibleCount;
	/**
	 * Read only in onFinishInflate, where false keeps the next arrow hidden after inflation.
	 */
	public boolean showNextButton;

	public View nextButton;
	public View prevButton;
	/**
	 * Receives every check change after this group has done its own scrolling.
	 */
	public RadioGroup.OnCheckedChangeListener checkedListener;

	public class MoreItemOnClickAdapter implements OnClickListener {

		public DynamicRadioGroup group;

		@Override
		public void onClick(View view) {
			// Stops any running scroll, so the new selection's scroll starts from the current
			// offset.
			if (!group.innerGroup.scroller.isFinished()) {
				group.innerGroup.scroller.abortAnimation();
			}
			
			if (view.getId() == R.id.more_next) {
				group.checkNext();
			} else if (view.getId() == R.id.more_prev) {
				group.checkPrev();
			}
		}
	}

	protected DynamicRadioGroup() {
		super(null);
	}

	public DynamicRadioGroup(Context context) {
		this(context, null);
	}

	/**
	 * Builds the horizontal inner group that holds the items (five visible at a time) and the
	 * previous and next buttons at its ends, both hidden until there are more items than fit.
	 */
	public DynamicRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		visibleCount = 5;
		showNextButton = true;
		innerGroup = new InnerRadioGroup(context);
		// onInterceptTouchEvent reads the counts and widths through owner, so owner must be set
		// before any touch.
		innerGroup.owner = this;
		innerGroup.scroller = new Scroller(context);
		innerGroup.setOrientation(RadioGroup.HORIZONTAL);
		// Routing check changes through this frame lets it recentre the items and then forward the
		// change to checkedListener.
		innerGroup.setOnCheckedChangeListener(this);
		// addViewInLayout, as the addView overrides hand every child to innerGroup.
		addViewInLayout(innerGroup, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		MoreItemOnClickAdapter moreClick = new MoreItemOnClickAdapter();
		moreClick.group = this;
		prevButton = moreButton(context, R.id.more_prev, R.drawable.bg_prev, Gravity.START, moreClick);
		nextButton = moreButton(context, R.id.more_next, R.drawable.bg_next, Gravity.END, moreClick);
	}

	private View moreButton(Context context, int id, int image, int gravity, OnClickListener onClick) {
		ImageView button = new ImageView(context);
		button.setId(id);
		button.setImageResource(image);
		// Both arrows start hidden; addView and onCheckedChanged show them once the items
		// overflow.
		button.setVisibility(View.GONE);
		button.setOnClickListener(onClick);
		addViewInLayout(button, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
		return button;
	}

	private int getItemWidth() {
		if (itemCount > 0) {
			// onMeasure gives every item the same width, so the first child stands for all of
			// them. The result is 0 before layout or with no items, and then a release picks index
			// 0 and onCheckedChanged scrolls to 0.
			return innerGroup.getChildAt(0).getWidth();
		}
		return 0;
	}

	@Override
	public void addView(View child) {
		// Each addView form counts the child, shows the next arrow once the items exceed one page,
		// and hands the child to innerGroup rather than to this frame.
		itemCount++;
		if (itemCount > visibleCount) {
			nextButton.setVisibility(View.VISIBLE);
		}
		innerGroup.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		itemCount++;
		if (itemCount > visibleCount) {
			nextButton.setVisibility(View.VISIBLE);
		}
		innerGroup.addView(child, index);
	}

	@Override
	public void addView(View child, int width, int height) {
		itemCount++;
		if (itemCount > visibleCount) {
			nextButton.setVisibility(View.VISIBLE);
		}
		innerGroup.addView(child, width, height);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		itemCount++;
		if (itemCount > visibleCount) {
			nextButton.setVisibility(View.VISIBLE);
		}
		innerGroup.addView(child, index, params);
	}

	public void checkNext() {
		final int position = innerGroup.getCheckedRadioButtonId();
		// With nothing checked, the id is -1, no view is found and the index is -1, so checkNext
		// selects the first item while checkPrev does nothing.
		final int index = innerGroup.indexOfChild(innerGroup.findViewById(position));
		// 如果下一项还在里面
		if (index < (innerGroup.getChildCount() - 1)) {
			innerGroup.check(innerGroup.getChildAt(index + 1).getId());
		}
	}

	public void checkPrev() {
		final int position = innerGroup.getCheckedRadioButtonId();
		final int index = innerGroup.indexOfChild(innerGroup.findViewById(position));
		// 如果上一项还在里面
		if (index > 0) {
			innerGroup.check(innerGroup.getChildAt(index - 1).getId());
		}
	}

	public int getCheckedRadioButtonId() {
		return innerGroup.getCheckedRadioButtonId();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 当个数大于一页显示的个数时才进行处理
		if (itemCount > visibleCount) {
			final int index = group.indexOfChild(group.findViewById(checkedId));
			// 此处处理当选中一项时，该项尽可能显示在中间
			final int halfCount = (visibleCount / 2) - 1;
			int itemWidth = getItemWidth();
			if (index > halfCount && index < (itemCount - 1 - halfCount)) {
				// Makes item index - 1 - halfCount the first visible one. For example, index 5
				// with 100 px items targets scrollX 300 and shows items 3 to 7 with 5 in the
				// middle.
				innerGroup.scroller.startScroll(innerGroup.getScrollX(), 0, (index - 1 - halfCount)
						* itemWidth - innerGroup.getScrollX(), 0, 1000);
				innerGroup.invalidate();
				innerGroup.setScrollIndex(index - 1);
			} else if (index <= halfCount) {
				// 选中项靠前时，滚动到开头
				innerGroup.setScrollIndex(0);
				innerGroup.scroller.startScroll(innerGroup.getScrollX(), 0, -innerGroup.getScrollX(), 0,
						1000);
				innerGroup.invalidate();
			} else if (index >= (itemCount - 1 - halfCount)) {
				// 选中项靠后时，滚动到末尾
				innerGroup.setScrollIndex(itemCount - visibleCount);
				innerGroup.scroller.startScroll(innerGroup.getScrollX(), 0, (itemCount - visibleCount)
						* itemWidth - innerGroup.getScrollX(), 0, 1000);
				innerGroup.invalidate();
			}
			// With 10 items and 5 visible, the next arrow shows for index 0 to 5 and the prev
			// arrow from index 2 up.
			if (index <= (itemCount - visibleCount)) {
				nextButton.setVisibility(View.VISIBLE);
			} else {
				nextButton.setVisibility(View.GONE);
			}
			if (index > 1) {
				prevButton.setVisibility(View.VISIBLE);
			} else {
				prevButton.setVisibility(View.GONE);
			}
		}

		// The listener is called for every change, whether or not the items overflow.
		if (checkedListener != null) {
			checkedListener.onCheckedChanged(group, checkedId);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Inflated children have already gone through addView by now, so itemCount includes them.
		if (itemCount > visibleCount && showNextButton) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Before the first layout getWidth is 0, so the width just measured is used. Each item
		// gets width / min(itemCount, visibleCount): 500 px gives 100 px with 8 items and 250 px
		// with 2. With no items the loop never runs, so the zero divisor is never used.
		if ((getWidth() == 0) && (getMeasuredWidth() != 0)) {
			final int demoVisibleCount = itemCount > visibleCount ? visibleCount : itemCount;
			for (int i = 0; i < itemCount; i++) {
				innerGroup.getChildAt(i).getLayoutParams().width = getMeasuredWidth()
						/ demoVisibleCount;
				innerGroup.getChildAt(i).getLayoutParams().height = LayoutParams.MATCH_PARENT;
			}
		} else {
			if (getWidth() != 0) {
				final int demoVisibleCount = itemCount > visibleCount ? visibleCount : itemCount;
				for (int i = 0; i < itemCount; i++) {
					innerGroup.getChildAt(i).getLayoutParams().width = getWidth() / demoVisibleCount;
					innerGroup.getChildAt(i).getLayoutParams().height = LayoutParams.MATCH_PARENT;
				}
			}
		}

		// Measures again so the children pick up the widths just written into their layout params.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		this.checkedListener = listener;
	}

}
