/*
 * Drives spec picking for one goods item: it turns the item's attr groups into group views, tracks
 * the chosen attrs and works out which options can still be picked. createGroups must run first,
 * because it stores the goods, maps each enabled attr's unique id to the matching combinations
 * that contain it, preselects a whole combination and builds the views. A click finds the attr by
 * its text. updateSelection swaps that attr into the selection, or restarts from a combination
 * containing it when nothing matches. selectAttr rebuilds each group's options, and refreshItems
 * then widens their availability. getSelected and isComplete expose the result.
 */
package com.didi.soda.cart.component.spec;

import android.support.annotation.NonNull;

import com.didi.soda.cart.component.spec2.SpecificationDialog;
import com.didi.soda.cart.component.spec2.SpecificationGroupProvider;
import com.didi.soda.cart.component.spec2.SpecificationGroupView;
import com.didi.soda.cart.component.spec.model.SpecGroup;
import com.didi.soda.cart.component.spec.model.SpecOption;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.AttrInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsAttrInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpecificationPolicy implements SpecificationGroupProvider {
    private static final String TAG = "SpecificationPolicy";
    /**
     * Receives the dialog given to create; it supplies the group views and is asked to refresh and
     * re-price.
     */
    private SpecificationDialog view;
    private GoodsItemEntity goods;
    /**
     * Display text to attr, filled by toOptions across all groups; a later attr with the same text
     * replaces an earlier one. findAttr uses it only as a fallback.
     */
    private Map<String, AttrInfoEntity> attrMap = new HashMap<>();
    private List<AttrInfoEntity> selectedAttrs = new ArrayList<>();
    /**
     * Unique id of each enabled attr to every matching combination that contains it; the inner
     * lists are the same objects as in the goods' matching list.
     */
    private Map<String, List<List<AttrInfoEntity>>> attrCombinations = new HashMap<>();
    /**
     * One view per entry of goods.itemAttrInfo, in the same order, so a list index is a group
     * index.
     */
    private List<SpecificationGroupView> itemViews = new ArrayList<>();

    private SpecificationPolicy(SpecificationBottomDialog view) {
        this.view = view;
    }

    public static SpecificationGroupProvider create(SpecificationBottomDialog view) {
        return new SpecificationPolicy(view);
    }


    @Override
    public List<SpecificationGroupView> createGroups(GoodsItemEntity itemEntity) {
        goods = itemEntity;

        List<List<AttrInfoEntity>> matchingAttrList = goods.getMatchingAttrList();
        // 生成attr id到attr 组合的map
        for(AttrInfoEntity attr: goods.getEnableAttrList()) {
            attrCombinations.put(attr.getUniqueIdentification(), filterCombinations(attr.getUniqueIdentification(), matchingAttrList));
        }
        Logger2.debug(TAG, goods.toString());

        // 默认选择第一个属性条目
        AttrInfoEntity attrInfoEntity = goods.itemAttrInfo.get(0).getAttrInfo().get(0);
        selectedAttrs.add(attrInfoEntity);
        List<List<AttrInfoEntity>> intersectAttrs = intersectCombinations(selectedAttrs);
        // In release builds an unmatched first attr is kept alone as the selection.
        if (intersectAttrs == null || intersectAttrs.isEmpty()) {
            // 如果无法找到刷选条件，就要检查数据了
            if (DebugConfig.enabled) {
                throw new RuntimeException("没有可以匹配的规格，查看数据是否有异常");
            }
        } else {
            // 筛选出首选属性可以匹配到的商品属性组合组
            selectedAttrs.clear();
            // The first combination containing that attr becomes the whole starting selection,
            // e.g. (忌口1,大,5) in the javadoc example below.
            selectedAttrs.addAll(intersectAttrs.get(0));
        }

        for (int i = 0, len = goods.itemAttrInfo.size(); i < len ; i++) {
            GoodsAttrInfoEntity attrEntity = goods.itemAttrInfo.get(i);
            SpecificationGroupView groupView = createGroupView(i, attrEntity.getAttrSoldName(), attrEntity.getAttrInfo());
            itemViews.add(groupView);
        }

        List<SpecGroup> list = new ArrayList<>();
        for (SpecificationGroupView view : itemViews) {
            list.add(view.getData());
        }
        // toOptions marked only selected attrs as available; refreshItems adds the others that can
        // still be reached.
        refreshItems(goods, list);
        view.refreshPrice();
        return itemViews;
    }

    @NonNull
    private SpecificationGroupView createGroupView(final int index, String title, List<AttrInfoEntity> attrs) {
        List<SpecGroup> groups = new ArrayList<>();
        SpecificationGroupView groupView = view.createGroupView();
        List<SpecOption> options = toOptions(attrs);
        SpecGroup group = new SpecGroup(title, options);
        groupView.setData(group);
        groups.add(group);

        groupView.setOnItemClickListener(new SpecificationGroupView.OnItemClickListener<String>() {
            @Override
            public void onItemClick(SpecificationGroupView view, String str, int position) {
                // Options are looked up by display text within the clicked group.
                AttrInfoEntity entity = findAttr(index, str);
                selectAttr(entity, index);
                SpecificationPolicy.this.view.refresh();
            }
        });
        return groupView;
    }

    private AttrInfoEntity findAttr(int index, String text) {
        // Searches the clicked group first, so equal text in another group cannot win; attrMap is
        // consulted only when nothing in this group matches.
        for (AttrInfoEntity attr : goods.itemAttrInfo.get(index).getAttrInfo()) {
            if (text.equals(attr.attrSoldValue)) {
                return attr;
            }
        }
        return attrMap.get(text);
    }

    /**
     * 选中attr，并刷新各属性组
     */
    private void selectAttr(AttrInfoEntity attr, int index) {
        updateSelection(attr, index);
        List<SpecGroup> list = new ArrayList<>();
        for (int i = 0, len = itemViews.size(); i < len; i++) {
            SpecificationGroupView v = itemViews.get(i);
            String title = goods.itemAttrInfo.get(i).getAttrSoldName();
            // Options are rebuilt from goods for every group, so the old availability is dropped
            // and only the new selection starts available.
            List<SpecOption> options = toOptions(goods.itemAttrInfo.get(i).getAttrInfo());
            SpecGroup g = new SpecGroup(title, options);
            v.bindData(g);
            list.add(g);
        }
        refreshItems(goods, list);
    }

    /**
     * 计算选中的商品规格组合组
     */
    @NonNull
    private void updateSelection(AttrInfoEntity attr, int index) {
        // The entry at the clicked group's position is swapped in place when it exists; otherwise
        // the attr is appended.
        if (index < selectedAttrs.size()) {
            selectedAttrs.remove(index);
            selectedAttrs.add(index, attr);      // 维护已选的属性条目
        } else {
            selectedAttrs.add(attr);
        }
        List<List<AttrInfoEntity>> attrList = intersectCombinations(selectedAttrs);
        if (attrList == null || attrList.isEmpty()) {
            // 某个已选属性条目可能无法和其它属性条目组成合法的组合，需要进行重置
            selectedAttrs.clear();
            selectedAttrs.add(attr);
            List<List<AttrInfoEntity>> temp = intersectCombinations(selectedAttrs);
            selectedAttrs.clear();
            selectedAttrs.addAll(temp.get(0));
        }
    }

    /**
     * 属性条目转换
     */
    @NonNull
    private List<SpecOption> toOptions(List<AttrInfoEntity> attrs) {
        List<SpecOption> options = new ArrayList<>();
        if (attrs != null && !attrs.isEmpty()) {
            for (AttrInfoEntity attr : attrs) {
                SpecOption option = new SpecOption();
                option.text = attr.attrSoldValue;
                // Both flags start as membership in the selection; refreshItems may later turn
                // available on but never off.
                option.available = selectedAttrs.contains(attr);
                option.selected = selectedAttrs.contains(attr);
                options.add(option);
                attrMap.put(attr.attrSoldValue, attr);
            }
        }
        return options;
    }

    /**
     * 刷新各属性组中选项的可选状态
     */
    private void refreshItems(GoodsItemEntity goods, List<SpecGroup> groups) {
        if(groups == null || groups.isEmpty()) {
            return;
        }

        List<List<AttrInfoEntity>> allowed = new ArrayList<>();

        /*
         * 计算每个属性条目的可选情况
         */
        for (int i = 0, len = selectedAttrs.size(); i < len; i++) {
            List<AttrInfoEntity> tmpList = new ArrayList<>();
            tmpList.addAll(selectedAttrs);
            tmpList.remove(i);
            // With only one attr selected, the remaining list is empty, this returns null and
            // nothing is merged.
            List<List<AttrInfoEntity>> attrList = intersectCombinations(tmpList);
            mergeCombinations(allowed, attrList);
        }

        for (int i = 0, len = goods.itemAttrInfo.size(); i < len; i++) {
            GoodsAttrInfoEntity groupAttrs = goods.itemAttrInfo.get(i);
            // Groups are matched by title, so two groups with the same title both resolve to the
            // first.
            SpecGroup group = findGroup(groupAttrs.getAttrSoldName(), groups);
            List<SpecOption> options = group.options;
            markAvailable(options, allowed, i);
            itemViews.get(i).bindData(group);    // 更新每个选项条目的状态
        }

    }

    /**
     * src accumulates the result; source is edited in place, which touches only the fresh list
     * that intersectCombinations built.
     */
    private void mergeCombinations(List<List<AttrInfoEntity>> src, List<List<AttrInfoEntity>> source) {
        if (source != null && !source.isEmpty()) {
            source.removeAll(src);      // 过滤已重复的元素
            src.addAll(source);
        }
    }

    private SpecGroup findGroup(String title, List<SpecGroup> gs) {
        if (gs != null && !gs.isEmpty()) {
            for(SpecGroup g : gs) {
                if (title.equals(g.title)) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * 标记可选属性条目
     */
    private void markAvailable(List<SpecOption> options,  List<List<AttrInfoEntity>> allowed, int pos) {
        // 筛选目标列表可选项，首先以目标列表作为可选选项，再找出和可选列表可组合的选项
        List<AttrInfoEntity> allowedAttrs = flattenAttrs(allowed);
        // 获取带有多个属性条目的属性组下标
        int tmp = 0;
        // tmp ends as the first group with more than one attr, or 0 when every group has at most
        // one.
        for (int i = 0, len = goods.itemAttrInfo.size(); i < len; i++) {
            if(goods.itemAttrInfo.get(i).getAttrInfo().size() > 1) {
                tmp = i;
                break;
            }
        }

        for (SpecOption option : options){
            AttrInfoEntity attr = findAttr(pos, option.text);
            String attrId = attr.getUniqueIdentification();
            // In that group any enabled attr is offered, whatever else is selected; later groups
            // need an attr from the allowed combinations, and earlier groups keep what toOptions
            // set. Example: with (忌口1,大,5), the first group offers 忌口1 and 忌口2, while the price
            // group offers only 5.
            if (pos == tmp && attrCombinations.containsKey(attrId)) {
                option.available = true;
            } else if (pos > tmp && allowedAttrs.contains(attr)) {
                option.available = true;
            }

        }
    }

    /**
     * Collects distinct attrs in first-seen order, compared with equals.
     */
    private List<AttrInfoEntity> flattenAttrs(List<List<AttrInfoEntity>> attrs) {
        List<AttrInfoEntity> list = new ArrayList<>();
        if (attrs != null && !attrs.isEmpty()) {
            Iterator iterator = attrs.iterator();
            List<AttrInfoEntity> tmp;
            while (iterator.hasNext()) {
                tmp = (List<AttrInfoEntity>) iterator.next();
                for (AttrInfoEntity attr : tmp) {
                    if (!list.contains(attr)) {
                        list.add(attr);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 取同一列表存在所有attr项的商品组合交集列表
     * eg: 有忌口属性： (忌口1,忌口2)
     * 尺寸： (大,中)
     * 价格： (5,4)
     * 排列组合有以下结果：
     * （忌口1,大,5）（忌口2,中,4）（忌口1,中,4）（忌口2,大,5）
     * 因此忌口属性中对应取值项的可选列表为： [忌口1,忌口2]
     */
    private List<List<AttrInfoEntity>> intersectCombinations(List<AttrInfoEntity> attrs) {
        // Returns null for empty input. A first attr without a map entry gives an empty result;
        // later attrs without one are ignored rather than emptying the result. Combinations match
        // by List.equals, element by element.
        List<List<AttrInfoEntity>> attrList = null;
        for (AttrInfoEntity attr : attrs) {
            List<List<AttrInfoEntity>> list = attrCombinations.get(attr.getUniqueIdentification());
            if (attrList == null) {
                attrList = new ArrayList<>();
                if (list != null) {
                    attrList.addAll(list);
                }
            } else if (list != null) {
                // 不同属性组取交集
                attrList.retainAll(list);
            }
        }
        return attrList;
    }

    private List<List<AttrInfoEntity>> filterCombinations(String attrId, List<List<AttrInfoEntity>> combinations) {
        List<List<AttrInfoEntity>> list  = new ArrayList<>();
        // Adds each combination at most once, by reference, as soon as one member has the id.
        Iterator iterator = combinations.iterator();
        Iterator tempIterator;
        while (iterator.hasNext()) {
            List<AttrInfoEntity> group = (List<AttrInfoEntity>)iterator.next();
            tempIterator = group.iterator();
            while (tempIterator.hasNext()) {
                AttrInfoEntity attr = (AttrInfoEntity) tempIterator.next();
                if (attrId.equals(attr.getUniqueIdentification())) {
                    // 包含了这个属性条目的组合可以添加到列表中
                    list.add(group);
                    break;
                }
            }
        }
        return list;
    }


    @Override
    public boolean isComplete() {
        // Compares counts only: true once the selection holds as many attrs as there are groups.
        return selectedAttrs.size() == goods.itemAttrInfo.size() ? true : false;
    }

    @Override
    public List<AttrInfoEntity> getSelected() {
        // Returns the live list, so later clicks change what callers hold.
        return selectedAttrs;
    }
}
