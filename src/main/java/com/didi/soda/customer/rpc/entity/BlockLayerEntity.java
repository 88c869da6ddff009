/*
 * Data holder for a layer's type, url, image and share info. Its toString embeds the
 * ShareInfoEntity's own text, or "null" when shareInfo is unset.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class BlockLayerEntity implements IEntity {

    public int type;
    public String url;
    public String img;
    public ShareInfoEntity shareInfo;

    public BlockLayerEntity() {
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        return "{type:" + type + ",url:" + url + ",img:" + img + ",shareInfo:" + shareInfo + "}";
    }

}
