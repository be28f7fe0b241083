package com.draradex.rrgf.net.retBean;

/**
 * The server's version information of a collector.
 */
public class CollectorVersionInfoRetBean extends BaseRetBean {
}
