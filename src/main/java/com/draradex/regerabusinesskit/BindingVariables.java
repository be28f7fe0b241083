/*
 * Gives every data binding variable a fixed int id, so the binding classes can hand values to
 * setVariable by number rather than by name. The ids run densely from 0 to 77 with no number used
 * twice. The first group covers 0 to 47 in declaration order, and the kit's and pro layer's groups
 * continue from 48 and 67 in alphabetical order of name. A binding's setVariable compares the id
 * it receives against these constants and returns false for any id it does not handle.
 */
package com.draradex.regerabusinesskit;

/**
 * Ids of the data binding variables used by the generated bindings.
 */
public class BindingVariables {
   /**
    * Id 0 names no variable. The Impl classes' onChangeTitlebar treats a change notice carrying
    * this id as a change to the whole included title bar binding and marks it dirty.
    */
   public static final int _all = 0;
   public static final int variable1 = 1;
   public static final int variable2 = 2;
   public static final int variable3 = 3;
   public static final int variable4 = 4;
   public static final int variable5 = 5;
   public static final int variable6 = 6;
   public static final int variable7 = 7;
   public static final int variable8 = 8;
   public static final int variable9 = 9;
   public static final int variable10 = 10;
   public static final int variable11 = 11;
   public static final int variable12 = 12;
   public static final int variable13 = 13;
   public static final int variable14 = 14;
   public static final int variable15 = 15;
   public static final int variable16 = 16;
   public static final int variable17 = 17;
   public static final int variable18 = 18;
   public static final int variable19 = 19;
   public static final int variable20 = 20;
   public static final int variable21 = 21;
   public static final int variable22 = 22;
   public static final int variable23 = 23;
   /**
    * Matched by the debug screen's setVariable, which passes the value to setShowGoals. The value
    * must be a Boolean or null, since it is cast there.
    */
   public static final int showGoals = 24;
   public static final int variable25 = 25;
   public static final int variable26 = 26;
   public static final int variable27 = 27;
   public static final int variable28 = 28;
   public static final int variable29 = 29;
   public static final int variable30 = 30;
   public static final int variable31 = 31;
   public static final int variable32 = 32;
   public static final int variable33 = 33;
   public static final int variable34 = 34;
   public static final int variable35 = 35;
   public static final int variable36 = 36;
   public static final int variable37 = 37;
   public static final int variable38 = 38;
   public static final int variable39 = 39;
   public static final int variable40 = 40;
   public static final int variable41 = 41;
   public static final int variable42 = 42;
   public static final int variable43 = 43;
   public static final int variable44 = 44;
   public static final int variable45 = 45;
   /**
    * Several screens share this id. The debug binding routes it to setDebugViewModel and the item
    * list binding to setViewModel, each casting to its own view model type, so the object passed
    * must match the binding it is set on.
    */
   public static final int viewModel = 46;
   public static final int variable47 = 47;
   /**
    * The variables that the kit's binding Impl classes dispatch on by name; ids past the list above,
    * one each.
    */
   public static final int badgeVisible = 48;
   public static final int category = 49;
   public static final int iconVisible = 50;
   public static final int isSend = 51;
   public static final int item = 52;
   public static final int layoutVisible = 53;
   public static final int listVisible = 54;
   public static final int replyMaxWidth = 55;
   public static final int selected = 56;
   public static final int showBack = 57;
   public static final int showLog = 58;
   public static final int showTitle = 59;
   public static final int showWarning = 60;
   public static final int switchVisible = 61;
   public static final int text = 62;
   public static final int textVisible = 63;
   public static final int unitVisible = 64;
   public static final int value = 65;
   public static final int visible = 66;
   /** The pro layer's binding variables, one id each past the kit's. */
   public static final int optionRange = 67;
   public static final int showArrow = 68;
   public static final int showContainer = 69;
   public static final int showDetail = 70;
   public static final int showIcon = 71;
   public static final int showList = 72;
   public static final int showMenuList = 73;
   public static final int showSwitch = 74;
   public static final int showTrigger = 75;
   public static final int showUnit = 76;
   public static final int showValue = 77;
}
