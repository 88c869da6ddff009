/*
 * Ordered collection of part headers that also indexes them by lower-cased name. Iteration follows
 * insertion order, and duplicate names are kept.
 */
package com.didichuxing.afanty.catchlog.http.mime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HTTP请求头
 *
 */
class Headers implements Iterable<Header> {
    /**
     * 请求头列表
     */
    private final List<Header> headerList = new ArrayList<Header>();
    /**
     * 头部名称到头部的映射
     */
    private final Map<String, List<Header>> headersByName = new HashMap<String, List<Header>>();

    /**
     * 构造HTTP请求头
     */
    public Headers() {
    	super();
    }
    
	/**
	 * 添加请求头数据
	 * @param name 名称
	 * @param value 值
	 */
    public void add(final String name, final String value) {
        addHeader(new Header(name, value));
    }

    private void addHeader(final Header header) {
        if (header == null) {
            return;
        }

        // Lower-casing with Locale.US puts Content-Type and content-type in one list whatever the
        // device locale. The header keeps its original spelling for output.
        final String key = header.getName().toLowerCase(Locale.US);
        List<Header> values = this.headersByName.get(key);
        if (values == null) {
            values = new ArrayList<Header>();
            this.headersByName.put(key, values);
        }
        values.add(header);
        this.headerList.add(header);
    }
    
    @Override
    public Iterator<Header> iterator() {
        // Iterators come from an unmodifiable view, so callers cannot remove headers and leave the
        // list out of step with the name index.
        return Collections.unmodifiableList(this.headerList).iterator();
    }
    
    @Override
    public String toString() {
    	return this.headerList.toString();
    }
}
