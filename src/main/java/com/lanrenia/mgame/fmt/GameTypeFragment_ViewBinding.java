/*
 * Binding for GameTypeFragment: it looks up the refresh layout and the list by id and casts them
 * into the fragment's fields. unbind nulls them again. The lookup fails if either id is missing
 * from the layout or has another view type.
 */
package com.lanrenia.mgame.fmt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class GameTypeFragment_ViewBinding implements Unbinder {
  private GameTypeFragment target;

  @UiThread
  public GameTypeFragment_ViewBinding(GameTypeFragment target, View source) {
    this.target = target;

    target.mSRL = Utils.findRequiredViewAsType(source, R.id.gametype_srl_refresh, "field 'mSRL'", SwipeRefreshLayout.class);
    target.mRVGametype = Utils.findRequiredViewAsType(source, R.id.gametype_rv_list, "field 'mRVGametype'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTypeFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSRL = null;
    target.mRVGametype = null;
  }
}
