/*
 * Finds the home screen's views inside a given root view and assigns them to the fragment's
 * fields, then clears those fields again on unbind. The constructor needs a root view that already
 * holds the inflated layout. unbind may be called only once, because a second call finds the
 * target already cleared and throws.
 */
package com.lanrenia.mgame.android.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.lanrenia.mgame.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind. It is set to null on unbind, which is
   * how a repeated call is detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the expected class. The layout ids and these fields must therefore stay in
    // step.
    target.mSRL = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSRL'", SwipeRefreshLayout.class);
    target.mImgCarousel = Utils.findRequiredViewAsType(source, R.id.img_carousel, "field 'mImgCarousel'", Banner.class);
    target.mBtnActivities = Utils.findRequiredViewAsType(source, R.id.btn_activities, "field 'mBtnActivities'", Button.class);
    target.mBtnGiftbags = Utils.findRequiredViewAsType(source, R.id.btn_giftbags, "field 'mBtnGiftbags'", Button.class);
    target.mBtnTasks = Utils.findRequiredViewAsType(source, R.id.btn_tasks, "field 'mBtnTasks'", Button.class);
    target.mBtnCommunity = Utils.findRequiredViewAsType(source, R.id.btn_communitys, "field 'mBtnCommunity'", Button.class);
    target.mTVMoreWGame = Utils.findRequiredViewAsType(source, R.id.tv_more_webgame, "field 'mTVMoreWGame'", TextView.class);
    target.mRVWGame = Utils.findRequiredViewAsType(source, R.id.rv_webgame, "field 'mRVWGame'", RecyclerView.class);
    target.mTVMoreMGame = Utils.findRequiredViewAsType(source, R.id.tv_more_mobilegame, "field 'mTVMoreMGame'", TextView.class);
    target.mRVMGame = Utils.findRequiredViewAsType(source, R.id.rv_mobilegame, "field 'mRVMGame'", RecyclerView.class);
    target.mTVMoreNGame = Utils.findRequiredViewAsType(source, R.id.tv_more_newgame, "field 'mTVMoreNGame'", TextView.class);
    target.mRVNGame = Utils.findRequiredViewAsType(source, R.id.rv_newgame, "field 'mRVNGame'", RecyclerView.class);
    target.mTVMoreCommunity = Utils.findRequiredViewAsType(source, R.id.tv_more_community, "field 'mTVMoreCommunity'", TextView.class);
    target.mRVActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'mRVActivities'", RecyclerView.class);
    target.mRVAnnounce = Utils.findRequiredViewAsType(source, R.id.rv_announcement, "field 'mRVAnnounce'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local before nulling it lets the method reject a second call and
    // still reach the fragment to clear its view fields.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view tree, so those views can be
    // garbage collected after the fragment's view is gone.
    target.mSRL = null;
    target.mImgCarousel = null;
    target.mBtnActivities = null;
    target.mBtnGiftbags = null;
    target.mBtnTasks = null;
    target.mBtnCommunity = null;
    target.mTVMoreWGame = null;
    target.mRVWGame = null;
    target.mTVMoreMGame = null;
    target.mRVMGame = null;
    target.mTVMoreNGame = null;
    target.mRVNGame = null;
    target.mTVMoreCommunity = null;
    target.mRVActivities = null;
    target.mRVAnnounce = null;
  }
}
