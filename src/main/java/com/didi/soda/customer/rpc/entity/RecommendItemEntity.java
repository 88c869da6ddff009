/*
 * Holds one search suggestion made of a URL, a keyword and an int type, all set through the single
 * constructor.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class RecommendItemEntity implements IEntity {

    /**
     * No no-arg constructor exists, so callers must supply all three values.
     */
    public RecommendItemEntity(String url, String keyword, int type) {
        this.url = url;
        this.keyword = keyword;
        this.type = type;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public String url;

    /**
     * 推荐搜索的词
     */
    public String keyword;

    /**
     * 错误码
     * 0: 成功（关键词搜索）; -1:推荐搜的词, 2：关键词搜索
     */
    public int type;

}
