/*
 * Retrofit response converter: it reads the whole body as a string and parses it into the target
 * type with fastjson, using the given parser config, feature bit mask and extra features.
 */
package com.draradex.rrgf.net.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a response body as JSON into the type the service method returns, with fastjson.
 */
public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;
    private final ParserConfig config;
    private final int featureValues;
    private final Feature[] features;

    public FastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        this.type = type;
        this.config = config;
        this.featureValues = featureValues;
        // Stored as passed and may be null; convert swaps null for an empty array.
        this.features = features;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // A parse exception propagates to Retrofit's caller.
            return JSON.parseObject(value.string(), type, config, featureValues, features != null ? features : new Feature[0]);
        } finally {
            // Runs on success and on failure, so the response body is closed either way.
            value.close();
        }
    }
}
