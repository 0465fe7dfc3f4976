/*
 * Generic one-way conversion contract that turns an input of type R into a result of type T.
 */
package com.ralvevex.app397.model.adapter;

public interface ConvertAdapter<T, R> {
    T convert(R data);
}
