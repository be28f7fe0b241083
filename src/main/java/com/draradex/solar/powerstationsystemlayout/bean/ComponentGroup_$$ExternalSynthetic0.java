/*
 * Declares an empty public class with no fields or methods.
 */
package com.draradex.solar.powerstationsystemlayout.bean;

public class ComponentGroup_$$ExternalSynthetic0 {
}
