package com.ixroto.wireless.views.appbar;

import android.view.View;

/**
 * The actions a title bar shows, e.g. {@link ToolBar#addAction(Action)}.
 */
public final class TitleBar {

    private TitleBar() {
    }

    /**
     * One action on the bar.
     */
    public interface Action {
        /**
         * The text shown for the action.
         */
        String getText();

        /**
         * Runs when the action is tapped.
         */
        void performAction(View view);
    }

    /**
     * An action shown as a clickable text.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
