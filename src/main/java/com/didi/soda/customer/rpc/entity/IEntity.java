package com.didi.soda.customer.rpc.entity;

import java.io.Serializable;

/**
 * 这里是数据的表现形式，或者说是数据表
 */
public interface IEntity extends Serializable {
}
