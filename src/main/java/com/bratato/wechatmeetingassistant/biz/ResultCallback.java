/*
 * Outcome hooks: a result, a failure result, or a throwable with an int code.
 */
package com.bratato.wechatmeetingassistant.biz;

public interface ResultCallback<T> extends Cloneable{

     void success(T result);

     void failed(T errorBean);

     void error(Throwable t, int errorCode);
}
