/*
 * Featured-interests section that picks its layout from the item count. No items hides the whole
 * section, one or two items go into two fixed InterestChoiceItemWidget tiles, and three or more go
 * into a horizontal RecyclerView fed by InterestChoiceAdapter. initViews sets up the RecyclerView
 * once with a horizontal LinearLayoutManager, the SpacingDecoration and the adapter. bindChoices
 * then sorts the list, switches which container is visible and, for the fixed tiles, registers an
 * ImageHeightPreDrawListener on each tile's image.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.interest.adapter.InterestChoiceAdapter;
import com.belvaza.interest.model.ChoiceInterestItem;

import java.util.Collections;
import java.util.List;

public class InterestChoiceListItemWidget extends AbsLinearLayout {
	public static final float RATIO = 3.1f;
	private LinearLayout choiceContainer;
	private InterestChoiceItemWidget firstChoice;
	private InterestChoiceItemWidget secondChoice;
	private RecyclerView recyclerView;
	private InterestChoiceAdapter adapter;

	public InterestChoiceListItemWidget(Context context) {
		super(context);
	}

	public InterestChoiceListItemWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener goes on the image's ViewTreeObserver, so it runs before the next draw, after
	 * layout has measured the image.
	 */
	private void squareImage(final ImageView v, final int size) {
		v.getViewTreeObserver().addOnPreDrawListener(
				new ImageHeightPreDrawListener(this, v, size));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.interest_feed_choice_list_item;
	}

	public void bindChoices(List<ChoiceInterestItem> itemList) {
		// Both null and an empty list collapse the whole section with GONE.
		if (itemList == null || itemList.size() == 0) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);

			// Sorts the caller's list in place, so the caller sees the new order too, and that
			// same sorted list is passed on below.
			Collections.sort(itemList, new ChoiceInterestItemSortComparator(this));

			// Three is the threshold: for example, 2 items use the fixed tiles, while 3 or 5 items
			// use the scrolling list.
			if (itemList.size() >= 3) {
				choiceContainer.setVisibility(GONE);
				recyclerView.setVisibility(VISIBLE);
				adapter.setItems(itemList);
				adapter.notifyDataSetChanged();
			} else {
				choiceContainer.setVisibility(VISIBLE);
				recyclerView.setVisibility(GONE);

				// Only sizes 1 and 2 can reach here, because empty lists and lists of three or
				// more were handled above.
				if (itemList.size() == 1) {
					firstChoice.setVisibility(View.VISIBLE);
					secondChoice.setVisibility(View.GONE);
					firstChoice.bindItem(itemList.get(0));
				} else if (itemList.size() == 2) {
					firstChoice.setVisibility(View.VISIBLE);
					secondChoice.setVisibility(View.VISIBLE);
					firstChoice.bindItem(itemList.get(0));
					secondChoice.bindItem(itemList.get(1));
				}
				
				// Both tiles get a listener with the same item count, even when the second tile is
				// GONE.
				squareImage(firstChoice.initLayout(), itemList.size());
				squareImage(secondChoice.initLayout(), itemList.size());

			}
		}
	}

	@Override
	protected void initViews() {
		choiceContainer = findChildView(R.id.ll_choice);
		firstChoice = findChildView(R.id.choiceItem1);
		secondChoice = findChildView(R.id.choiceItem2);
		recyclerView = findChildView(R.id.recyclerView);

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getContext());
		// Horizontal orientation lays the featured items out in one row that scrolls sideways.
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpacingDecoration(getContext()));
		adapter = new InterestChoiceAdapter(getContext());
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Adds horizontal gaps only. The first item gets the edge margin on its left, the last gets
	 * the item spacing on its left plus the edge margin on its right, and every other item gets
	 * only the item spacing on its left. With three items the offsets are (edge,0,0,0),
	 * (spacing,0,0,0) and (spacing,0,edge,0). With a single item the first-item branch wins, so
	 * there is no right margin.
	 */
	public static class SpacingDecoration extends RecyclerView.ItemDecoration {
		private float edgeMargin;
		private float itemSpacing;
		private float itemWidth;
		private float extraSpacing;

		public SpacingDecoration(Context context) {
			// The dimensions are read once as floats and truncated to int pixels in
			// getItemOffsets.
			edgeMargin = context.getResources().getDimension(
					net.drarara.pay.R.dimen.maign_10dp);
			itemSpacing = context.getResources().getDimension(
					R.dimen.maign_4dp);
			itemWidth = context.getResources().getDimension(
					R.dimen.interest_choice_item_width);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);

			// getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without an
			// adapter position. That value falls to the middle-item branch unless the adapter is
			// empty.
			int position = parent.getChildAdapterPosition(view);
			if (position == 0) {
				outRect.set((int) edgeMargin, 0, 0, 0);
			} else if (position == parent.getAdapter().getItemCount() - 1) {
				outRect.set((int) (itemSpacing), 0, (int) edgeMargin, 0);
			} else {
				outRect.set((int) (itemSpacing), 0, 0, 0);
			}
		}

	}

}
