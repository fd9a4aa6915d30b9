/*
 * One group of the member's settings, filled by Gson from snake_case keys such as invoice_tax_id
 * and indoor_cycling_shoe_size.
 */
package com.jaldatra.fitbutler.ViewModel;

import com.google.gson.annotations.SerializedName;

/**
 * One group of the member's settings. The invoice getters never return null, so blank fields read as "".
 */
public class MemberSetting {

    public enum Group {
        @SerializedName("invoice") INVOICE,
        @SerializedName("indoor_cycling") INDOOR_CYCLING
    }

    public Group group;
    public String invoiceEmail;
    public String invoiceCarrier;
    public String invoiceTaxId;
    public String invoiceTaxTitle;
    // null and 0 mean unset
    public String indoorCyclingClothSize;
    public int indoorCyclingShoeSize;

    public Group getGroup() {
        return group;
    }

    public String getInvoiceEmail() {
        return invoiceEmail == null ? "" : invoiceEmail;
    }

    public String getInvoiceCarrier() {
        return invoiceCarrier == null ? "" : invoiceCarrier;
    }

    public String getInvoiceTaxId() {
        return invoiceTaxId == null ? "" : invoiceTaxId;
    }

    public String getInvoiceTaxTitle() {
        return invoiceTaxTitle == null ? "" : invoiceTaxTitle;
    }

    /**
     * Unlike the invoice getters, this passes null through, so callers must check for it.
     */
    public String getIndoorCyclingClothSize() {
        return indoorCyclingClothSize;
    }

    /**
     * Reads 0 when the key was missing, because Gson then leaves the int at its default.
     */
    public int getIndoorCyclingShoeSize() {
        return indoorCyclingShoeSize;
    }
}
