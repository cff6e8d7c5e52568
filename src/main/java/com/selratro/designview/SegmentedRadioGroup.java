/*
 * Gives the buttons in this RadioGroup segmented-control backgrounds once it is inflated from XML:
 * the first child gets the left drawable, the last gets the right, and any in between get the
 * middle one.
 */
package com.selratro.designview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.selratro.csc.R;

public class SegmentedRadioGroup extends RadioGroup{

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A lone child gets the standalone segment drawable. With no children, nothing is set. The
	 * method runs only from onFinishInflate, so children added later in code keep their own
	 * backgrounds.
	 */
	private void updateSegmentBackgrounds() {
		int childCount = getChildCount();
		if(childCount > 1){
			getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left);
			
			for(int i=1; i < childCount-1; i++){
				getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle);
			}
			
			getChildAt(childCount-1).setBackgroundResource(R.drawable.segment_radio_right);
		} else if(childCount == 1){
			getChildAt(0).setBackgroundResource(R.drawable.segment_button);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		updateSegmentBackgrounds();
	}
}
