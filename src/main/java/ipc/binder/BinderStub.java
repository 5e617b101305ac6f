/*
 * Server side of a Binder interface: incoming transactions are checked and then handed to
 * handleRequest, which subclasses override to read arguments and write replies.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder存根基类
 */
public abstract class BinderStub extends Binder implements IInterface {
    /**
     * 构造函数
     * @param descriptor 接口描述符
     */
    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    /**
     * 获取Binder对象
     * @return Binder对象
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * 处理IPC调用
     * @param code 事务代码
     * @param data 数据包
     * @param reply 响应包
     * @param flags 标志
     * @return 是否处理成功
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 (IBinder.LAST_CALL_TRANSACTION) are system transactions tried by
        // Binder first; only if Binder declines one does it reach handleRequest, without the token
        // check.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // User codes must begin with the token written by the client's writeInterfaceToken,
            // otherwise enforceInterface throws before handleRequest runs.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.handleRequest(code, data, reply, flags);
    }

    /**
     * 处理请求
     * @param code 事务代码
     * @param data 数据包
     * @param reply 响应包
     * @param flags 标志
     * @return 是否处理成功
     * @throws RemoteException 远程调用异常
     */
    public boolean handleRequest(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // By default every code is reported as not handled.
        return false;
    }
}
