package com.didi.upgrade.sdk.patch;

/**
 * apk差分合并接口
 */
public interface Patch {

    /**
     * 合并差分
     * @return 0 成功, 其它 失败
     */
    int patch(String oldPath, String newPath, String patchPath);

}
