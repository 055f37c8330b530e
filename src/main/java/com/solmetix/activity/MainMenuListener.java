package com.solmetix.activity;

import com.special.ResideMenu.ResideMenu;

class MainMenuListener implements ResideMenu.a {
  @Override
  public void a() {}

  @Override
  public void b() {}

  private final MainActivity activity;

  MainMenuListener(MainActivity activity) {
    this.activity = activity;
  }
}
