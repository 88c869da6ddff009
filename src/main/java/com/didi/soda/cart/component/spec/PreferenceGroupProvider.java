/*
 * Turns a goods item's preference groups into tag group views and tracks the one preference chosen
 * per group. createGroups walks the item's non-empty preference groups, asks the dialog for a view
 * per group, fills it with tags, and puts each group's first preference into the selected list. A
 * tag click replaces that group's entry in selected, re-marks the group's options and asks the
 * dialog to refresh. The selected list and the views list share indexes, so the entry for group i
 * sits at position i.
 */
package com.didi.soda.cart.component.spec;

import android.support.annotation.NonNull;

import com.didi.soda.cart.component.spec2.SpecificationDialog;
import com.didi.soda.cart.component.spec2.SpecificationGroupProvider;
import com.didi.soda.cart.component.spec2.SpecificationGroupView;
import com.didi.soda.cart.component.spec.model.SpecGroup;
import com.didi.soda.cart.component.spec.model.SpecOption;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.GoodsPreferenceInfoEntity;
import com.didi.soda.customer.rpc.entity.PreferInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 偏好组提供器
 */
public class PreferenceGroupProvider implements SpecificationGroupProvider<PreferInfoEntity> {

    /**
     * Holds one preference per created view, in view order; buildTags adds the first preference of
     * each group, and clicks overwrite by index.
     */
    private List<PreferInfoEntity> selected = new ArrayList<>();
    private List<SpecificationGroupView> views = new ArrayList<>();
    private SpecificationDialog dialog;

    /**
     * Keeps the dialog both as the factory for group views and as the target of refresh after a
     * click.
     */
    private PreferenceGroupProvider(SpecificationBottomDialog dialog) {
        this.dialog = dialog;
    }

    public static SpecificationGroupProvider create(SpecificationBottomDialog dialog) {
        return new PreferenceGroupProvider(dialog);
    }

    @Override
    public List<PreferInfoEntity> getSelected() {
        return selected;
    }

    @Override
    public List<SpecificationGroupView> createGroups(GoodsItemEntity entity) {
        // Returns null rather than an empty list when the item has no preferences; the caller
        // checks for null.
        if (entity.itemPreference == null || entity.itemPreference.isEmpty())
            return null;
        int prefSize = entity.itemPreference.size();
        // Example: group A with 2 preferences, B with none and C with 3 give two views; C is
        // created with index 1, and selected holds A's and C's first preference.
        for (int index = 0; index < prefSize; index++) {
            GoodsPreferenceInfoEntity preference = entity.itemPreference.get(index);
            String title = preference.preferGroup;
            List<PreferInfoEntity> preferInfos = preference.preferInfo;
            if (preferInfos == null || preferInfos.isEmpty())
                continue;

            // 使用视图所在位置，跳过的空组不占位置
            SpecificationGroupView groupView = createGroupView(views.size(), title, preferInfos);
            views.add(groupView);
        }

        return views;
    }

    @Override
    public boolean isComplete() {
        // True once every view has its entry; since buildTags adds exactly one per non-empty
        // group, this holds right after createGroups.
        return selected.size() == views.size();
    }

    @NonNull
    private SpecificationGroupView createGroupView(final int index, String title, final List<PreferInfoEntity> preferInfos) {
        SpecificationGroupView groupView = dialog.createGroupView();
        List<SpecOption> tags = buildTags(preferInfos);
        groupView.setData(new SpecGroup(title, tags));
        groupView.setOnItemClickListener(new SpecificationGroupView.OnItemClickListener<String>() {
            @Override
            public void onItemClick(SpecificationGroupView groupView, String data, int position) {
                // position indexes preferInfos directly because buildTags made the tags in the
                // same order.
                PreferInfoEntity preferInfoEntity = preferInfos.get(position);
                // Uses set rather than add so the group keeps a single entry and the index
                // alignment with views stays intact.
                selected.set(index, preferInfoEntity);
                updateSelection(groupView.getData(), preferInfoEntity, index);
                dialog.refresh();
            }
        });
        return groupView;
    }

    private void updateSelection(SpecGroup oldGroup, PreferInfoEntity preferInfoEntity, int index) {
        List<SpecGroup> newGroups = new ArrayList<>();

        // oldGroup is the data of this same view, so the options changed below are the ones the
        // view already holds.
        SpecificationGroupView sgv = views.get(index);

        List<SpecOption> options = oldGroup.options;
        for (SpecOption specOption : options) {
            // 只标记与当前偏好匹配的选项
            if (preferInfoEntity.preferTag.equals(specOption.text)) {
                specOption.available = true;
            } else {
                specOption.available = false;
            }
        }
        SpecGroup group = new SpecGroup(oldGroup.title, options);
        sgv.bindData(group);
        newGroups.add(group);

    }

    private List<SpecOption> buildTags(List<PreferInfoEntity> preferInfos) {
        List<SpecOption> tags = new ArrayList<>();
        int size = preferInfos.size();
        for (int i = 0; i < size; i++) {
            SpecOption option = new SpecOption();
            PreferInfoEntity preferInfoEntity = preferInfos.get(i);
            option.text = preferInfoEntity.preferTag;
            // Every option is marked selected; availability alone carries the chosen preference,
            // and the view's bindData turns it into the tag's enabled state.
            option.selected = true;
            // 默认选中第一个
            option.available = (i == 0);
            tags.add(option);

            if (option.available) {
                selected.add(preferInfoEntity);
            }
        }

        return tags;
    }
}
