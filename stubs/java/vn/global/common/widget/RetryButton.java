// Stand-in for the maker's RetryButton widget: a button with a word on it.
package vn.global.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

public class RetryButton extends FrameLayout {

    private final Button button;

    public RetryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        button.setText("Retry");
        addView(button);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
