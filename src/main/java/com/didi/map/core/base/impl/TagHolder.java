/*
 * Declares no members; implementing it only gives a class this type.
 */
package com.didi.map.core.base.impl;

public interface TagHolder {

}
