/*
 * Response converter limited to BaseRetBean subclasses. convert hands the body straight to
 * FastJsonResponseBodyConverter, so parsing uses exactly the type, parser config and feature flags
 * given to the constructor.
 */
package com.draradex.rrgf.net.adapter;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.draradex.rrgf.net.retBean.BaseRetBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class IgenFastJsonResponseBodyConverter<T extends BaseRetBean> extends FastJsonResponseBodyConverter<T> {

    public IgenFastJsonResponseBodyConverter(final Type type, final ParserConfig config, final int featureValues, final Feature... features) {
        super(type, config, featureValues, features);
    }

    @Override
    public T convert(final ResponseBody value) throws IOException {

        return super.convert(value);
    }
}
