/*
 * Packs recommendation tracking parameters into a JSON string. Values are set through a chained
 * Builder, and build() logs the result. RecParams keeps only a reference to its Builder, so
 * toJson, toString and parceling all read the Builder's fields. Calling setters after build()
 * therefore changes the RecParams already built from it. Optional fields hold -1 or an empty
 * string when unset and are then left out of the JSON.
 */
package com.didi.soda.customer.tracker.rec;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.didi.soda.customer.provider.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class RecParams implements Parcelable {

    public static final int TYPE_FIRST = 10;
    public static final int TYPE_SECOND = 20;
    public static final int TYPE_THIRD = 30;

    /**
     * biDataId and recId are written at the top level of toJson's output; the remaining keys go
     * inside the nested clickJson object.
     */
    private static final String biDataIdKey = "biDataId";
    private static final String recIdKey = "recId";
    private static final String pageKey = "page";
    private static final String moduleIndexKey = "moduleIndex";
    private static final String dataIndexKey = "dataIndex";
    private static final String itemIdKey = "itemId";
    private static final String shopIdKey = "shopId";
    private static final String clickJsonKey = "clickJson";
    private static final String sectionIdKey = "sectionId";
    private static final String sortTypeKey = "sortType";
    private static final String searchTypeKey = "searchType";

    /**
     * Rebuilds a RecParams through the Parcel constructor, which reads back the Builder written by
     * writeToParcel.
     */
    public static final Creator<RecParams> CREATOR = new Creator<RecParams>() {
        @Override
        public RecParams createFromParcel(Parcel in) {
            return new RecParams(in);
        }

        @Override
        public RecParams[] newArray(int size) {
            return new RecParams[size];
        }
    };

    private Builder builder;

    protected RecParams(Builder builder) {
        this.builder = builder;
    }

    protected RecParams(Parcel in) {
        // Uses the Builder's class loader so the Builder written by writeParcelable can be found
        // and recreated.
        builder = in.readParcelable(Builder.class.getClassLoader());
    }

    /**
     * Same as new Builder(id); id becomes biDataId.
     */
    public static Builder builder(int id) {

        return new Builder(id);
    }

    /**
     * biDataId, recId, page and dataIndex are always put. Other values are added only when set:
     * for example, moduleIndex -1 is skipped while moduleIndex 0 is written. A null recId drops
     * that key, because JSONObject.put removes a key given null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(biDataIdKey, builder.biDataId);
            jsonObject.put(recIdKey, builder.recId);
            JSONObject click = new JSONObject();
            click.put(pageKey, builder.page);
            // The ">= 0" and "> -1" tests are the same check: any value below zero counts as
            // unset. For example, setSortType(0) writes "sortType":0, while the default -1 writes
            // nothing.
            if (builder.moduleIndex >= 0) click.put(moduleIndexKey, builder.moduleIndex);
            click.put(dataIndexKey, builder.dataIndex);
            // TextUtils.isEmpty treats both null and "" as unset, so neither produces an empty
            // key.
            if (!TextUtils.isEmpty(builder.itemId)) click.put(itemIdKey, builder.itemId);
            if (!TextUtils.isEmpty(builder.shopId)) click.put(shopIdKey, builder.shopId);
            if (!TextUtils.isEmpty(builder.sectionId)) click.put(sectionIdKey, builder.sectionId);
            if (builder.sortType > -1) click.put(sortTypeKey, builder.sortType);
            if (builder.searchType > -1) click.put(searchTypeKey, builder.searchType);
            jsonObject.put(clickJsonKey, click);

        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and whatever was already put is still
            // returned, so the output may be partial.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(builder, flags);
    }

    @Override
    public String toString() {
        // Used by build() for logging. The labels differ from the JSON keys: shopId appears as
        // mBusinessId, itemId as mGoodsItemId and sectionId as mModuleId.
        return "RecParams [ " +
                "mId = " + builder.biDataId + ", " +
                "mRecId = " + builder.recId + ", " +
                "mPageIndex = " + builder.page + ", " +
                "mModuleIndex = " + builder.moduleIndex + ", " +
                "mDataIndex = " + builder.dataIndex + ", " +
                "mBusinessId = " + builder.shopId + ", " +
                "mGoodsItemId = " + builder.itemId + ", " +
                "mModuleId = " + builder.sectionId + ", " +
                "mSortType = " + builder.sortType + " ]";

    }

    /**
     * Holds every field and is also the form in which RecParams is parceled. Only biDataId is
     * required at construction.
     */
    public static class Builder implements Parcelable {

        private int biDataId;
        private String recId;
        private int page;
        /**
         * The -1 defaults mark these three values as unset for toJson. The String fields default
         * to null, which toJson treats the same as empty.
         */
        private int moduleIndex = -1;
        private int dataIndex;
        private String shopId;
        private String itemId;
        private String sectionId;
        private int sortType = -1;
        private int searchType = -1;

        public Builder(int biDataId) {
            this.biDataId = biDataId;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a
         * field means changing both methods together.
         */
        protected Builder(Parcel in) {
            biDataId = in.readInt();
            recId = in.readString();
            page = in.readInt();
            moduleIndex = in.readInt();
            dataIndex = in.readInt();
            shopId = in.readString();
            itemId = in.readString();
            sectionId = in.readString();
            sortType = in.readInt();
            searchType = in.readInt();
        }

        public static Builder builder(int id) {

            return new Builder(id);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder setRecId(String recId) {
            this.recId = recId;
            return this;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setModuleIndex(int moduleIndex) {
            this.moduleIndex = moduleIndex;
            return this;
        }

        public Builder setDataIndex(int dataIndex) {
            this.dataIndex = dataIndex;
            return this;
        }

        public Builder setShopId(String shopId) {
            this.shopId = shopId;
            return this;
        }

        public Builder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder setSectionId(String sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public Builder setSortType(int sortType) {
            this.sortType = sortType;
            return this;
        }

        public Builder setSearchType(int searchType) {
            this.searchType = searchType;
            return this;
        }

        /**
         * Hands this Builder itself to the new RecParams rather than a copy, then logs its
         * toString under the "RecParams" tag.
         */
        public RecParams build() {
            RecParams recParams = new RecParams(this);
            Logger2.log("RecParams", recParams.toString());
            return recParams;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(biDataId);
            dest.writeString(recId);
            dest.writeInt(page);
            dest.writeInt(moduleIndex);
            dest.writeInt(dataIndex);
            dest.writeString(shopId);
            dest.writeString(itemId);
            dest.writeString(sectionId);
            dest.writeInt(sortType);
            dest.writeInt(searchType);
        }
    }


}
