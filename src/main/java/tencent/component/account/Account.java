/*
 * Represents an account: a non-null ID, an optional type and a lazily created Extras map of string
 * values. It can be passed as a Parcelable or written through Java serialization via
 * Externalizable. The copy constructor and update copy the type. When the source has extras, they
 * also replace this account's extras with a copy; update does this only when both IDs match.
 */
package tencent.component.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Account implements Parcelable, Externalizable {

    private static final String NO_ID = "";

    private static final long serialVersionUID = -1197179263614315075L;

    private String mId;
    private String mType;
    private volatile Extras mExtras;

    /**
     * Externalizable needs this no-arg constructor; readExternal then overwrites its fields.
     */
    public Account() {
        this(NO_ID, null);
    }

    public Account(String id, String type) {
        // update calls mId.equals, so mId must not be null.
        AssertUtils.assertTrue(id != null);
        mId = id;
        mType = type;
    }

    public Account(Account other) {
        mId = other.mId;
        mType = other.mType;
        if (other.mExtras != null) {
            final Extras extras = obtainExtras();
            extras.clear();
            extras.putAll(other.mExtras);
        }
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public Extras getExtras() {
        return obtainExtras();
    }

    /**
     * Returns true whenever the IDs match, even if nothing changed. When other has no extras, the
     * current extras are kept, not cleared.
     */
    public boolean update(Account other) {
        boolean updated = false;
        if (mId.equals(other.mId)) {
            updated = true;
            mType = other.mType;
            if (other.mExtras != null) {
                final Extras extras = obtainExtras();
                extras.clear();
                extras.putAll(other.mExtras);
            }
        }
        return updated;
    }

    /**
     * Double-checked locking on this. Because mExtras is volatile, a thread never sees a
     * half-built Extras.
     */
    private Extras obtainExtras() {
        if (mExtras == null) {
            synchronized (this) {
                if (mExtras == null) {
                    mExtras = new Extras();
                }
            }
        }
        return mExtras;
    }

    // Parcelable
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads id, type and extras in the same order writeToParcel writes them. extras may come back
     * null.
     */
    protected Account(Parcel source) {
        mId = source.readString();
        mType = source.readString();
        mExtras = source.readParcelable(Extras.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mType);
        dest.writeParcelable(mExtras, flags);
    }

    // Externalizable
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        mId = (String) in.readObject();
        mType = (String) in.readObject();
        mExtras = (Extras) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // This write order must match readExternal. mExtras may be written as null.
        out.writeObject(mId);
        out.writeObject(mType);
        out.writeObject(mExtras);
    }

    public static final class Extras extends Pack<String> implements Parcelable {

        private static final long serialVersionUID = -9208786116338714956L;

        public Extras() {
        }

        public Extras(Extras other) {
            super(other);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the backing map is written. Extras(Parcel) reads it back into getMap().
            dest.writeMap(getMap());
        }

        public static final Creator<Extras> CREATOR = new Creator<Extras>() {
            @Override
            public Extras createFromParcel(Parcel source) {
                return new Extras(source);
            }

            @Override
            public Extras[] newArray(int size) {
                return new Extras[size];
            }
        };

        protected Extras(Parcel source) {
            source.readMap(getMap(), getClass().getClassLoader());
        }
    }
}
