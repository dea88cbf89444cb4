// Stand-in for PickerView (not served on Maven Central): collects the picker's texts, colours,
// sizes and starting rows, then builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    /** Settings read by OptionsPickerView. Sizes in sp. */
    public static class Options {
        public Context context;
        public OnOptionsSelectListener listener;
        public String title = "";
        public String submitText = "确定";
        public String cancelText = "取消";
        public int contentTextSize = 18;
        public int subCalSize = 17;
        public int titleSize = 18;
        public int titleColor = Color.BLACK;
        public int submitColor = 0xFF057DFF;
        public int cancelColor = 0xFF057DFF;
        public int titleBgColor = 0xFFF5F5F5;
        public int bgColor = Color.WHITE;
        public int textColorCenter = 0xFF2A2A2A;
        public int textColorOut = 0xFFA8A8A8;
        public float lineSpacingMultiplier = 1.6f;
        public boolean cancelable = true;
        public int option1;
        public int option2;
        public ViewGroup decorView;
    }

    private final Options options = new Options();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.title = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        options.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    /** Size of the cancel and confirm texts. */
    public OptionsPickerBuilder setSubCalSize(int size) {
        options.subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    /** Colour of the chosen row. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** Colour of the other rows. */
    public OptionsPickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** Lists do not wrap round here; accepted for the caller's sake. */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        options.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        options.option1 = option1;
        options.option2 = option2;
        return this;
    }

    /** Whether touching outside the picker closes it. */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /** The picker is shown in a dialog over the activity; the decor view is only kept. */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
