/*
 * Models a search response with three result sections that share one shape: main results under
 * searchRsp, out-of-range results under outRangeRsp with their key, and recommendations under
 * recommendRsp with a title. Each section is a SearchResultModules that holds a component list
 * read from the JSON key modules and a hasResult flag. recId is read under its own key beside
 * them.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchListEntity implements IEntity {

    @SerializedName("recId")
    public String mRecId;

    public static class SearchResultModules {
        @SerializedName("modules")
        public List<ComponentEntity> mComponentEntityList;

        public boolean hasResult;

        public SearchResultModules() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    @SerializedName("searchRsp")
    public SearchResultModules mSearchRsp;

    @SerializedName("outRangeKey")
    public String mOutRangeKey;

    @SerializedName("outRangeRsp")
    public SearchResultModules mOutRangeRsp;

    @SerializedName("recommendTitle")
    public String mRecomendTitle;

    @SerializedName("recommendRsp")
    public SearchResultModules mRecommendRsp;

    public SearchListEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
