/*
 * Retrofit converter factory that keeps the parent's fastjson request side and replaces only the
 * response side.
 */
package com.draradex.rrgf.net.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's JSON converters for Retrofit: request bodies as fastjson writes them, response bodies
 * through IgenFastJsonResponseBodyConverter.
 */
public class IgenFastJsonConverterFactory extends Retrofit2ConverterFactory {

    public static IgenFastJsonConverterFactory create() {
        return new IgenFastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, Object> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Every response type gets the same setup: fastjson's global ParserConfig and its default
        // parser feature mask, with no extra features.
        return new IgenFastJsonResponseBodyConverter(type, ParserConfig.getGlobalInstance(), JSON.DEFAULT_PARSER_FEATURE);
    }
}
