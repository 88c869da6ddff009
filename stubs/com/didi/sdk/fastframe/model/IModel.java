/*
 * Stand-in for the common SDK's small MVP framework (com.didi.sdk.fastframe): the model marker.
 */
package com.didi.sdk.fastframe.model;

public interface IModel {
}
