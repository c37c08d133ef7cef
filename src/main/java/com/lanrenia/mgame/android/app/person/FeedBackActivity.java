/*
 * Shows a feedback screen with a toolbar titled "意见反馈", a "完成" text action, a multi-line text
 * input and a label counting the characters left. onCreate sets the layout and then calls
 * initView, which looks up the views, adds the toolbar action and attaches a text watcher. Tapping
 * the action calls finishFeedBack. On each text change the watcher subtracts the current length
 * from a limit of 200 and shows the result as "剩余N字可输入".
 */
package com.lanrenia.mgame.android.app.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixroto.wireless.views.appbar.TitleBar;
import com.ixroto.wireless.views.appbar.ToolBar;
import com.lanrenia.mgame.R;

public class FeedBackActivity extends AppCompatActivity {
    private ToolBar toolbar;
    private EditText input_feedback;

    private TextView tv_number;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The layout must be set before initView, because findViewById only searches the
            // inflated content view.
            setContentView(R.layout.activity_feedback);
            initView();
    }
    private void initView(){
        toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("意见反馈");
        toolbar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                finishFeedBack();
            }
        });

        input_feedback = (EditText) findViewById(R.id.input_feedback);
        tv_number = (TextView) findViewById(R.id.tv_number);
        // Together these two calls let the text wrap onto new lines instead of scrolling sideways
        // on a single line.
        input_feedback.setSingleLine(false);
        input_feedback.setHorizontallyScrolling(false);
        initTextChangeListener();
    }

    private void finishFeedBack() {

    }

    public void initTextChangeListener() {

        input_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the length of the whole text after the change. For example, 35
                // characters gives 200 − 35 = 165 in the label.
                int length = input_feedback.getText().length();
                // Above 200 the label is left showing its last value. The length can never be
                // negative, so only the upper bound has an effect.
                if (length >= 0 && length <= 200) {
                    int i = 200 - length;
                    tv_number.setText("剩余" + i + "字可输入");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

}
