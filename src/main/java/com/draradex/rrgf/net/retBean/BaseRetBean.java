package com.draradex.rrgf.net.retBean;

/**
 * A reply of the app's server; the response converter takes this type and its subclasses.
 */
public class BaseRetBean {
}
