// Stand-in for PickerView (not served on Maven Central): called with the chosen row of each column
// when the picker is confirmed; v is the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
