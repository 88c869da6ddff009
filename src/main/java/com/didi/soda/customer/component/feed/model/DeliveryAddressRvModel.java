/*
 * Recycler row model for a delivery address choice, covering saved addresses, points of interest,
 * search results, recent entries and a location status row, each tagged by a type constant. Static
 * factories convert service entities into ordered lists and number each row's sortIndex by
 * position. For saved addresses they also move the currently selected one to the front. Each
 * constructor fills only the fields its kind of row uses and leaves the rest at their defaults.
 */
package com.didi.soda.customer.component.feed.model;

import android.support.annotation.NonNull;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressPoiEntity;
import com.didi.soda.customer.rpc.entity.address.AddressEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeliveryAddressRvModel implements RecyclerModel {

    /**
     * Row kinds stored in type; each factory below stamps one of them on every row it builds.
     */
    public static final int TYPE_ADDRESS = 0;
    public static final int TYPE_POI     = 1;
    public static final int TYPE_SEARCH  = 2;
    public static final int TYPE_RECENT  = 4;

    public String  addressId;
    public int     type;
    /**
     * Position assigned by the factories in input order, shifted when the selected address moves
     * to the front.
     */
    public int     sortIndex;
    public String  poiName;
    public String  houseName;
    public String  recipientName;
    public String  addressAll;
    public String  phone;
    /**
     * True only for rows built from saved address entities; POI and search rows leave it false.
     */
    public boolean saved;
    public String  poiId;
    public String  searchId;
    public String  distance;

    /**
     * No constructor or factory here sets currentLocation, so it stays false unless a caller
     * assigns it.
     */
    public boolean currentLocation;
    public boolean locationError;

    /**
     * Search-result constructor, the only one that fills distance and addressAll;
     * fromBaseAddresses uses it.
     */
    public DeliveryAddressRvModel(String distance, String id, int tst, String poiName, String houseName, String all, String poiId,String searchId) {
        this.addressId = id;
        this.type = tst;
        this.poiName = poiName;
        this.houseName = houseName;
        this.addressAll = all;
        this.poiId = poiId;
        this.distance = distance;
        this.searchId = searchId;
    }

    /**
     * Constructor for Address
     */
    public DeliveryAddressRvModel(String id, int tst, String poiName, String houseName, String recipientName, String phone, String poiId) {
        this.addressId = id;
        this.type = tst;
        this.poiName = poiName;
        this.houseName = houseName;
        this.recipientName = recipientName;
        this.phone = phone;
        this.poiId = poiId;
    }

    /**
     * Constructor for Search POI
     */
    public DeliveryAddressRvModel(String id, int tst, String poiName, String address, String poiId, String searchId) {
        this.addressId = id;
        this.type = tst;
        this.poiName = poiName;
        // For POI rows the address text goes into houseName, and the factories pass the poi id as
        // the id too, so addressId and poiId match.
        this.houseName = address;
        this.poiId = poiId;
        this.searchId = searchId;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Status row built from only a failure flag and a type; every text field stays null.
     */
    public DeliveryAddressRvModel(boolean isFailure, int tst) {
        this.locationError = isFailure;
        this.type = tst;
    }

    /**
     * Convert List of {@link AddressInfoEntity} to List of {@link DeliveryAddressRvModel}
     */
    public static List<DeliveryAddressRvModel> fromAddressInfos(@NonNull List<AddressInfoEntity> list, String currentSelectedAddressId) {
        // i counts every entity processed, including the selected one, so later rows keep
        // numbering after it. Example with ids A, B, C and B selected: A is added with 0, then B
        // is inserted at the front and A shifts to 1, then C is added with 2, giving the order B,
        // A, C.
        int i = 0;
        List<DeliveryAddressRvModel> models = new ArrayList<>();
        for (AddressInfoEntity entity : list) {
            DeliveryAddressRvModel model = new DeliveryAddressRvModel(entity.aid, DeliveryAddressRvModel.TYPE_ADDRESS, entity.poiDisplayName, entity.houseNumber, entity.name, entity.phone, entity.poiId);
            model.saved = true;
            // Each entity's aid must be non-null or equals throws; a null currentSelectedAddressId
            // simply matches nothing.
            if (model.addressId.equals(currentSelectedAddressId)) {
                // Rows already collected move down one slot, so each sortIndex grows by one to
                // follow the front insertion.
                Iterator<DeliveryAddressRvModel> iterator = models.iterator();
                while (iterator.hasNext()) {
                    iterator.next().sortIndex++;
                }
                model.sortIndex = 1;
                models.add(0, model);
                i++;
            } else {
                model.sortIndex = i;
                models.add(model);
                i++;
            }
        }
        return models;
    }

    public static List<DeliveryAddressRvModel> fromAddressInfosAndPois(@NonNull List<AddressInfoEntity> addressInfoList,
                                                                       @NonNull List<AddressPoiEntity> poiList,
                                                                       String currentSelectedAddressId) {
        int i = 0;
        List<DeliveryAddressRvModel> models = new ArrayList<>();
        for (AddressInfoEntity entity : addressInfoList) {
            // Saved addresses are tagged TYPE_RECENT here, not TYPE_ADDRESS, and get the same
            // selected-first ordering as fromAddressInfos.
            DeliveryAddressRvModel model = new DeliveryAddressRvModel(entity.aid, DeliveryAddressRvModel.TYPE_RECENT, entity.poiDisplayName, entity.houseNumber, entity.name, entity.phone, entity.poiId);
            model.saved = true;
            if (model.addressId.equals(currentSelectedAddressId)) {
                Iterator<DeliveryAddressRvModel> iterator = models.iterator();
                while (iterator.hasNext()) {
                    iterator.next().sortIndex++;
                }
                model.sortIndex = 1;
                models.add(0, model);
                i++;
            } else {
                model.sortIndex = i;
                models.add(model);
                i++;
            }
        }
        // POIs follow all saved addresses and continue the counter; with two addresses and three
        // POIs, the POIs get sortIndex 2, 3 and 4.
        for (AddressPoiEntity entity : poiList) {
            DeliveryAddressRvModel model = new DeliveryAddressRvModel(entity.poiId,
                    DeliveryAddressRvModel.TYPE_RECENT, entity.displayName, entity.address, entity.poiId, entity.searchId);
            model.sortIndex = i++;
            models.add(model);
        }
        return models;
    }

    /**
     * Unlike fromBaseAddresses, an empty list yields an empty list, while a null list throws on
     * iteration.
     */
    public static List<DeliveryAddressRvModel> fromPois(@NonNull List<AddressPoiEntity> list) {
        int i = 0;
        List<DeliveryAddressRvModel> models = new ArrayList<>();
        for (AddressPoiEntity entity : list) {
            DeliveryAddressRvModel model = new DeliveryAddressRvModel(entity.poiId, DeliveryAddressRvModel.TYPE_POI, entity.displayName, entity.address, entity.poiId, entity.searchId);
            model.sortIndex = i;
            models.add(model);
            i++;
        }
        return models;
    }

    public static List<DeliveryAddressRvModel> fromBaseAddresses(List<AddressEntity.BaseAddress> baseAddressList) {
        // Null or empty input returns null rather than an empty list, so callers must null-check
        // the result.
        if (baseAddressList == null || baseAddressList.size() == 0) {
            return null;
        }
        int i = 0;
        List<DeliveryAddressRvModel> models = new ArrayList<>();
        for (AddressEntity.BaseAddress ba : baseAddressList) {
            DeliveryAddressRvModel model = new DeliveryAddressRvModel(ba.distStr, ba.poiId,
                    DeliveryAddressRvModel.TYPE_SEARCH, ba.displayName, ba.address, ba.addressAll, ba.poiId, ba.searchId);
            model.sortIndex = i;
            models.add(model);
            i++;
        }
        return models;
    }

    @Override
    public String toString() {
        // Debug text that leaves out recipientName, poiId, searchId, distance, sortIndex and
        // saved.
        return "DeliveryAddressRvModel{" +
                "id='" + addressId + '\''+
                ", type=" + type +
                ", poiName='" + poiName + '\'' +
                ", houseName='" + houseName + '\'' +
                ", addressAll='" + addressAll + '\'' +
                ", phone='" + phone + '\'' +
                ", isCurrentLocation=" + currentLocation +
                ", isLocationError=" + locationError +
                '}';
    }
}
