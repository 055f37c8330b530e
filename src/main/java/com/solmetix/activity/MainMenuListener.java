/*
 * Receives side-menu open and close events for MainActivity; both callbacks have empty bodies and
 * take no action.
 */
package com.solmetix.activity;

import com.special.ResideMenu.ResideMenu;

class MainMenuListener implements ResideMenu.OnMenuListener {
  @Override
  public void openMenu() {}

  @Override
  public void closeMenu() {}

  private final MainActivity activity;

  MainMenuListener(MainActivity activity) {
    this.activity = activity;
  }
}
