package com.draradex.lib.localmodetool.bean.rule;

/**
 * 本地调试工具
 */
public enum RuleOpt {

    /**
     * 和操作
     */
    ALL,

    /**
     * 或操作
     */
    ANY,

    /**
     * 非操作
     */
    NOT,

}
