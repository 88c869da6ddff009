/*
 * Describes one country's phone number rules: display name, code, flag image link, maximum number
 * length, a format pattern, allowed prefixes and an area id. It can be filled either through the
 * full constructor or through the empty constructor and chained setters, each of which returns the
 * same instance.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class CountryRule implements Serializable{
    public String name;
    public String code;//国家代号
    public String flag_url;
    public int max_len;
    public String format;
    public String[] prefixes;
    public int area_id;

    /**
     * Mind the argument order: area_id comes third, before flag_url, which differs from the order
     * of the fields.
     */
    public CountryRule(String name, String code, int area_id,String flag_url, int max_len, String format, String[] prefixes) {
        this.name = name;
        this.code = code;
        this.area_id = area_id;
        this.flag_url = flag_url;
        this.max_len = max_len;
        this.format = format;
        this.prefixes = prefixes;
    }

    public CountryRule() {

    }

    public CountryRule setName(String name) {
        this.name = name;
        return this;
    }

    public CountryRule setCode(String code) {
        this.code = code;
        return this;
    }

    public CountryRule setArea_id(int area_id) {
        this.area_id = area_id;
        return this;
    }

    public CountryRule setFlag_url(String flag_url) {
        this.flag_url = flag_url;
        return this;
    }

    public CountryRule setMax_len(int max_len) {
        this.max_len = max_len;
        return this;
    }

    public CountryRule setFormat(String format) {
        this.format = format;
        return this;
    }

    /**
     * The array is kept by reference, so later changes to the caller's array show up here.
     */
    public CountryRule setPrefixes(String[] prefixes) {
        this.prefixes = prefixes;
        return this;
    }
}
