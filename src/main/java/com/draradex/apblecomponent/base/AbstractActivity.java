package com.draradex.apblecomponent.base;

/**
 * Base of the component's screens: the config library's base (language, activity stack, the screen
 * as the context its helpers take, the back button).
 */
public class AbstractActivity extends com.draradex.configlib.base.AbstractActivity {
}
