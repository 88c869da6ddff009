/*
 * Builds a name-to-method table once, in the constructor, from the public methods of the class,
 * inherited ones included, that carry DidipayJSInterface. getTargetMethod then resolves a call by
 * name. One method may be listed under several names. When two methods claim the same name, the
 * one met later in getMethods order wins. getExportMethodNames returns the names in insertion
 * order as a JSON array.
 */
package com.didi.didipay.pay.hybird.config;

import org.json.JSONArray;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One module the wallet's web page may call: its class and the methods it marks with DidipayJSInterface, by the
 * names the annotation gives.
 */
public class DidipayExportNamespace {
    private final String moduleName;
    private final Class exportClass;
    private final Map<String, Method> methods = new LinkedHashMap<>();

    public DidipayExportNamespace(String moduleName, Class exportClass) {
        this.moduleName = moduleName;
        this.exportClass = exportClass;
        for (Method method : exportClass.getMethods()) {
            DidipayJSInterface jsInterface = method.getAnnotation(DidipayJSInterface.class);
            if (jsInterface != null) {
                for (String name : jsInterface.value()) {
                    methods.put(name, method);
                }
            }
        }
    }

    public Method getTargetMethod(String name) {
        // Returns null for a name that no annotated method declares.
        return methods.get(name);
    }

    public Class getExportClass() {
        return exportClass;
    }

    public String getExportModuleName() {
        return moduleName;
    }

    public JSONArray getExportMethodNames() {
        JSONArray names = new JSONArray();
        for (String name : methods.keySet()) {
            names.put(name);
        }
        return names;
    }
}
