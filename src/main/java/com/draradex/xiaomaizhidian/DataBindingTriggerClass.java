/*
 * Declares an empty public class with no fields or methods.
 */
package com.draradex.xiaomaizhidian;

public class DataBindingTriggerClass {


}
