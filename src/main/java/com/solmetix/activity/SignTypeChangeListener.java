/*
 * When the radio selection changes, copies the text of the checked button into signWordInput so a
 * preset becomes the word to submit. It finds the button by the group's checked id through the
 * activity's findViewById.
 */
package com.solmetix.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SignTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

	final SignActivity activity;
	
	SignTypeChangeListener(SignActivity activity) {
		this.activity = activity;
	};
	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int id =group.getCheckedRadioButtonId();
	    //根据ID获取RadioButton的实例
		RadioButton radioButton = (RadioButton)activity.findViewById(id);
		activity.signWordInput.setText(radioButton.getText());
	}

}
