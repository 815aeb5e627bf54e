package com.veldavio.power.mode.net;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hands a successful response's body to onSuccess, never null: an HTTP error or an empty body goes
 * to onFailure, like a network failure.
 */
public abstract class BaseRetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
        } else if (body == null) {
            onFailure(call, new NullPointerException("empty response body"));
        } else {
            onSuccess(call, body);
        }
    }

    public abstract void onSuccess(Call<T> call, T response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("BaseRetrofitCallback", call.request().url() + " failed", t);
    }
}
