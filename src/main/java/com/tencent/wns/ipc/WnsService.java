/*
 * Defines a cross-process Binder contract for a service that handles accounts, tickets, push
 * registration ids, timers, configuration and a generic command call. It pairs a client side and a
 * server side that must agree exactly on the wire format. A caller gets an implementation through
 * Stub.asInterface: in the same process it receives the Stub subclass itself, otherwise a Proxy
 * wrapping the remote IBinder. Each Proxy method writes the interface token and its arguments into
 * a Parcel, calls transact with a fixed code, then reads an exception header and the result.
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the concrete
 * implementation and writes the header and result back, so codes, argument order and the 1/0
 * presence flags must match on both sides.
 */
package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method declares RemoteException because a call made through a Proxy crosses a process
 * boundary and can fail in transport. A same-process Stub implementation is called directly, with
 * no parcels involved.
 */
public interface WnsService extends IInterface {
    /**
     * Server-side base class: a concrete service extends it and implements the abstract interface
     * methods. Because it is itself a Binder, the instance is what the service hands out, and
     * onTransact turns each incoming parcel into a call on those methods.
     */
    abstract class Stub extends Binder implements WnsService {
        /**
         * The same token text is written inline by every Proxy method and checked inline by every
         * onTransact case. If the two sides disagree by even one character, enforceInterface
         * rejects the call before any argument is read.
         */
        private static final String DESCRIPTOR = "com.tencent.wns.ipc.IWnsService";
        /**
         * Each code below names one method both in the Proxy's transact call and in the onTransact
         * switch. The 34 codes cover 1 to 34, each used once, and changing a value on one side
         * only routes calls to a different method or to super.onTransact.
         */
        static final int TRANSACTION_ackPush = 21;
        static final int TRANSACTION_checkTimer = 16;
        static final int TRANSACTION_getA2Ticket = 8;
        static final int TRANSACTION_getA2TicketList = 9;
        static final int TRANSACTION_getAccountInfo = 28;
        static final int TRANSACTION_getAccountList = 31;
        static final int TRANSACTION_getB2Ticket = 11;
        static final int TRANSACTION_getConfig = 13;
        static final int TRANSACTION_getLoginedAccounts = 10;
        static final int TRANSACTION_getOpenId = 27;
        static final int TRANSACTION_getReportSvr = 17;
        static final int TRANSACTION_getServerState = 12;
        static final int TRANSACTION_getServiceInfos = 20;
        static final int TRANSACTION_getThirdExpireIn = 33;
        static final int TRANSACTION_getUDID = 32;
        static final int TRANSACTION_getWKey = 25;
        static final int TRANSACTION_invoke = 2;
        static final int TRANSACTION_ping = 1;
        static final int TRANSACTION_refreshWKey = 26;
        static final int TRANSACTION_removeTimer = 15;
        static final int TRANSACTION_resetSessions = 34;
        static final int TRANSACTION_setAccountInfo = 29;
        static final int TRANSACTION_setClientInfo = 3;
        static final int TRANSACTION_setExtraParams = 6;
        static final int TRANSACTION_setExtraParamsMemKV = 7;
        static final int TRANSACTION_setFcmId = 23;
        static final int TRANSACTION_setGuestMode = 5;
        static final int TRANSACTION_setHuaweiId = 19;
        static final int TRANSACTION_setMeizuId = 30;
        static final int TRANSACTION_setOppoId = 22;
        static final int TRANSACTION_setPushState = 4;
        static final int TRANSACTION_setTimer = 14;
        static final int TRANSACTION_setVivoId = 24;
        static final int TRANSACTION_setXiaoMiId = 18;

        /**
         * attachInterface registers this object under the descriptor, so that queryLocalInterface
         * in asInterface finds it when the caller is in the same process and skips all
         * marshalling.
         */
        public Stub() {
            attachInterface(this, "com.tencent.wns.ipc.IWnsService");
        }

        /**
         * Client-side implementation that turns each interface call into a transaction on the
         * wrapped binder; it keeps no state besides that binder.
         */
        private static class Proxy implements WnsService {
            /**
             * Binder of the service; every method of this class goes through its transact.
             */
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Returns the wrapped remote binder rather than this, so a caller that passes the
             * object on hands over the real service binder.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * All Proxy methods follow this pattern: obtain two pooled parcels, write the token
             * first, transact with flags 0 so the thread blocks until the service replies, read
             * the exception header, then read the result. The boolean comes back as an int, and
             * any nonzero value counts as true.
             */
            public boolean ping() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    this.remote.transact(TRANSACTION_ping, data, reply, 0);
                    // readException has to come before the result, because the stub writes the
                    // exception header first; an exception the service reported this way is
                    // rethrown here instead of a result being read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws; neither may be touched after this point.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes uin and then seq; the stub passes two readLong calls as arguments, and Java
             * evaluates them left to right, so the order survives. There is no result, but the
             * call still waits for the reply and checks it for an exception.
             */
            public void ackPush(long uin, long seq) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeLong(seq);
                    this.remote.transact(TRANSACTION_ackPush, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The timer name goes as a string, and the answer comes back as an int where 0 means
             * false.
             */
            public boolean checkTimer(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(name);
                    this.remote.transact(TRANSACTION_checkTimer, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply carries a presence int before the ticket: 0 means the service returned
             * null, so null is returned here, and otherwise A2Ticket.CREATOR reads the remaining
             * fields. This mirrors the stub writing 1 followed by writeToParcel, or just 0.
             */
            public com.tencent.wns.data.A2Ticket getA2Ticket(String action) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(action);
                    this.remote.transact(TRANSACTION_getA2Ticket, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return com.tencent.wns.data.A2Ticket.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The account array is written with writeStringArray and read by the stub with
             * createStringArray, its matching reader. The result map is read with this class's
             * loader so that Parcelable values inside it can be resolved; the raw HashMap type
             * leaves entry types unchecked.
             */
            public Map getA2TicketList(String[] accounts) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeStringArray(accounts);
                    this.remote.transact(TRANSACTION_getA2TicketList, data, reply, 0);
                    reply.readException();
                    HashMap result = reply.readHashMap(getClass().getClassLoader());
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses the same presence-flag pattern as getA2Ticket: a leading 0 in the reply yields
             * null, and anything else is followed by an AccountInfo.
             */
            public AccountInfo getAccountInfo(String action) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    parcel.writeString(action);
                    remote.transact(TRANSACTION_getAccountInfo, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readInt() != 0 ? AccountInfo.CREATOR.createFromParcel(parcel2) : null;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            /**
             * The list is created before the transaction and readList appends the entries the stub
             * wrote with writeList into it, resolving element classes through this class's loader.
             */
            public List<AccountInfo> getAccountList() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                List<AccountInfo> list = new ArrayList<>();
                try {
                    parcel.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    remote.transact(TRANSACTION_getAccountList, parcel, parcel2, 0);
                    parcel2.readException();
                    parcel2.readList(list, getClass().getClassLoader());
                    return list;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Same presence-flag reply as getA2Ticket, but the lookup key is sent as a long uin
             * rather than a string.
             */
            public B2Ticket getB2Ticket(long uin) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    this.remote.transact(TRANSACTION_getB2Ticket, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return B2Ticket.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Takes no arguments beyond the token; the reply is a map read the same way as in
             * getA2TicketList.
             */
            public Map getConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    this.remote.transact(TRANSACTION_getConfig, data, reply, 0);
                    reply.readException();
                    HashMap result = reply.readHashMap(getClass().getClassLoader());
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as getConfig, differing only in the transaction code.
             */
            public Map getLoginedAccounts() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    this.remote.transact(TRANSACTION_getLoginedAccounts, data, reply, 0);
                    reply.readException();
                    HashMap result = reply.readHashMap(getClass().getClassLoader());
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The string result needs no separate presence flag, because writeString and
             * readString carry null themselves.
             */
            public String getOpenId(String action) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    parcel.writeString(action);
                    remote.transact(TRANSACTION_getOpenId, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Token-only request; the reply is a single string written by the stub with
             * writeString.
             */
            public String getReportSvr() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    this.remote.transact(TRANSACTION_getReportSvr, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the service's int as it is; the meaning of the values is decided by the
             * implementation.
             */
            public int getServerState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    this.remote.transact(TRANSACTION_getServerState, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One string argument and a map reply, read with this class's loader like the other
             * map results.
             */
            public Map getServiceInfos(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(name);
                    this.remote.transact(TRANSACTION_getServiceInfos, data, reply, 0);
                    reply.readException();
                    HashMap result = reply.readHashMap(getClass().getClassLoader());
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One string in, one int out, with the usual token, exception header and result order.
             */
            public int getThirdExpireIn(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(str);
                    this.remote.transact(TRANSACTION_getThirdExpireIn, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token-only request returning a string, which may be null as carried by readString.
             */
            public String getUDID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    this.remote.transact(TRANSACTION_getUDID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one string and returns the string the service wrote, which may be null.
             */
            public String getWKey(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(key);
                    this.remote.transact(TRANSACTION_getWKey, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same request as getWKey under a different code and with no result, yet it is still
             * synchronous and rethrows a reported exception.
             */
            public void refreshWKey(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(key);
                    this.remote.transact(TRANSACTION_refreshWKey, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The layout is cmd, then a presence int and the Bundle if there is one, then the
             * callback's binder. For example, invoke(5, null, cb) writes 5, 0 and cb's binder, and
             * the stub reads cmd 5, sees 0 so its bundle stays null, then reads the binder.
             */
            public int invoke(int cmd, Bundle bundle, IRemoteCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeInt(cmd);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // An interface object cannot be written to a parcel, so the callback is sent
                    // as its binder, which lets the service call back into this process; a null
                    // callback is written as a null binder.
                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }
                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(TRANSACTION_invoke, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The Bundle is preceded by a 1/0 presence flag, which the stub uses to decide between
             * reading a Bundle and passing null.
             */
            public int setClientInfo(Bundle clientinfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    if (clientinfo != null) {
                        data.writeInt(1);
                        clientinfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(TRANSACTION_setClientInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the timer name and returns the service's int result unchanged.
             */
            public int removeTimer(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(name);
                    this.remote.transact(TRANSACTION_removeTimer, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The order is string, then presence flag, then the AccountInfo fields; the stub reads
             * accountKey first and the flag second, so swapping these writes would misread the
             * stream.
             */
            public void setAccountInfo(String action, AccountInfo info) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    parcel.writeString(action);
                    if (info == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        info.writeToParcel(parcel, 0);
                    }
                    remote.transact(TRANSACTION_setAccountInfo, parcel, parcel2, 0);
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Two strings in a fixed order; the stub hands its two readString results straight to
             * setExtraParams in that same order.
             */
            public void setExtraParams(String action, String value) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    parcel.writeString(action);
                    parcel.writeString(value);
                    remote.transact(TRANSACTION_setExtraParams, parcel, parcel2, 0);
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Three strings written as name, key, value; the stub's three readString calls,
             * evaluated left to right as arguments, restore that order.
             */
            public void setExtraParamsMemKV(String name, String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(name);
                    data.writeString(key);
                    data.writeString(value);
                    this.remote.transact(TRANSACTION_setExtraParamsMemKV, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The layout shared by the id setters is uin as a long, then the id string, with a
             * boolean result as an int. The FCM, Huawei, Meizu, Oppo, Vivo and XiaoMi variants
             * differ only in their code, so a wrong code silently calls another setter.
             */
            public boolean setFcmId(long uin, String fcmId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeString(fcmId);
                    this.remote.transact(TRANSACTION_setFcmId, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The boolean is sent as 1 or 0 after the uin; the stub maps any nonzero value back to
             * true.
             */
            public void setGuestMode(long uin, boolean guestMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeInt(guestMode ? 1 : 0);
                    this.remote.transact(TRANSACTION_setGuestMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as setFcmId under the Huawei code.
             */
            public boolean setHuaweiId(long uin, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeString(str);
                    this.remote.transact(TRANSACTION_setHuaweiId, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as setFcmId under the Meizu code.
             */
            public boolean setMeizuId(long uin, String meizuid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeString(meizuid);
                    this.remote.transact(TRANSACTION_setMeizuId, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as setFcmId under the Oppo code.
             */
            public boolean setOppoId(long uin, String oppoid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeString(oppoid);
                    this.remote.transact(TRANSACTION_setOppoId, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same wire layout as setGuestMode, with a long followed by a 1/0 int, but under its
             * own code.
             */
            public void setPushState(long uin, boolean state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeInt(state ? 1 : 0);
                    this.remote.transact(TRANSACTION_setPushState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * For example, setTimer("t", 1000, 5000, true) writes "t", 1000, 5000 and 1; the stub
             * reads the string, the two longs and the int in that order and passes repeat as true.
             */
            public int setTimer(String name, long delay, long interval, boolean repeat) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeString(name);
                    data.writeLong(delay);
                    data.writeLong(interval);
                    data.writeInt(repeat ? 1 : 0);
                    this.remote.transact(TRANSACTION_setTimer, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as setFcmId under the Vivo code.
             */
            public boolean setVivoId(long uin, String vivoId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeString(vivoId);
                    this.remote.transact(TRANSACTION_setVivoId, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as setFcmId under the XiaoMi code.
             */
            public boolean setXiaoMiId(long uin, String smid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeLong(uin);
                    data.writeString(smid);
                    this.remote.transact(TRANSACTION_setXiaoMiId, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The only argument is the boolean encoded as 1 or 0; the stub turns any nonzero value
             * back into true.
             */
            public void resetSessions(boolean useLegacy) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
                    data.writeInt(useLegacy ? 1 : 0);
                    this.remote.transact(TRANSACTION_resetSessions, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder. When the binder lives in this process and its registered
         * local interface is a WnsService, that object is returned so calls run directly;
         * otherwise a new Proxy is created on each call.
         */
        public static WnsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.tencent.wns.ipc.IWnsService");
            // The instanceof check keeps a local object registered under the same descriptor but
            // of another type from being cast, and falls back to a Proxy instead.
            if (localInterface == null || !(localInterface instanceof WnsService)) {
                return new Proxy(iBinder);
            }
            return (WnsService) localInterface;
        }

        /**
         * A Stub is its own Binder, so the object itself is what gets handed to other processes.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the service process for each incoming transaction. Each case checks the token,
         * reads arguments in the Proxy's order, calls the abstract method, then writes the
         * no-exception header followed by the result. Returning true tells Binder the code was
         * handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // flag starts true and is cleared only when the read int is 0, while guestFlag starts
            // false and is set only on a nonzero int, so both map nonzero to true and 0 to false.
            // These locals are fresh on every call, so setPushState and setTimer sharing flag do
            // not interfere.
            boolean flag = true;
            boolean guestFlag = false;
            Bundle bundle = null;
            A2Ticket a2Ticket;
            B2Ticket b2Ticket;
            AccountInfo info = null;
            switch (code) {
                // Code 1 is written as a literal here but equals TRANSACTION_ping.
                case 1:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    boolean ping = ping();
                    reply.writeNoException();
                    reply.writeInt(ping ? 1 : 0);
                    return true;
                case TRANSACTION_invoke /*2*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    int cmd = data.readInt();
                    // The bundle stays null when the presence flag is 0, matching a Proxy that was
                    // given a null Bundle.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // The callback binder read from the parcel is turned back into an
                    // IRemoteCallback before being handed to the implementation.
                    int invoke = invoke(cmd, bundle, com.tencent.wns.ipc.IRemoteCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(invoke);
                    return true;
                case TRANSACTION_setClientInfo /*3*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    int clientInfo;
                    // When the flag is nonzero the Bundle is rebuilt with its CREATOR; otherwise
                    // setClientInfo receives null.
                    if (data.readInt() != 0) {
                        clientInfo = setClientInfo(Bundle.CREATOR.createFromParcel(data));
                    } else {
                        clientInfo = setClientInfo(null);
                    }
                    reply.writeNoException();
                    reply.writeInt(clientInfo);
                    return true;
                case TRANSACTION_setPushState /*4*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    long pushUin = data.readLong();
                    // For example, a Proxy call with state true writes 1, the check fails, and
                    // flag stays true.
                    if (data.readInt() == 0) {
                        flag = false;
                    }
                    setPushState(pushUin, flag);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setGuestMode /*5*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    long guestUin = data.readLong();
                    // Any nonzero int sets guestFlag, so a value of 2 would also mean guest mode
                    // on.
                    if (data.readInt() != 0) {
                        guestFlag = true;
                    }
                    setGuestMode(guestUin, guestFlag);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setExtraParams /*6*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // The two readString calls are evaluated left to right, matching the Proxy's
                    // write order.
                    setExtraParams(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setExtraParamsMemKV /*7*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    setExtraParamsMemKV(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getA2Ticket /*8*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // The ticket is read back after writeNoException so that the header sits ahead
                    // of the presence flag, which is the order the Proxy reads them in.
                    a2Ticket = getA2Ticket(data.readString());
                    reply.writeNoException();
                    if (a2Ticket != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                        // as a return value being written into a reply.
                        a2Ticket.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getA2TicketList /*9*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // createStringArray is the matching reader for the Proxy's writeStringArray.
                    Map a2TicketList = getA2TicketList(data.createStringArray());
                    reply.writeNoException();
                    // writeMap pairs with the Proxy's readHashMap; value types must be ones Parcel
                    // can write.
                    reply.writeMap(a2TicketList);
                    return true;
                case TRANSACTION_getLoginedAccounts /*10*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    Map loginedAccounts = getLoginedAccounts();
                    reply.writeNoException();
                    reply.writeMap(loginedAccounts);
                    return true;
                case TRANSACTION_getB2Ticket /*11*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // The uin long is the only argument; the reply follows the same presence-flag
                    // pattern as getA2Ticket.
                    b2Ticket = getB2Ticket(data.readLong());
                    reply.writeNoException();
                    if (b2Ticket != null) {
                        reply.writeInt(1);
                        b2Ticket.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getServerState /*12*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    int serverState = getServerState();
                    reply.writeNoException();
                    reply.writeInt(serverState);
                    return true;
                case TRANSACTION_getConfig /*13*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    Map config = getConfig();
                    reply.writeNoException();
                    reply.writeMap(config);
                    return true;
                case TRANSACTION_setTimer /*14*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // The arguments are read in the order name, delay, interval, repeat flag,
                    // exactly as the Proxy wrote them.
                    String timerName = data.readString();
                    long delay = data.readLong();
                    long interval = data.readLong();
                    if (data.readInt() == 0) {
                        flag = false;
                    }
                    int timer = setTimer(timerName, delay, interval, flag);
                    reply.writeNoException();
                    reply.writeInt(timer);
                    return true;
                case TRANSACTION_removeTimer /*15*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // Reads the timer name and returns the implementation's int unchanged.
                    int removeTimer = removeTimer(data.readString());
                    reply.writeNoException();
                    reply.writeInt(removeTimer);
                    return true;
                case TRANSACTION_checkTimer /*16*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // The boolean result is sent back as 1 or 0.
                    boolean checkTimer = checkTimer(data.readString());
                    reply.writeNoException();
                    reply.writeInt(checkTimer ? 1 : 0);
                    return true;
                case TRANSACTION_getReportSvr /*17*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    String reportSvr = getReportSvr();
                    reply.writeNoException();
                    reply.writeString(reportSvr);
                    return true;
                case TRANSACTION_setXiaoMiId /*18*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // Uin and id are read left to right as arguments, and the boolean result is
                    // sent back as 1 or 0; the other id setters below follow the same pattern.
                    boolean xiaoMiId = setXiaoMiId(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(xiaoMiId ? 1 : 0);
                    return true;
                case TRANSACTION_setHuaweiId /*19*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    boolean huaweiId = setHuaweiId(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(huaweiId ? 1 : 0);
                    return true;
                case TRANSACTION_getServiceInfos /*20*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    Map serviceInfos = getServiceInfos(data.readString());
                    reply.writeNoException();
                    reply.writeMap(serviceInfos);
                    return true;
                case TRANSACTION_ackPush /*21*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // Both longs are read as arguments in order, uin first and then seq.
                    ackPush(data.readLong(), data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setOppoId /*22*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    boolean oppoId = setOppoId(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(oppoId ? 1 : 0);
                    return true;
                case TRANSACTION_setFcmId /*23*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    boolean fcmId = setFcmId(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(fcmId ? 1 : 0);
                    return true;
                case TRANSACTION_setVivoId /*24*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    boolean vivoId = setVivoId(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(vivoId ? 1 : 0);
                    return true;
                case TRANSACTION_getWKey /*25*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    String wKey = getWKey(data.readString());
                    reply.writeNoException();
                    reply.writeString(wKey);
                    return true;
                case TRANSACTION_refreshWKey /*26*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // Reads the key, calls the implementation, and sends only the no-exception
                    // header back.
                    refreshWKey(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getOpenId /*27*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    String openId = getOpenId(data.readString());
                    reply.writeNoException();
                    reply.writeString(openId);
                    return true;
                case TRANSACTION_getAccountInfo /*28*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    AccountInfo accountInfo = getAccountInfo(data.readString());
                    reply.writeNoException();
                    // Writes the same presence flag before the object as for the ticket cases, so
                    // the Proxy can turn 0 back into null.
                    if (accountInfo != null) {
                        reply.writeInt(1);
                        accountInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_setAccountInfo /*29*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    String accountKey = data.readString();
                    // info stays null unless the presence flag is nonzero, which matches a Proxy
                    // called with a null AccountInfo.
                    if (data.readInt() != 0) {
                        info = AccountInfo.CREATOR.createFromParcel(data);
                    }
                    setAccountInfo(accountKey, info);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setMeizuId /*30*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    boolean meizuId = setMeizuId(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(meizuId ? 1 : 0);
                    return true;
                case TRANSACTION_getAccountList /*31*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    List<AccountInfo> accountList = getAccountList();
                    reply.writeNoException();
                    // writeList pairs with the Proxy's readList; the elements are written with
                    // their class names so that the reader can rebuild them.
                    reply.writeList(accountList);
                    return true;
                case TRANSACTION_getUDID /*32*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    String udid = getUDID();
                    reply.writeNoException();
                    reply.writeString(udid);
                    return true;
                case TRANSACTION_getThirdExpireIn /*33*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    int thirdExpireIn = getThirdExpireIn(data.readString());
                    reply.writeNoException();
                    reply.writeInt(thirdExpireIn);
                    return true;
                case TRANSACTION_resetSessions /*34*/:
                    data.enforceInterface("com.tencent.wns.ipc.IWnsService");
                    // Any nonzero int becomes true.
                    resetSessions(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                // This code skips the token check and replies with only the descriptor string,
                // with no exception header, so a caller can learn which interface this binder
                // serves.
                case 1598968902:
                    reply.writeString("com.tencent.wns.ipc.IWnsService");
                    return true;
                default:
                    // Codes not listed here go to Binder.onTransact, and its answer is returned as
                    // is.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void ackPush(long uin, long seq) throws RemoteException;

    boolean checkTimer(String str) throws RemoteException;

    /**
     * May return null; through a Proxy, the null travels as a presence flag of 0.
     */
    A2Ticket getA2Ticket(String str) throws RemoteException;

    /**
     * Returns a raw Map; across processes its values are rebuilt with the Proxy's class loader.
     */
    Map getA2TicketList(String[] accounts) throws RemoteException;

    AccountInfo getAccountInfo(String str) throws RemoteException;

    /**
     * Across processes this returns a fresh ArrayList filled from the reply.
     */
    List<AccountInfo> getAccountList() throws RemoteException;

    B2Ticket getB2Ticket(long uin) throws RemoteException;

    Map getConfig() throws RemoteException;

    Map getLoginedAccounts() throws RemoteException;

    String getOpenId(String str) throws RemoteException;

    String getReportSvr() throws RemoteException;

    int getServerState() throws RemoteException;

    Map getServiceInfos(String str) throws RemoteException;

    int getThirdExpireIn(String str) throws RemoteException;

    String getUDID() throws RemoteException;

    String getWKey(String str) throws RemoteException;

    /**
     * The callback travels as a binder, so the service can reach the caller's process through it
     * for as long as it holds that binder.
     */
    int invoke(int cmd, Bundle bundle, com.tencent.wns.ipc.IRemoteCallback remoteCallback) throws RemoteException;

    boolean ping() throws RemoteException;

    void refreshWKey(String str) throws RemoteException;

    /**
     * Returns the implementation's int unchanged; through a Proxy it arrives as the single int in
     * the reply.
     */
    int removeTimer(String str) throws RemoteException;

    /**
     * The boolean is sent across the process boundary as 1 or 0.
     */
    void resetSessions(boolean useLegacy) throws RemoteException;

    /**
     * A null accountInfo is allowed on the wire; it is sent as a presence flag of 0.
     */
    void setAccountInfo(String str, AccountInfo accountInfo) throws RemoteException;

    /**
     * A null clientinfo is allowed; it travels as a presence flag of 0 and arrives as null.
     */
    int setClientInfo(Bundle clientinfo) throws RemoteException;

    void setExtraParams(String key, String value) throws RemoteException;

    void setExtraParamsMemKV(String name, String key, String value) throws RemoteException;

    boolean setFcmId(long uin, String str) throws RemoteException;

    void setGuestMode(long uin, boolean guestMode) throws RemoteException;

    boolean setHuaweiId(long uin, String str) throws RemoteException;

    boolean setMeizuId(long uin, String meizuid) throws RemoteException;

    boolean setOppoId(long uin, String oppoid) throws RemoteException;

    void setPushState(long uin, boolean state) throws RemoteException;

    /**
     * The repeat argument travels as an int after the two longs; see the Proxy for the byte order.
     */
    int setTimer(String name, long delay, long interval, boolean repeat) throws RemoteException;

    boolean setVivoId(long uin, String str) throws RemoteException;

    /**
     * Across processes this uses the same uin plus string layout as the other id setters, under
     * its own code.
     */
    boolean setXiaoMiId(long uin, String xiaomiid) throws RemoteException;
}
