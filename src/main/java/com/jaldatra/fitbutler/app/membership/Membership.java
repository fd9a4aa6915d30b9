/*
 * A member's purchased product. Gson fills it from keys such as can_suspend and expire_date, and
 * it travels whole to the form screen inside an Intent because it is Serializable. isExpired
 * compares expireDate with DateHelper's now.
 */
package com.jaldatra.fitbutler.app.membership;

import com.google.gson.annotations.SerializedName;
import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.network.APIParameter;

import java.io.Serializable;
import java.util.Date;

public class Membership implements Serializable {

    // 商品類型
    public enum Type {
        @SerializedName("membership") MEMBERSHIP,
        @SerializedName(APIParameter.CLASS_TYPE_CLASSES) CLASSES,
        @SerializedName(APIParameter.MEMBERSHIP_EQUIPMENT) EQUIPMENT
    }

    private int id;
    private String name;
    private Type type;
    private boolean canSuspend;
    private Date effectiveDate;
    private Date expireDate;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public boolean canSuspend() {
        return canSuspend;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public boolean isExpired() {
        // The comparison is strict, so an expireDate equal to now does not count as expired.
        return expireDate.before(DateHelper.getNow());
    }
}
