package com.pelvonor.chat.base;

/**
 * The root of the Java screens (AppBarActivity, BaseActivity). Its status bar and swipe-back
 * logic is the refactored screens' RootActivity, whose StatusBarIconAndTextStyle it inherits.
 */
public abstract class RootActivity extends com.pelvonor.chat.refactor.base.RootActivity {
}
