/*
 * Looks up MenuActivity's drawer, drawer container, toolbar and status bar by id, assigns them to
 * its fields and clears them on unbind. The one-argument constructor searches the whole window;
 * the two-argument one searches any given root. A missing view, or one of the wrong type, makes
 * the lookup throw with the field name in the message.
 */
package com.ralvevex.app397.activity.menu;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the drawer, toolbar and status bar views; the superclass binding fills the inherited
 * primary color.
 */
public class MenuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuActivity target;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // The decor view covers the whole window, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each required lookup throws instead of leaving the field null, so a layout without one of
    // these ids fails at bind time.
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.menu_activity_root, "field 'mDrawer'", DrawerLayout.class);
    target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawer = null;
    target.mDrawerContainer = null;
    target.mToolbar = null;
    target.mStatusBar = null;

    // This class's fields are cleared before the superclass clears its own.
    super.unbind();
  }
}
