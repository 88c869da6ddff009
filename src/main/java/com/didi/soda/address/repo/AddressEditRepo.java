/*
 * Repo that publishes an address together with the kind of edit made to it. setEditEntity wraps
 * the entity with a Bundle holding the edit type under EDIT_TYPE_KEY, so subscribers read the type
 * from the resource arguments.
 */
package com.didi.soda.address.repo;

import android.os.Bundle;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;

public class AddressEditRepo extends Repo<Resource2<AddressInfoEntity>> {
    public static final String EDIT_TYPE_KEY = "edit_type_key";// 编辑的类型

    public static final int TYPE_ADD = 1;// 新增地址
    public static final int TYPE_EDIT = 2;// 编辑地址
    public static final int TYPE_DELETE = 3;// 编辑地址(删除)

    /**
     * type is meant to be TYPE_ADD, TYPE_EDIT or TYPE_DELETE, but any int is stored without a
     * check.
     */
    public void setEditEntity(AddressInfoEntity entity, int type) {
        setValue(Resource2.create(entity, buildArgs(type)));
    }

    private Bundle buildArgs(int editType) {
        Bundle args = new Bundle();
        args.putInt(EDIT_TYPE_KEY, editType);
        return args;
    }
}
