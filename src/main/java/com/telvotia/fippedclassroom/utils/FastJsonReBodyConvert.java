/*
 * Retrofit response converter that opens a fastjson reader over the body but reads nothing from
 * it. It closes the body in every case.
 */
package com.telvotia.fippedclassroom.utils;

import com.alibaba.fastjson.JSONReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FastJsonReBodyConvert<T> implements Converter<ResponseBody, T> {

    FastJsonReBodyConvert() {
    }

    // 响应体不做解析，始终返回 null
    @Override public T convert(ResponseBody value) throws IOException {
        try {
            new JSONReader(value.charStream());
        } finally {
            value.close();
        }
        return null;
    }


}
