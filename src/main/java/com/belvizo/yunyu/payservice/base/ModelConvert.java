/*
 * OkGo Converter that parses an HTTP response body as JSON into T with Gson and closes the
 * response afterwards.
 */
package com.belvizo.yunyu.payservice.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ModelConvert<T> implements Converter<T> {
    private Type type;
    private Class<T> clazz;
    private Gson mGson;

    public ModelConvert() {
    }

    public ModelConvert(Type type) {
        this.type = type;
    }

    public ModelConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void setGson(Gson gson) {
        this.mGson = gson;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        ResponseBody body = response.body();
        if (body == null)
            return null;
        T data = null;
        try {
            // Unless setGson() supplied one, a Gson with null serialization and pretty printing is
            // built on first use and reused for later calls.
            if (mGson == null) {
                mGson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
            }
            JsonReader jsonReader = new JsonReader(body.charStream());
            // An explicit Type wins over a Class; with both unset the type comes from the generic
            // superclass.
            if (type != null)
                data = mGson.fromJson(jsonReader, type);
            else if (clazz != null)
                data = mGson.fromJson(jsonReader, clazz);
            else {
                // This needs an anonymous subclass that fixes T, such as new
                // ModelConvert<User>(){}; a plain new ModelConvert() has Object as superclass,
                // which is not a ParameterizedType, so the cast throws.
                Type genType = getClass().getGenericSuperclass();
                Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                data = mGson.fromJson(jsonReader, type);
            }
        } finally {
            // Runs whether parsing succeeds or throws, so the response is closed in both cases.
            response.close();
        }

        return data;
    }

}
