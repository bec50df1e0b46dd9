/*
 * Declares a Binder interface with one call, getMessage, and a Stub base class that serves it: a
 * service subclasses Stub to supply getMessage, and onTransact answers transaction code 1 by
 * checking the caller's interface token, calling getMessage and writing the string into the reply.
 */
package com.bratato.wechatmeetingassistant;

import android.os.IInterface;

public interface MyAidlInterface extends IInterface {
    public java.lang.String getMessage() throws android.os.RemoteException;


    public static abstract class Stub extends android.os.Binder implements com.bratato.wechatmeetingassistant.MyAidlInterface {
        private static final java.lang.String DESCRIPTOR = "com.bratato.wechatmeetingassistant.IMyAidlInterface";

        public Stub() {
            // Registers this object under DESCRIPTOR, so a caller in the same process that asks
            // for that descriptor gets this object back directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            boolean success;
            switch (code) {
                case 1: {
                    // enforceInterface throws if the incoming token is not DESCRIPTOR, so
                    // getMessage runs only for callers that wrote the matching token.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String result = this.getMessage();
                    // The no-exception marker has to come before the string, because the reading
                    // side checks it first.
                    reply.writeNoException();
                    reply.writeString(result);
                    success = true;
                    break;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    success = true;
                    break;
                }
                default: {
                    // Any other code falls through to Binder's own handling.
                    success = super.onTransact(code, data, reply, flags);
                    break;
                }
            }
            return success;
        }
    }
}
