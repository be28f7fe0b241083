/*
 * Integer ids for data-binding variables and properties. Binding code passes them to identify
 * which bound value changed. They run from 0 to 47 with no gaps and are ordered by the character
 * codes of their names.
 */
package com.draradex.lib.localmodetool.view.activity;

/**
 * A data binding holder class.
 */
public class BR {
  /**
   * Id 0 is the data binding catch-all, signalling that every bound property should refresh rather
   * than a single one.
   */
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int category = 2;

  public static final int childGroup = 3;

  public static final int haveUnit = 4;

  public static final int isLastParam = 5;

  public static final int isLock = 6;

  public static final int isSelect = 7;

  public static final int isSend = 8;

  public static final int isShowDivider = 9;

  public static final int item = 10;

  public static final int menu = 11;

  public static final int message = 12;

  public static final int onlyOnValue = 13;

  public static final int option = 14;

  /**
   * param and parameter are separate ids, 15 and 16, so a binding must use the one that matches
   * its variable name exactly.
   */
  public static final int param = 15;

  public static final int parameter = 16;

  public static final int replyMaxWidth = 17;

  public static final int showChildTitle = 18;

  public static final int showDivider = 19;

  public static final int showEnter = 20;

  public static final int showEntrance = 21;

  public static final int showEntranceView = 22;

  public static final int showExecuteView = 23;

  public static final int showGoals = 24;

  public static final int showItemList = 25;

  public static final int showLog = 26;

  public static final int showMenuBar = 27;

  public static final int showMessage = 28;

  public static final int showNoValue = 29;

  public static final int showOnOffView = 30;

  /**
   * The ordering is by character code, so uppercase letters sort before lowercase: showPWD gets 31
   * and precedes showParamList at 32.
   */
  public static final int showPWD = 31;

  public static final int showParamList = 32;

  public static final int showRefresh = 33;

  public static final int showSN = 34;

  public static final int showSpinner = 35;

  public static final int showSwitch = 36;

  public static final int showTrigger = 37;

  public static final int showUnit = 38;

  public static final int showValue = 39;

  /**
   * showValue, showValueList, showValueListView and showValueView are four distinct ids, 39 to 42,
   * ordered as their shared prefix extends.
   */
  public static final int showValueList = 40;

  public static final int showValueListView = 41;

  public static final int showValueView = 42;

  public static final int showWarning = 43;

  public static final int success = 44;

  public static final int value = 45;

  public static final int viewModel = 46;

  /**
   * writeEnable holds the highest id, 47.
   */
  public static final int writeEnable = 47;
}
