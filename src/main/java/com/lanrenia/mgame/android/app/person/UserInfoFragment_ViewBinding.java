/*
 * Binds a UserInfoFragment to its inflated layout. The constructor looks up five display views by
 * id and writes them into the fragment's fields. It then attaches click handlers to five row
 * containers, and these forward to the fragment's onAvatar, onNickname, onGender, onBirthday and
 * onLocation methods. The row views are kept so that unbind can detach their listeners; unbind
 * must be called only once, and afterwards the fragment's view fields are null again.
 */
package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.widget.RoundedImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private UserInfoFragment target;

    /**
     * Must run on the UI thread, with source being the fragment's root view; a missing id or a
     * view of the wrong class makes the Butter Knife lookup throw IllegalStateException, naming
     * the field or method given in the description string.
     */
    @UiThread
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        target.mImgHeadportrait =
                Utils.findRequiredViewAsType(source, R.id.updateui_img_avatar, "field 'mImgHeadportrait'",
                        RoundedImageView.class);
        target.mTVNickname =
                Utils.findRequiredViewAsType(source, R.id.updateui_tv_nickname_operate, "field 'mTVNickname'",
                        TextView.class);
        target.mTVGender =
                Utils.findRequiredViewAsType(source, R.id.updateui_tv_gender_operate, "field 'mTVGender'",
                        TextView.class);
        target.mTVBirthday =
                Utils.findRequiredViewAsType(source, R.id.updateui_tv_birthday_operate, "field 'mTVBirthday'",
                        TextView.class);
        target.mTVLocation =
                Utils.findRequiredViewAsType(source, R.id.updateui_tv_location_operate, "field 'mTVLocation'",
                        TextView.class);
        // One local is reused for each clickable row, and each row is also stored in its own field
        // before its listener is set, because unbind needs that view again.
        View view;
        view = Utils.findRequiredView(source, R.id.updateui_rl_avatar, "method 'onAvatar'");
        viewAvatar = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread has run, so a fast double tap calls onAvatar only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.updateui_rl_nickname, "method 'onNickname'");
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNickname();
            }
        });
        view = Utils.findRequiredView(source, R.id.updateui_rl_gender, "method 'onGender'");
        viewGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.updateui_rl_birthday, "method 'onBirthday'");
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other rows, the birthday handler passes the clicked view itself on to
                // the fragment.
                target.onBirthday(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.updateui_rl_location, "method 'onLocation'");
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocation();
            }
        });
    }

    /**
     * Row containers that hold the click listeners; they are kept only so unbind can remove those
     * listeners.
     */
    private View viewAvatar;
    private View viewNickname;
    private View viewGender;
    private View viewBirthday;
    private View viewLocation;

    /**
     * Throws if the binding was already cleared; otherwise it drops the target reference first,
     * then nulls the fragment's five view fields and removes each row listener, so the anonymous
     * listeners, which capture the fragment, are no longer held by the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgHeadportrait = null;
        target.mTVNickname = null;
        target.mTVGender = null;
        target.mTVBirthday = null;
        target.mTVLocation = null;

        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
    }
}
