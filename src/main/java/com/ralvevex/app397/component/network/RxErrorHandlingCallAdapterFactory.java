/*
 * Adapts Retrofit calls to RxJava Observables by delegating to the stock RxJava adapter factory
 * and wrapping each adapter it returns. The wrapper keeps the delegate's response type, adapts the
 * call through it, and attaches an error handler that maps whatever the Observable fails with into
 * one RetrofitException. It holds the Retrofit instance so HTTP errors can later convert their
 * error bodies.
 */
package com.ralvevex.app397.component.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the RxJava adapter so that every error an API observable emits is a RetrofitException.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory mOriginal = RxJavaCallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?> wrapped = mOriginal.get(returnType, annotations, retrofit);
        // A null from the delegate means it cannot adapt this return type; passing null on lets
        // Retrofit try its next adapter factory.
        return wrapped != null ? new RxCallAdapterWrapper(retrofit, wrapped) : null;
    }

    private static class RxCallAdapterWrapper implements CallAdapter<Object> {

        private final Retrofit mRetrofit;
        private final CallAdapter<?> mWrapped;

        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?> wrapped) {
            mRetrofit = retrofit;
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return mWrapped.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> Object adapt(Call<R> call) {
            Object adapted = mWrapped.adapt(call);
            // Only Observables get error mapping; any other adapted value is returned exactly as
            // the delegate built it.
            if (!(adapted instanceof Observable)) {
                return adapted;
            }
            // Values emitted before a failure still pass through; only the terminal error is
            // replaced.
            return ((Observable<Object>) adapted).onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                @Override
                public Observable<Object> call(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // Already mapped errors pass through unchanged instead of being wrapped a second time.
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                retrofit2.Response response = httpException.response();
                // Uses the URL of the request that actually produced the response, read from the
                // raw OkHttp response.
                return RetrofitException.httpError(response.raw().request().url().toString(), response, mRetrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
