/*
 * Gson-mapped, Serializable staff member with an id, name, profession and image name. Name and
 * image name can be changed after loading. Equality and hashing use all four fields, so two
 * instances with the same values are interchangeable as map keys or set members.
 */
package com.ralvevex.app397.model.booking;

import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingStaffModel implements Serializable {

    private static final long serialVersionUID = -7225289068230890912L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("profession")
    private String mProfession;
    @SerializedName("imageName")
    private String mImageName;

    public BookingStaffModel() {
    }

    public int id() {
        return mId;
    }

    public void setName(String name) {
        mName = name;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal. The strings are
     * compared through Utils.equalsObjects, and a pair of nulls counts as equal.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) return true;
        if (anotherObject == null || getClass() != anotherObject.getClass()) return false;
        BookingStaffModel another = (BookingStaffModel) anotherObject;
        return mId == another.mId &&
                Utils.equalsObjects(mName, another.mName) &&
                Utils.equalsObjects(mProfession, another.mProfession) &&
                Utils.equalsObjects(mImageName, another.mImageName);
    }

    /**
     * Mixes the same four fields as equals, with a null string counting as 0. For example, id 3
     * with all strings null gives 3, then 93, 2883 and 89373. Since setName and setImageName
     * change this value, changing a staff member already stored in a hash set or map leaves it
     * under its old hash.
     */
    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mProfession != null ? mProfession.hashCode() : 0);
        result = 31 * result + (mImageName != null ? mImageName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return BookingStaffModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, imageName<" + mImageName + ">";
    }
}
