/*
 * Holds the splash data logic. It splits a server response into exclusive and normal items, merges
 * them with the items persisted through SplashConfigStorage, and picks one item to show by running
 * four filters in order. Storage is reached through EventBus2.get(SplashConfigStorage.class); the
 * write helpers change the config it returns and then call save. mergeItems decides which items
 * are kept and which new ones are added, and pickSplash writes back shown flags and the last show
 * time.
 */
package com.didi.soda.customer.splash;

import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.rpc.entity.OpenScreenEntity;
import com.didi.soda.customer.splash.filter.CooldownFilter;
import com.didi.soda.customer.splash.filter.SplashFilter;
import com.didi.soda.customer.splash.filter.TimeWindowFilter;
import com.didi.soda.customer.splash.filter.TopItemFilter;
import com.didi.soda.customer.splash.filter.UnshownFilter;
import com.didi.soda.customer.storage.SplashConfig;
import com.didi.soda.customer.storage.SplashConfigStorage;
import com.didi.soda.customer.util.FileUtils2;
import com.didi.soda.customer.repo.EventBus2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 开屏，工具类
 */
@SuppressWarnings("ALL")
public class SplashUtils {

    private static final String CACHE_DIR_NAME = "SplashConfig";

    private static final String IMAGE_SUFFIX = ".jpg";


    /**
     * 最多保留的待展示开屏数量
     */
    private static final int MAX_COUNT = 3;

    /**
     * 检查Items
     */
    private static boolean hasItems(OpenScreenEntity entity) {
        // A null entity, a null list and an empty list all count as having no items, so the
        // getters below return an empty list rather than null.
        if (null == entity || null == entity.list || entity.list.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 获取独享开屏
     */
    public static List<OpenScreenEntity.OpenScreenItemEntity> getExclusiveItems(OpenScreenEntity entity) {
        List<OpenScreenEntity.OpenScreenItemEntity> itemList = new ArrayList<>();
        if (!hasItems(entity)) {
            return itemList;
        }
        for (OpenScreenEntity.OpenScreenItemEntity item : entity.list) {
            // Any positive isExclusive counts as exclusive, while getNormalItems takes only 0, so
            // an item with a negative value is in neither list.
            if (item.isExclusive > 0) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * 获取普通开屏
     */
    public static List<OpenScreenEntity.OpenScreenItemEntity> getNormalItems(OpenScreenEntity entity) {
        List<OpenScreenEntity.OpenScreenItemEntity> itemList = new ArrayList<>();
        if (!hasItems(entity)) {
            return itemList;
        }
        for (OpenScreenEntity.OpenScreenItemEntity item : entity.list) {
            if (item.isExclusive == 0) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * 获取当次待展示的开屏
     */
    public static List<OpenScreenEntity.OpenScreenItemEntity> getItemsWithFallback(OpenScreenEntity entity) {
        List<OpenScreenEntity.OpenScreenItemEntity> items = getExclusiveItems(entity);
        // Normal items are used only when no exclusive item exists; a single exclusive item drops
        // all normal items for this round.
        if (null == items || items.size() <= 0) {
            //无独享开屏
            items = getNormalItems(entity);
        }
        return items;
    }

    /**
     * 获取已经保存的Items
     */
    private static List<SplashConfig.SplashConfigItem> getStoredItems() {
        SplashConfig splashConfig = EventBus2.get(SplashConfigStorage.class).getConfig();
        // A null items list reads as a new empty list, so changes to the returned list do not
        // reach storage in that case.
        return null != splashConfig.items ? splashConfig.items : new ArrayList<>();
    }

    /**
     * 上次开屏时间
     */
    public static long getLastShowTime() {
        return EventBus2.get(SplashConfigStorage.class).getConfig().lastShowTime;
    }

    /**
     * 保存上次开屏时间
     */
    public static void setLastShowTime(long time) {
        SplashConfigStorage storage = EventBus2.get(SplashConfigStorage.class);
        storage.getConfig().lastShowTime = time;
        storage.save();
    }

    /**
     * 保存 Items
     */
    public static void saveItems(List<SplashConfig.SplashConfigItem> items) {
        SplashConfigStorage storage = EventBus2.get(SplashConfigStorage.class);
        storage.getConfig().items = items;
        storage.save();
    }

    /**
     * 更新某个Item
     */
    public static void updateItem(SplashConfig.SplashConfigItem item) {
        SplashConfigStorage storage = EventBus2.get(SplashConfigStorage.class);
        List<SplashConfig.SplashConfigItem> items = storage.getConfig().items;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Entries are matched by id and only the first match is replaced; storage is saved
                // even when nothing matched.
                if (items.get(i).id.equals(item.id)) {
                    items.set(i, item);
                    break;
                }
            }
        }
        storage.save();
    }

    /**
     * 挑选出一个开屏，经过层层过滤，如果还有返回，就是它了
     */
    public static SplashConfig.SplashConfigItem pickSplash() {
        List<SplashConfig.SplashConfigItem> items = getStoredItems();
        // Order matters: cooldown can empty the list before anything else runs, the time window
        // keeps live items, UnshownFilter may reset shown flags, and TopItemFilter sorts and marks
        // the one it keeps.
        List<SplashFilter> filters = new ArrayList<>();
        filters.add(new CooldownFilter());
        filters.add(new TimeWindowFilter());
        filters.add(new UnshownFilter());
        filters.add(new TopItemFilter());
        // The filters change shownFlag on the shared item objects, so saving the original stored
        // list afterwards persists those flags even though resultItems is a different list.
        List<SplashConfig.SplashConfigItem> resultItems = items;
        for (SplashFilter filter : filters) {
            resultItems = filter.filter(resultItems);
        }
        // 保存更新后的结果，主要是保存了展示次数
        saveItems(items);
        SplashConfig.SplashConfigItem result = null;
        if (resultItems != null && resultItems.size() > 0) {
            // The show time is recorded only when an item is picked, so an empty pick leaves the
            // cooldown unchanged.
            setLastShowTime(System.currentTimeMillis());
            result = resultItems.get(0);
        }
        return result;
    }

    /**
     * 合并开屏数据
     */
    public static List<SplashConfig.SplashConfigItem> mergeItems(List<OpenScreenEntity.OpenScreenItemEntity> items) {
        // 内部存储的
        List<SplashConfig.SplashConfigItem> cachedItems = getStoredItems();
        // 新的
        List<SplashConfig.SplashConfigItem> newItems = new ArrayList<>();
        List<OpenScreenEntity.OpenScreenItemEntity> missingItems = new ArrayList<>();
        // Counts kept items that have not been shown yet; only these limit how many new items are
        // added below.
        int shownCount = 0;
        /**
         * 遍历线上数据，找到线上的开屏项，如果当前存储中没有，就需要添加新开屏项
         */
        for (OpenScreenEntity.OpenScreenItemEntity item : items) {
            SplashConfig.SplashConfigItem cached = null;
            for (SplashConfig.SplashConfigItem i : cachedItems) {
                // Stored and server items are matched by id; a matched stored item is kept as is,
                // with its flags and image path, and the server fields are not copied onto it.
                if (item.id.equals(i.id)) {
                    cached = i;
                    break;
                }
            }
            if (cached != null) {
                newItems.add(cached);
                if (cached.shownFlag == 0) {
                    shownCount++;
                }
            } else {
                missingItems.add(item);
            }
        }
        /**
         * 遍历已存的开屏项，找到线上已经不返回的开屏项，需要从本地删除
         */
        Iterator<SplashConfig.SplashConfigItem> iterator = cachedItems.iterator();
        // Removes each entry not kept above from the list getStoredItems returned and deletes its
        // image file, so an empty server list clears all stored images.
        while (iterator.hasNext()) {
            SplashConfig.SplashConfigItem item = iterator.next();
            boolean contains = false;
            for (SplashConfig.SplashConfigItem n : newItems) {
                if (n.id.equals(item.id)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                FileUtils2.deleteFile(item.imagePath);
                iterator.remove();
            }
        }
        /**
         * 如果当前开屏项可用的数量不足（可展示次数大于0），逐个添加新开屏项
         */
        if (shownCount < SplashUtils.MAX_COUNT) {
            // Example: one kept item still unshown and four new items give k = min(3 - 1, 4) = 2,
            // so the first two new items in server order are added and the rest wait for a later
            // refresh; with three or more unshown kept items, none are added.
            int k = Math.min(SplashUtils.MAX_COUNT - shownCount, missingItems.size());
            for (int i = 0; i < k; i++) {
                SplashConfig.SplashConfigItem item = toConfigItem(missingItems.get(i));
                newItems.add(item);
            }
        }
        /**
         * 返回结果
         */
        return newItems;
    }

    /**
     * 转换类型
     */
    private static SplashConfig.SplashConfigItem toConfigItem(OpenScreenEntity.OpenScreenItemEntity item) {
        // New items start not shown and not cached, so the next downloadImages call fetches their
        // image.
        SplashConfig.SplashConfigItem newItem = new SplashConfig.SplashConfigItem();
        newItem.id = item.id;
        newItem.weight = item.weight;
        newItem.effectiveTimeFrom = item.effectiveTimeFrom;
        newItem.effectiveTimeTo = item.effectiveTimeTo;
        newItem.imageUrl = item.imageUrl;
        newItem.jumpScheme = item.redirectUrl;
        newItem.isExclusive = item.isExclusive;
        newItem.shownFlag = 0;
        newItem.cachedFlag = 0;
        newItem.imagePath = getImagePath(item.id);
        return newItem;
    }

    /**
     * 获取开屏缓存目录
     */
    public static String getCacheDir() {
        String path = AppContextHolder.getAppContext().getFilesDir() + File.separator + CACHE_DIR_NAME;
        return path;
    }

    /**
     * 获取图片保存路径
     */
    public static String getImagePath(String id) {
        // The path depends only on the id, so an item keeps the same file across merges.
        String path = getCacheDir() + File.separator + id + IMAGE_SUFFIX;
        return path;
    }

}
