package com.solvoza.appsgiveaway.marketing;

import com.google.firebase.database.DatabaseReference;

/**
 * One promo code of an app, stored at promolist/<domain with . as _>/<orderid>.
 */
public class BhanuApps {
    public String promocode;
    public long orderid;

    /**
     * Removes the claimed code from under ref (the promolist), so the next claim gets the next one.
     */
    public static void deleteASClaimed(DatabaseReference ref, String domain, String orderid) {
        ref.child(domain.replace(".", "_")).child(orderid).removeValue();
    }
}
